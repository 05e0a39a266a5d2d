// Stand-in for the XPopup library (com.lxj.xpopup, not served): the full-screen image viewer.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.lxj.xpopup.interfaces.XPopupImageLoader

class ImageViewerPopupView(
    private val context: Context,
    private val url: Any?,
    private val imageLoader: XPopupImageLoader
) {
    private var showSaveButton = true

    /**
     * This stub draws no save button whatever the flag; XPopup's viewer shows one unless hidden.
     */
    fun isShowSaveButton(show: Boolean): ImageViewerPopupView = apply { showSaveButton = show }

    fun show(): ImageViewerPopupView = apply {
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        imageLoader.loadImage(0, url, image)
        dialog.show()
    }
}
