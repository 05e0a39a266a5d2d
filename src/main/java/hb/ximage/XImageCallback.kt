package hb.ximage

import java.io.File

/** The outcome of an image download: the cached file, or a failure. */
interface XImageCallback {
    fun onImageFailed()

    fun onImageSuccess(file: File)
}
