// Stand-in for the XPopup library (com.lxj.xpopup, not served): its Glide image loader.
package com.lxj.xpopup.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lxj.xpopup.interfaces.XPopupImageLoader

class SmartGlideImageLoader : XPopupImageLoader {
    override fun loadImage(position: Int, uri: Any?, imageView: ImageView) {
        Glide.with(imageView).load(uri).into(imageView)
    }
}
