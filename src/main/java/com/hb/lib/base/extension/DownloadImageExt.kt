/*
 * Fetches the image at a url into Glide's disk cache and reports the cached File, or a failure, to
 * an XImageCallback.
 */
package com.hb.lib.base.extension

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import hb.ximage.XImageCallback
import java.io.File

/** Downloads the image at [url] into Glide's disk cache and hands [callback] the cached file. */
fun downloadImage(context: Context, url: String, callback: XImageCallback) {
    // The application context ties the request to the app's lifecycle, so it is not cancelled when
    // an activity or fragment stops.
    Glide.with(context.applicationContext).downloadOnly().load(url).into(object : CustomTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            callback.onImageSuccess(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            callback.onImageFailed()
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    })
}
