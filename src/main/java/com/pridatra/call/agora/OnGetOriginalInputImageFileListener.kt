package com.pridatra.call.agora

import com.pridatra.beautify.IOriginalInputListener

/**
 * Gives the camera picture before the beauty effects (the call's screenshot check uploads it
 * beside the rendered one); the bitmap is null when none could be had.
 */
interface OnGetOriginalInputImageFileListener {
    fun setOriginalInputListener(listener: IOriginalInputListener)

    fun requestOriginalInputImage(callback: (android.graphics.Bitmap?, Throwable?) -> Unit) =
        setOriginalInputListener(IOriginalInputListener { bitmap, error -> callback(bitmap, error) })
}
