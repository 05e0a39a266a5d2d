// Stand-in for the XPopup library (com.lxj.xpopup, not served): the pop-up builder with the
// members the app calls. The image viewer shows the picture full screen in a dialog; a tap closes it.
package com.lxj.xpopup

import android.content.Context
import android.widget.ImageView
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.XPopupImageLoader

class XPopup {

    class Builder(private val context: Context) {

        /** A full-screen viewer of [url], opened from [srcView]. */
        fun asImageViewer(srcView: ImageView?, url: Any?, imageLoader: XPopupImageLoader): ImageViewerPopupView =
            ImageViewerPopupView(context, url, imageLoader)
    }
}
