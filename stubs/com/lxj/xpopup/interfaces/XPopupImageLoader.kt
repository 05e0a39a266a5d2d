// Stand-in for the XPopup library (com.lxj.xpopup, not served): loads a picture into a view.
package com.lxj.xpopup.interfaces

import android.widget.ImageView

interface XPopupImageLoader {
    fun loadImage(position: Int, uri: Any?, imageView: ImageView)
}
