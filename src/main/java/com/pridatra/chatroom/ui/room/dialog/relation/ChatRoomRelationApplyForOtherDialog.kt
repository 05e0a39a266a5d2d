/*
 * A centered dialog that asks the user to confirm a relation application toward the bean's target
 * user by sending a token gift. newInstance sets the bean and source. The confirm button passes
 * the bean's fields to the view model. The dialog dismisses itself whenever sendGiftResultData
 * emits, whatever the value.
 */
package com.pridatra.chatroom.ui.room.dialog.relation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.pridatra.chatroom.api.bean.ChatRoomRelationApplyBean
import com.pridatra.chatroom.databinding.ChatroomDialogRelationApplyForOtherBinding
import com.pridatra.chatroom.ui.room.vm.ChatRoomRelationViewModel
import hb.kotlin_extension.argumentNullable
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomRelationApplyForOtherDialog : XDialogFragment() {

    private lateinit var binding: ChatroomDialogRelationApplyForOtherBinding

    private val viewModel: ChatRoomRelationViewModel by viewModels()

    companion object {
        // Both values are set through the delegated properties before the dialog is shown.
        fun newInstance(bean: ChatRoomRelationApplyBean, source: String): ChatRoomRelationApplyForOtherDialog {
            return ChatRoomRelationApplyForOtherDialog().apply {
                relationApplyBean = bean
                this.source = source
            }
        }
    }

    var relationApplyBean: ChatRoomRelationApplyBean? by argumentNullable()

    var source: String? by argumentNullable()

    override fun initConfig(argumentBundle: Bundle) {
        val config = XDialogFragment.ConfigStyle.CENTER.create()
            .setHorizontalMargin(64)
        // Neither back press nor touches outside the dialog close it, so it closes only through
        // the close button or a gift result.
        config.setCancelable(false)
        config.setCanceledOnTouchOutside(false)
        setConfig(config)
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun initViews(view: View?) {
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.confirmButton.setOnClickListener {
            // Nothing is sent when no bean was supplied. Missing fields fall back to an empty
            // uuid, relation type 1, price and gift id 0, and source "3".
            relationApplyBean?.apply {
                viewModel.requestSendTokenGift(
                    targetUserUuid = targetUser?.userUuid ?: "",
                    relationType = relationshipType ?: 1,
                    giftPrice = tokenGiftInfo?.giftPrice ?: 0,
                    giftUuid = tokenGiftInfo?.giftUuid ?: 0,
                    source = this@ChatRoomRelationApplyForOtherDialog.source ?: "3"
                )
            }
        }
    }

    override fun onCreateContentView(): Any {
        // binding is lateinit, so any access before this assignment throws
        // UninitializedPropertyAccessException.
        binding = ChatroomDialogRelationApplyForOtherBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the observer to viewLifecycleOwner stops results from arriving after the dialog's
        // view is destroyed.
        viewModel.sendGiftResultData.observe(viewLifecycleOwner) {
            dismiss()
        }
    }


}
