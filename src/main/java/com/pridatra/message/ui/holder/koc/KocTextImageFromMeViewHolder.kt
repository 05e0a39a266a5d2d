/*
 * Binds a text-and-image message sent by the signed-in account into a chat list row. bindData
 * fills the time header, the official-account info row, the user's own avatar, the text and the
 * picture, and then wires a click on the content area. Each click first passes a debounce proxy
 * held in the companion and shared by every holder of this class. RouterLaunch then opens the
 * bean's linkContent.
 */
package com.pridatra.message.ui.holder.koc

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.R
import com.pridatra.message.bean.MessageOfficialTextImageBean
import com.pridatra.message.databinding.MessageKocChatTextImageRightItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.sunyuan.debounce.lib.MethodHookParam
import hb.message.db.entity.HBMessageContentBeanDO
import hb.message.db.entity.HBMessageContentDO

class KocTextImageFromMeViewHolder(parent: ViewGroup) : MessageIMBaseViewHolder<MessageOfficialTextImageBean>(parent, R.layout.C3) {

    /**
     * Bound lazily from itemView on first access, which is the first bindData call; every later
     * bind reuses the same binding.
     */
    private val binding by lazy {
        MessageKocChatTextImageRightItemBinding.bind(
            itemView
        )
    }

    override fun bindData(messageContent: HBMessageContentDO?, bean: MessageOfficialTextImageBean?) {
        // With no message there is nothing to bind, so the views keep whatever the previous bind
        // put there.
        messageContent ?: return
        // Only this outgoing variant tags the row with its message; the incoming holder below
        // leaves the tag alone.
        itemView.tag = messageContent
        if (messageContent.isShowTime) {
            timeText?.text = formatTime(messageContent.createTime)
            timeText?.visibility = View.VISIBLE
        } else {
            timeText?.visibility = View.GONE
        }
        // The bean's officialGroupAccountBean is passed only when the bean is also an
        // HBMessageContentBeanDO; any other bean binds the info row with null.
        if (bean is HBMessageContentBeanDO) {
            binding.userInfoView.bindOfficialAccount(bean.officialGroupAccountBean, messageContent)
        } else {
            binding.userInfoView.bindOfficialAccount(null, messageContent)
        }

        binding.tvMessageBlock.visibility = View.GONE
        // The avatar comes from the signed-in account, not from the bean, whatever message is
        // bound.
        binding.avatarView.setAvatarWithGenderPlaceholder(
            ChatWebpUtil.buildAvatarUrl(AppAccountBean.get().accountAvatar, "USER_ALBUM"),
            AppAccountBean.get().sexType)
        binding.tvContent.text = bean?.content ?: ""
        // A null bean or picUrl still triggers a load, with an empty string handed to
        // buildImageUrl as the source.
        binding.ivPic.loadImage(ChatWebpUtil.buildImageUrl(bean?.picUrl ?: "", "COMMON_PUBLIC"), 0, 0, null, true)
        // The listener is replaced on every bind, so a recycled row routes to the bean captured by
        // its latest bind.
        binding.contentLayout.setOnClickListener {
            onContentClick(this, bean, it)
        }

    }

    override fun onDestroy(owner: LifecycleOwner?) {

    }

    companion object {
        /**
         * Created on the first click and then kept, so all holders of this class share one proxy.
         */
        internal var clickMethodProxy: ClickMethodProxy? = null

        private fun onContentClick(
            holder: KocTextImageFromMeViewHolder,
            bean: MessageOfficialTextImageBean?,
            view: View
        ) {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            // The debounce key is this class path plus a fixed method name string; when the proxy
            // returns true the click is dropped and no route launches.
            if (clickMethodProxy!!.debounceOnClick(MethodHookParam.b("com/pridatra/message/ui/holder/koc/KocTextImageFromMeViewHolder", "onBindViewHolder\$lambda\$3", arrayOf(view)))) {
                return
            }
            RouterLaunch.launch(holder.itemView.context, bean?.linkContent)
        }
    }
}
