/*
 * Shows an incoming relationship invitation in the chat room and lets the user refuse or agree.
 * newInstance sets the invitation bean, initData turns it into highlighted text, and a button tap
 * sends its applyUuid with the current room id to ChatRoomRelationViewModel. The dialog posts
 * state 1 on XEventBus when its view is created. It posts state 0 each time dismiss runs: after a
 * button tap and whenever the view model emits an invite result.
 */
package com.pridatra.chatroom.ui.room.dialog.relation

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.extension.toFormatString
import com.hb.lib.base.view.span.HighlightSpan
import com.hb.lib.base.view.spanMatches
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.api.bean.ChatRoomRelationInviteBean
import com.pridatra.chatroom.api.ext.dismissBusinessDialog
import com.pridatra.chatroom.databinding.ChatroomDialogRelationInviteBinding
import com.pridatra.chatroom.event.ChatRoomRelationInviteState
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.vm.ChatRoomRelationViewModel
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.kotlin_extension.bundleArgument
import hb.xstatic.tools.XEventBus
import hb.xstyle.R

class ChatRoomRelationInviteDialog : BaseMVVMFragment<EmptyViewModel>() {
    companion object {
        /**
         * A null bean is accepted. initData then leaves the content text unset, and both buttons
         * do nothing.
         */
        fun newInstance(bean: ChatRoomRelationInviteBean?): ChatRoomRelationInviteDialog {
            return ChatRoomRelationInviteDialog().also {
                it.relationInviteBean = bean
            }
        }
    }

    var relationInviteBean: ChatRoomRelationInviteBean? by bundleArgument()
    private val relationViewModel by viewModels<ChatRoomRelationViewModel>()
    /**
     * Assigned only in createContentView, so it must not be read before the content view exists.
     */
    lateinit var mBinding: ChatroomDialogRelationInviteBinding

    override fun createContentView(): Any {
        mBinding = ChatroomDialogRelationInviteBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //通知关系邀请弹窗展示
        XEventBus.post(ChatRoomRelationInviteState(1))
        // Observed with the view lifecycle, so the callback stops when the view is destroyed.
        relationViewModel.inviteResultData.observe(viewLifecycleOwner, Observer {
            dismiss()
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        val inviteBean = relationInviteBean ?: return
        val spannableString: SpannableStringBuilder
        // Type 1 uses the F20 template with the nickname only. Any other type uses G20 with the
        // nickname and relationshipDesc. Each inserted value is highlighted where it matches in
        // the formatted text.
        if (inviteBean.relationshipType == 1) {
            // A null nickname becomes an empty string, so formatting and matching still get a
            // non-null value.
            val nickName = inviteBean.applicantUser.nickName ?: ""
            val desc = hb.hwsj.module_str.R.string.F20.toFormatString(mBinding.root.context, nickName)
            spannableString = SpannableStringBuilder(desc)
            spannableString.spanMatches(nickName) {
                HighlightSpan(R.color.R0.toColor())
            }
        } else {
            val nickName = inviteBean.applicantUser.nickName ?: ""
            val relationDesc = inviteBean.relationshipDesc
            val desc = hb.hwsj.module_str.R.string.G20.toFormatString(mBinding.root.context, nickName, relationDesc)
            spannableString = SpannableStringBuilder(desc)
            spannableString
                .spanMatches(nickName) {
                    HighlightSpan(R.color.R0.toColor())
                }
                .spanMatches(relationDesc) {
                    HighlightSpan(R.color.R0.toColor())
                }
        }
        mBinding.tvContent.text = spannableString
    }

    override fun initViews() {
        //按钮点击事件
        mBinding.tvRefuse.setOnClickListener {
            relationInviteBean?.let {
                // The second argument carries the decision: 0 here for refuse, 1 in the agree
                // handler.
                relationViewModel.requestRelationDoInvite(it.applyUuid, 0, ChatRoomHelper.instance.getRoomId())
                dismiss()
            }
        }
        mBinding.tvAgree.setOnClickListener {
            relationInviteBean?.let {
                relationViewModel.requestRelationDoInvite(it.applyUuid, 1, ChatRoomHelper.instance.getRoomId())
                dismiss()
            }
        }
    }

    private fun dismiss() {
        // The parent fragment removes the dialog. With no parent, nothing is removed, but the
        // closed state is still posted.
        parentFragment?.dismissBusinessDialog(this)
        //通知关系邀请弹窗关闭
        XEventBus.post(ChatRoomRelationInviteState(0))
    }

}
