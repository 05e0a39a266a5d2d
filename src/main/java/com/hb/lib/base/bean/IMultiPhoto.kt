package com.hb.lib.base.bean

/**
 * An item of a photo grid: a picked photo ([PhotoItemBean]) or the tile that adds one
 * ([AppendPhotoBean]).
 */
interface IMultiPhoto

/** A picked photo, by its local path. */
/** A photo of a grid: a local path, or a server picture ([isRemote]). */
data class PhotoItemBean(val path: String, val isRemote: Boolean = false) : IMultiPhoto

/** The tile that adds a photo. */
class AppendPhotoBean : IMultiPhoto
