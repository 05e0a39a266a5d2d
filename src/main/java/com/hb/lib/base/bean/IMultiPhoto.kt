package com.hb.lib.base.bean

/**
 * An item of a photo grid: a picked photo ([PhotoItemBean]) or the tile that adds one
 * ([AppendPhotoBean]).
 */
interface IMultiPhoto

/** A picked photo, by its local path. */
data class PhotoItemBean(val path: String) : IMultiPhoto

/** The tile that adds a photo. */
class AppendPhotoBean : IMultiPhoto
