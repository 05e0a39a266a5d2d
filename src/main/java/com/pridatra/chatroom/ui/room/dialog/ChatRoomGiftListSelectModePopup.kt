/*
 * Attached popup under a view that lets the user pick gift-list mode 1 or mode 2, or clear the
 * choice back to 0. Call setModeSelectedListener before showAtView, because onCreate reads
 * selectedMode to mark the icons. A tap reports the new mode to the callback and dismisses the
 * popup.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.content.Context
import android.view.View
import com.hb.lib.base.widget.popup.FixAttachPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomGiftListSelectModePopupLayoutBinding

class ChatRoomGiftListSelectModePopup(context: Context) : FixAttachPopupView(context) {

    private val mBinding by lazy {
        ChatroomGiftListSelectModePopupLayoutBinding.bind(popupImplView)
    }

    private var modeSelectedCallback: ((Int) -> Unit)? = null

    private var selectedMode: Int = 0

    override fun onCreate() {
        super.onCreate()

        // Mode 0 leaves both icons unselected.
        mBinding.waxIvModeOne.setSelected(selectedMode == 1)
        mBinding.waxIvModeTwo.setSelected(selectedMode == 2)

        // Clicking the selected mode again clears the selection
        mBinding.layoutModeOne.setOnClickListener {
            // Example: with current mode 1, tapping mode one reports 0; with current mode 2, it
            // reports 1.
            val newMode = if (selectedMode == 1) 0 else 1
            modeSelectedCallback?.invoke(newMode)
            dismiss()
        }
        mBinding.layoutModeTwo.setOnClickListener {
            val newMode = if (selectedMode == 2) 0 else 2
            modeSelectedCallback?.invoke(newMode)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.chatroom_gift_list_select_mode_popup_layout
    }

    /**
     * The mode passed here only sets the initial icons; the callback decides what to keep.
     */
    fun setModeSelectedListener(mode: Int, callback: (Int) -> Unit) {
        selectedMode = mode
        modeSelectedCallback = callback
    }

    /**
     * Shows below watchView with no dimmed background and a 300 ms scroll-and-fade animation.
     */
    fun showAtView(watchView: View) {
        XPopup.Builder(context)
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(false)
            .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
            .animationDuration(300)
            .atView(watchView)
            .asCustom(this)
            .show()
    }
}
