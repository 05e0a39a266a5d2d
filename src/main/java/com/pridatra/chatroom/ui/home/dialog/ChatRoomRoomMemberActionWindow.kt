/*
 * Small anchored popup offering a delete action; clicking it runs the caller's deleteBlock and
 * then closes the popup. buildPopup configures this popup and shows it next to a given view.
 */
package com.pridatra.chatroom.ui.home.dialog

import android.content.Context
import android.view.View
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.widget.popup.FixAttachPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomRoomMemberActionBinding

class ChatRoomRoomMemberActionWindow(
    context: Context,
    val deleteBlock: () -> Unit,
) : FixAttachPopupView(context) {

    private val bindingLazy = lazy { createBinding() }

    private val mBinding: ChatroomRoomMemberActionBinding by bindingLazy

    /**
     * Binds to popupImplView, so it is only valid after the popup has inflated its layout.
     * onCreate is the first access.
     */
    private fun createBinding(): ChatroomRoomMemberActionBinding {
        return ChatroomRoomMemberActionBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.btnDelete.setOnClickListener(::onDeleteClick)
    }

    private fun onDeleteClick(view: View?) {
        // deleteBlock runs before dismiss, so the caller's work starts while the popup is still
        // showing.
        deleteBlock()
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.Y4
    }

    fun buildPopup(watchView: View): BasePopupView? {
        // Shows below watchView, offset by -4dp on both axes, without a dim background. The return
        // value is the shown popup.
        val popup = XPopup.Builder(getContext())
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(false)
            .offsetX((-4).dp2px())
            .offsetY((-4).dp2px())
            .isCenterHorizontal(false)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .atView(watchView)
            .asCustom(this)
            .show()
        return popup
    }

}
