/*
 * Shows a centered dialog that the user cannot cancel. It displays an applicant and a target user
 * from a relation-apply bean, and confirming sends a token gift through ChatRoomRelationViewModel.
 * newInstance stores the bean and source, and bindData fills in the avatars and names. The confirm
 * button passes the bean's fields to requestSendTokenGift, and every value emitted on
 * sendGiftResultData closes the dialog.
 */
package com.pridatra.chatroom.ui.room.dialog.relation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.ChatRoomRelationApplyBean
import com.pridatra.chatroom.databinding.ChatroomDialogRelationApplyForSoulmateBinding
import com.pridatra.chatroom.ui.room.vm.ChatRoomRelationViewModel
import hb.kotlin_extension.argumentNullable
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomRelationApplyForSoulmateDialog : XDialogFragment() {

    companion object {
        fun newInstance(bean: ChatRoomRelationApplyBean, source: String): ChatRoomRelationApplyForSoulmateDialog {
            val dialog = ChatRoomRelationApplyForSoulmateDialog()
            dialog.relationApplyBean = bean
            dialog.source = source
            return dialog
        }
    }

    var relationApplyBean: ChatRoomRelationApplyBean? by argumentNullable()
    var source: String? by argumentNullable()

    private val viewModel by viewModels<ChatRoomRelationViewModel>()

    lateinit var mBinding: ChatroomDialogRelationApplyForSoulmateBinding


    override fun createView(): Any {
        mBinding = ChatroomDialogRelationApplyForSoulmateBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun configureDialog(argumentBundle: Bundle) {
        // Both cancel flags are off, so the dialog closes only through the close button or a gift
        // result.
        applyConfig(XDialogFragment.ConfigStyle.CENTER.config().horizontalMargin(64).apply {
            cancelableOutside = false
            cancelable = false
        })
    }

    override fun initViews(rootView: View?) {
        mBinding.close.setOnClickListener {
            dismiss()
        }
        mBinding.confirm.setOnClickListener {
            (relationApplyBean ?: return@setOnClickListener).let {
                viewModel.requestSendTokenGift(
                    it.targetUser?.userUuid ?: "",
                    it.relationshipType ?: 1,
                    it.tokenGiftInfo?.giftPrice ?: 0L,
                    it.tokenGiftInfo?.giftUuid ?: 0L,
                    source ?: "3"
                )
            }
        }
    }

    override fun bindData(savedInstanceState: Bundle?) {
        // If the bean is null, the views keep their layout defaults.
        relationApplyBean?.run {
            mBinding.sourceAvatar.loadImage(ChatWebpUtil.getWebpUrl(applicantUser?.avatar ?: "", "USER_ALBUM"))
            mBinding.sourceName.text = applicantUser?.nickName ?: ""
            mBinding.targetAvatar.loadImage(ChatWebpUtil.getWebpUrl(targetUser?.avatar ?: "", "USER_ALBUM"))
            mBinding.targetName.text = targetUser?.nickName ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using viewLifecycleOwner stops callbacks once the view is destroyed.
        viewModel.sendGiftResultData.observe(viewLifecycleOwner) {
            dismiss()
        }
    }
}
