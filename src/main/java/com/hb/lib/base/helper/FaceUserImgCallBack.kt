package com.hb.lib.base.helper

/** Answer of FacebookLoginHelper.fetchProfilePicture: a = the picture's url, b = why it failed. */
interface FaceUserImgCallBack {
    fun a(url: String?)

    fun b(error: String?)
}
