/*
 * Shows a centred notice dialog that back press and outside taps cannot close; the done button
 * opens a web page and the close button only dismisses. Showing it once depends on a cached flag:
 * shouldShow reads the flag and defaults to true, and initViews clears it, so callers check
 * shouldShow before newInstance and show.
 */
package com.pridatra.chatroom.ui.home.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.extension.dpF
import com.hb.lib.base.extension.runIfActivityActive
import com.pridatra.chatroom.databinding.ChatroomDialogRoomMemberCallBinding
import hb.common.widget.webview.ChatXWeb
import hb.drawable.shape.extend.setShapeBackground
import hb.utils.ColorUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * Notice dialog for room members; the done button opens an H5 page.
 * It is shown only once, see [shouldShow].
 */
class ChatRoomRoomMemberCallDialog : XDialogFragment() {

    companion object {

        fun newInstance(): ChatRoomRoomMemberCallDialog {
            val args = Bundle()
            val fragment = ChatRoomRoomMemberCallDialog()
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns true until initViews has run once, because a missing key falls back to the
         * default true.
         */
        fun shouldShow():Boolean {
            return KVCacheUtils.getBoolean("ChatRoomRoomMemberCallDialog", true)
        }

    }

    /**
     * Inflated on first use of binding, which both initViews and getLayout read, so both work on
     * the same view tree.
     */
    val bindingLazy = lazy {
        ChatroomDialogRoomMemberCallBinding.inflate(layoutInflater)
    }
    val binding get() = bindingLazy.value


    override fun initArguments(argumentBundle: Bundle) {
        setStyle(XDialogFragment.ConfigStyle.CENTER.createConfig().apply {
            setHorizontalMargin(64)
            // With cancelling turned off, only btnClose or btnDone can end the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        })
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun initViews(view: View?) {
        binding.root.setShapeBackground(
            radius = 12.dpF,
            gradientOrientation = 0,
            backColors = intArrayOf(Color.TRANSPARENT, Color.WHITE)
        )
        binding.btnDone.setShapeBackground(
            radius = 100.dpF,
            backColors = intArrayOf(
                ColorUtils.parseColor("#FC54FF"),
                ColorUtils.parseColor("#864DFF")
            )
        )

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.btnDone.setOnClickListener {
            // The web dialog opens only while the host activity is active, but dismiss runs either
            // way.
            activity?.runIfActivityActive {
                ChatXWeb.openDefaultDialog(it, UrlH5.getRoomSystemGuidanceUrl())
            }
            dismiss()
        }

        // Cleared when the views are built rather than on a button tap, so the dialog counts as
        // seen even if neither button is pressed.
        KVCacheUtils.putBoolean("ChatRoomRoomMemberCallDialog", false)
    }

    override fun getLayout(): Any = binding.root
}
