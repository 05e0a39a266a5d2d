// Stand-in for the XPopup library (com.lxj.xpopup, not served): the pop-up builder with the
// members the app calls. The image viewer shows the picture full screen in a dialog; a tap closes it.
// A custom pop-up (asCustom) opens beside its atView.
package com.lxj.xpopup

import android.content.Context
import android.widget.ImageView
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.XPopupImageLoader

class XPopup {

    class Builder(private val context: Context) {
        private var position = PopupPosition.Bottom
        private var atView: View? = null
        private var offsetX = 0
        private var offsetY = 0
        private var popupWidth = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        private var dismissOnTouchOutside = true

        fun popupPosition(position: PopupPosition) = apply { this.position = position }

        fun popupAnimation(animation: PopupAnimation) = this

        /** The shadow's colour (no shadow is drawn). */
        fun shadowBgColor(color: Int) = this

        fun hasShadowBg(shadow: Boolean) = this

        /** A display option of the library (shrunk name Y) that this stand-in does not use. */
        fun Y(flag: Boolean) = this

        /** Another display option of the library (shrunk name M) that this stand-in does not use. */
        fun M(flag: Boolean) = this

        fun offsetX(x: Int) = apply { offsetX = x }

        fun offsetY(y: Int) = apply { offsetY = y }

        /** Whether an attached pop-up is centred on its atView (it opens at the view's start here). */
        fun isCenterHorizontal(center: Boolean) = this

        fun atView(view: View?) = apply { atView = view }

        fun popupWidth(width: Int) = apply { popupWidth = width }

        /** The show/dismiss animation's duration in ms (no animation here). */
        fun animationDuration(duration: Int) = this

        /** Whether back closes the pop-up (the PopupWindow closes on back). */
        fun dismissOnBackPressed(dismiss: Boolean) = this

        /** Whether a touch outside closes the pop-up. */
        fun dismissOnTouchOutside(dismiss: Boolean) = apply { dismissOnTouchOutside = dismiss }

        /** [popup] with this builder's placement, ready to show. */
        fun asCustom(popup: BasePopupView): BasePopupView = popup.also {
            it.atView = atView
            it.position = position
            it.offsetX = offsetX
            it.offsetY = offsetY
            it.popupWidth = popupWidth
            it.dismissOnTouchOutside = dismissOnTouchOutside
        }

        /** A full-screen viewer of [url], opened from [srcView]. */
        fun asImageViewer(srcView: ImageView?, url: Any?, imageLoader: XPopupImageLoader): ImageViewerPopupView =
            ImageViewerPopupView(context, url, imageLoader)
    }
}
