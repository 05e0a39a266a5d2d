/*
 * Centered dialog telling the user the member application succeeded, with a gradient card and two
 * buttons that both just dismiss it. Whether to show it is decided by shouldShow, which reads a
 * key-value flag.
 */
package com.pridatra.chatroom.ui.home.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.hb.lib.base.extension.dp
import com.pridatra.chatroom.databinding.ChatroomDialogRoomMemberApplySuccessBinding
import hb.drawable.shape.extend.setShapeBackground
import hb.utils.ColorUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * 会员入口入驻成功弹窗
 */
class ChatRoomMemberApplySuccessDialog : XDialogFragment() {

    companion object {

        /**
         * Defaults to true when the key has never been stored, so it returns false only after
         * something writes false under this key.
         */
        fun shouldShow(): Boolean {
            return KVCacheUtils.getBoolean("ChatRoomMemberApplySuccessDialog", true)
        }

        /** The dialog shows until the user has seen it once (same flag as [shouldShow]). */
        fun isNeedShow(): Boolean = shouldShow()

        fun newInstance(): ChatRoomMemberApplySuccessDialog {
            return ChatRoomMemberApplySuccessDialog()
        }

        fun reset() {
        }
    }

    private lateinit var binding: ChatroomDialogRoomMemberApplySuccessBinding

    /**
     * Applies the centered preset config before the layout is built.
     */
    override fun initArguments(argumentBundle: Bundle) {
        setConfig(
            XDialogFragment.ConfigStyle.CENTER.createConfig().apply {
                anim = 64
            }
        )
    }

    override fun initData(bundle: Bundle?) {

    }

    /**
     * Assigns the lateinit binding. initViews reads it, so this must run first.
     */
    override fun createLayout(): Any {
        binding = ChatroomDialogRoomMemberApplySuccessBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews(view: View?) {
        // The card gets 12dp corners and a transparent-to-white gradient. The button below gets a
        // fully rounded two-color gradient.
        binding.root.setShapeBackground(
            radius = 12.dp(),
            gradientOrientation = 0,
            boardColor = intArrayOf(Color.TRANSPARENT, Color.WHITE)
        )
        binding.btnDone.setShapeBackground(
            radius = 100.dp(), boardColor = intArrayOf(
                ColorUtils.parseColor("#FC54FF"),
                ColorUtils.parseColor("#864DFF")
            )
        )
        binding.btnClose.setOnClickListener(::onCloseClick)
        binding.btnDone.setOnClickListener(::onDoneClick)
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    private fun onDoneClick(view: View?) {
        dismiss()
    }

}
