/*
 * Shows a popup anchored above a given view, without shadow or animation. A tap on the popup or a
 * five-second timer closes it. Back presses and outside touches do not close it. Both dismiss and
 * onDismiss swallow any exception from the superclass, so running both close paths, or closing
 * after the host has gone, does not crash.
 */
package com.pridatra.chatroom.ui.room.popup

import android.content.Context
import android.view.View
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.getViewCoroutineScope
import com.hb.lib.base.widget.popup.FixAttachPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.pridatra.chatroom.R
import hb.xrequest.safeLaunch
import kotlinx.coroutines.delay

class ChatRoomGuideRoomDetailJoinPopup(context: Context) : FixAttachPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        // Tapping the popup body is one of only two ways it closes, because back press and outside
        // touch are disabled when it is built.
        popupImplView.setOnClickListener {
            dismiss()
        }

        // Dismiss automatically after five seconds
        popupImplView.getViewCoroutineScope().safeLaunch {
            // If the user has already tapped, this second dismiss still goes through the
            // overridden dismiss, which catches any resulting exception.
            delay(5000L)
            dismiss()
        }
    }

    override fun onDismiss() {
        runCatching {
            super.onDismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.chatroom_popup_guide_room_detail_join
    }

    override fun dismiss() {
        // runCatching discards any failure from the base dismiss, so calling it twice (tap, then
        // timer) is harmless.
        runCatching {
            super.dismiss()
        }
    }

    fun showWhenLaidOut(watchView: View) {
        // Posting waits until the anchor's pending layout work has run, so atView measures its
        // final position rather than zero bounds.
        watchView.post {
            XPopup.Builder(context)
                .popupPosition(PopupPosition.Top)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .offsetY(8.dpToPx())
                .atView(watchView)
                .asCustom(this)
                .show()
        }
    }
}
