package com.pridatra.mine.ui.editprofile

import com.hb.lib.base.bean.UserPhotoInfoItemBean

/** The profile's editing layer: what its edits compare. */
object EditProfileLayer {

    /** The album as one string (its photos' addresses in order), to tell whether it changed. */
    fun photoInfosToString(photos: List<UserPhotoInfoItemBean>?): String =
        photos.orEmpty().joinToString(",") { it.fileUrl.orEmpty() }
}
