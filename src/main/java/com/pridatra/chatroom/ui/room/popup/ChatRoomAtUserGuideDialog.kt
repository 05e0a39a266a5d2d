/*
 * Shows a centred guide dialog, but only when the given ChatRoomNewGuideUserInfoUtils reports that
 * it should be shown. createContentView inflates the binding, and initViews then styles the single
 * button and wires it to close the dialog. initViews relies on createContentView having run first,
 * because mBinding is assigned only there.
 */
package com.pridatra.chatroom.ui.room.popup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.hb.lib.base.extension.dpToPxFloat
import com.hb.lib.base.extension.toColor
import com.pridatra.chatroom.databinding.ChatroomDialogAtUserGuideLayoutBinding
import com.pridatra.chatroom.utils.ChatRoomNewGuideUserInfoUtils
import com.pridatra.resource.R
import hb.drawable.shape.extend.setShapeBackground
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomAtUserGuideDialog : XDialogFragment() {
    companion object {
        /**
         * When shouldShowAtUserGuide() returns false, no dialog instance is created and ft is not
         * used here, so callers can call this without checking first.
         */
        fun show(ft: FragmentTransaction, newUserGuideUtils: ChatRoomNewGuideUserInfoUtils) {
            if (newUserGuideUtils.shouldShowAtUserGuide()) {
                ChatRoomAtUserGuideDialog().show(ft)
            }
        }
    }
    private lateinit var mBinding: ChatroomDialogAtUserGuideLayoutBinding

    override fun applyDialogConfig(argumentBundle: Bundle) {
        setConfig(
            ConfigStyle.CENTER.create()
                .apply { margin(64) }
        )
    }

    override fun onPrepareArgs(bundle: Bundle?) {

    }

    override fun initViews(view: View?) {
        // Both gradient colours and the radius are resolved against the root view's context, so
        // they follow that context's resources.
        mBinding.mTvBtn.setShapeBackground(
            radius = 100.dpToPxFloat(mBinding.root.context),
            gradientColors = intArrayOf(
                R.color.guide_btn_gradient_start.toColor(mBinding.root.context),
                R.color.guide_btn_gradient_end.toColor(mBinding.root.context),
            ),
        )
        mBinding.mTvBtn.setOnClickListener {
            // Dismissing while allowing state loss avoids the exception a normal dismiss throws
            // after the host has saved its state.
            dismissAllowingStateLoss()
        }
    }

    override fun createContentView(): Any {
        mBinding = ChatroomDialogAtUserGuideLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }
}
