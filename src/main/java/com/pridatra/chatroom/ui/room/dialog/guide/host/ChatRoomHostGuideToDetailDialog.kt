/*
 * Shows a full-screen guide overlay that points toward room details, drawn edge to edge under a
 * transparent status bar. Back presses and touches outside are disabled. A tap on the root
 * dismisses it, records through ChatRoomHelper that the room-detail guide was shown, and posts
 * EventShowRoomDetail on XEventBus. The binding is inflated in createView before initViews
 * positions and fills its views.
 */
package com.pridatra.chatroom.ui.room.dialog.guide.host

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.hb.lib.base.extension.applyContext
import com.hb.lib.base.extension.dp
import com.pridatra.chatroom.databinding.ChatroomPopupRoomDetailGuideLayoutBinding
import com.pridatra.chatroom.event.EventShowRoomDetail
import com.pridatra.chatroom.helper.ChatRoomHelper
import hb.hwsj.module_str.R
import hb.utils.BarUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.DialogBarUtils
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomHostGuideToDetailDialog : XDialogFragment() {
    companion object {
        fun newInstance(): ChatRoomHostGuideToDetailDialog {
            val dialog = ChatRoomHostGuideToDetailDialog()
            val bundle = Bundle().apply {
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun configureDialog(argumentBundle: Bundle) {
        setConfig(XDialogFragment.ConfigStyle.FULL.toConfig().apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setDimAmount(0f)
        })
    }

    lateinit var binding: ChatroomPopupRoomDetailGuideLayoutBinding

    override fun onStateRestored(savedInstanceState: Bundle?) {

    }

    override fun initViews(view: View?) {
        dialog?.window?.let {
            DialogBarUtils.transparentStatusBar(it)
            // layoutInDisplayCutoutMode exists only from API 28. Short-edges mode lets the window
            // extend into a cutout, so the top offsets below count from the real screen top.
            if (Build.VERSION.SDK_INT >= 28) {
                it.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        applyContext(binding.root.context)
        binding.mIvArrow.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The window draws under the transparent status bar, so the arrow is pushed below it
            // by the bar's height plus 38dp. For example, a 24dp bar puts the arrow 62dp down.
            topMargin = BarUtils.getStatusBarHeight() + dp(38)
            marginStart = dp(32)
        }
        binding.contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The content is set to wrap its text and image rather than keep the layout's own
            // width.
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            marginStart = dp(13)
        }
        binding.mTvGuide.setDynamicText(R.string.CZ)
        binding.mIvGuide.setImageDrawable(ContextCompat.getDrawable(binding.root.context, com.pridatra.common.api.R.drawable.W3))
        binding.root.setOnClickListener {
            dismiss()
            // The shown flag is set on every tap, before the event is posted, so it is already
            // true when subscribers receive EventShowRoomDetail.
            ChatRoomHelper.getInstance().setRoomDetailGuideShown(true)
            XEventBus.post(EventShowRoomDetail())
        }
    }

    override fun createView(): Any {
        binding = ChatroomPopupRoomDetailGuideLayoutBinding.inflate(layoutInflater)
        return binding.root
    }
}
