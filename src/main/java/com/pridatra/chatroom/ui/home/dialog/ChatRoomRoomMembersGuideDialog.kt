/*
 * Shows a cancellable guide dialog that joins a pop layer queue through the BasePopLayerType
 * callbacks. The queue passes its PopLayerConfig through onUpdate, and onDismiss puts the dialog
 * on the top activity. A call to dismissAllowingStateLoss reports back to the queue by calling
 * finish on the stored config. Like the member call dialog, it clears a cached flag in initViews,
 * so shouldShow turns false after the first display.
 */
package com.pridatra.chatroom.ui.home.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.extension.dpF
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.chatroom.databinding.ChatroomDialogRoomMemberGuideBinding
import hb.drawable.shape.extend.setShapeBackground
import hb.utils.ActivityUtils
import hb.utils.ColorUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * Guide dialog for room members, shown through the pop layer queue.
 * It is shown only once, see [shouldShow].
 */
class ChatRoomRoomMembersGuideDialog : XDialogFragment(), BasePopLayerType {

    companion object {

        fun newInstance(): ChatRoomRoomMembersGuideDialog {
            val args = Bundle()
            val fragment = ChatRoomRoomMembersGuideDialog()
            fragment.arguments = args
            return fragment
        }

        fun shouldShow():Boolean {
            return KVCacheUtils.getBoolean("ChatRoomRoomMembersGuideDialog", true)
        }

        /** [shouldShow] under the name the V2 joined list calls it by. */
        fun canShow(): Boolean = shouldShow()

    }

    val bindingLazy = lazy {
        ChatroomDialogRoomMemberGuideBinding.inflate(layoutInflater)
    }
    val binding get() = bindingLazy.value
    /**
     * Stays null until onUpdate runs, so a dismissal before that finishes nothing in the queue.
     */
    var popLayerConfig: PopLayerConfig? = null

    override fun onShow(config: PopLayerConfig) {
        dismiss()
    }

    override fun initArguments(argumentBundle: Bundle) {
        setStyle(XDialogFragment.ConfigStyle.CENTER.createConfig().apply {
            setHorizontalMargin(64)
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
            dismiss()
        }

        // Cleared once the views are built, so shouldShow and canShow return false from then on.
        KVCacheUtils.putBoolean("ChatRoomRoomMembersGuideDialog", false)
    }

    override fun getLayout(): Any = binding.root

    /**
     * When the dialog closes through this path, the base dismissal runs first and then finish
     * tells the queue, using the config that onUpdate stored.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        popLayerConfig?.finish()
    }

    override fun onDismiss(config: PopLayerConfig) {
        // Shows the dialog on the top activity if it is still alive
        ActivityUtils.getTopActivity()?.let {
            // Skips showing when the top activity is not a FragmentActivity or is no longer alive,
            // because the transaction needs that activity's support fragment manager.
            if (it is FragmentActivity && ActivityUtils.isActivityAlive(it)) {
                showByTransaction(it.supportFragmentManager.beginTransaction())
            }
        }
    }

    override fun onUpdate(config: PopLayerConfig) {
        // Stored so that dismissAllowingStateLoss can call finish on it later.
        this.popLayerConfig = config
    }
}
