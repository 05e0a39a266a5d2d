package com.hb.lib.base.helper

/** Answer of FacebookLoginHelper.fetchProfilePicture: the picture's url, or why it failed. */
interface FaceUserImgCallBack {
    fun onSuccess(url: String?)

    fun onFailure(error: String?)
}
