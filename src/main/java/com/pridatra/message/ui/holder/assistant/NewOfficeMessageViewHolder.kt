/*
 * Binds one office message row by picking an icon from the message code, showing the formatted
 * creation time, and passing the bean, the message id and this holder's action callback to the
 * content view. Because the callback is copied during bindData, actionBlock must be assigned
 * before binding.
 */
package com.pridatra.message.ui.holder.assistant

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.pridatra.message.R
import com.pridatra.message.bean.OfficeMessageBean
import com.pridatra.message.databinding.MessageNewOfficeMessageItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder

import hb.message.db.entity.HBMessageContentDO

class NewOfficeMessageViewHolder(
    parent: ViewGroup,
) : MessageIMBaseViewHolder<OfficeMessageBean>(parent, R.layout.Z3) {
    private val binding by lazy { MessageNewOfficeMessageItemBinding.bind(itemView) }
    /**
     * Called with the bean, a selection flag and a business code. It defaults to a no-op, and a
     * later reassignment reaches the content view only on the next bind.
     */
    var actionBlock: (
        (OfficeMessageBean, Boolean, String) -> Unit
    ) = { officeMessageBean, isSelect, newOfficeBusinessCode ->
    }

    override fun bindData(hbmcdo: HBMessageContentDO?, t: OfficeMessageBean?) {
        hbmcdo ?: return

        binding.messageNewOfficeIcon.setImageResource(
            when (hbmcdo.getMsgCode().toString()) {
                "20002" -> R.drawable.h6
                "20003" -> R.drawable.i6
                else -> R.drawable.j6
            }
        )
        getTimeText()?.text = formatTime(hbmcdo.createTime)
        binding.messageNewOfficeContent.apply {
            onPartyRelationShipActionBlock = actionBlock
            // A non-null record requires a non-null bean, because a null t throws
            // NullPointerException here.
            bind(t!!, hbmcdo.msgId)
        }
    }

    override fun onDestroy(owner: LifecycleOwner?) {
    }
}
