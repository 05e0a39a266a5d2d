/*
 * Binds a received KOC broadcast row on the left-item layout, following the same order as the
 * sent-side holder. It sets the timestamp and group account header, then the sender avatar and
 * broadcast text. Last comes a target-user card parsed from the bean's targetUserInfo JSON. The
 * card's click resolves MineProtocolService through ProtocolFactory and opens the personal page
 * for the parsed uuid. A null message entity leaves the row unbound.
 */
package com.pridatra.message.ui.holder.koc

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.router.service.MineProtocolService
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.R
import com.pridatra.message.bean.MessageOfficialGroupBroadcastBean
import com.pridatra.message.databinding.MessageKocBroadcastLeftItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.protocol.core.ProtocolFactory

import hb.message.db.entity.HBMessageContentBeanDO
import hb.message.db.entity.HBMessageContentDO
import hb.utils.StringUtils

import org.json.JSONObject

/**
 *koc社群播报
 */
class KocBroadcastFromOtherViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageOfficialGroupBroadcastBean>(parent, R.layout.message_koc_broadcast_left_item) {
    /**
     * Lazily bound to itemView on first use, giving one binding per holder.
     */
    private val binding: MessageKocBroadcastLeftItemBinding by lazy {
        MessageKocBroadcastLeftItemBinding.bind(itemView)
    }

    override fun bindData(t: HBMessageContentDO?, chatBean: MessageOfficialGroupBroadcastBean?) {
        t?.let {
            itemView.tag = it
            // The time label shows the formatted createTime only when the message is flagged to
            // show time. Otherwise it is hidden, so a recycled row does not keep an old timestamp.
            if (it.isShowTime) {
                timeText?.text = formatTime(it.createTime)
                timeText?.visibility = View.VISIBLE
            } else {
                timeText?.visibility = View.GONE
            }
            // Falls back to a null account when the bean is not an HBMessageContentBeanDO, so the
            // header still binds from the message entity alone.
            if (chatBean is HBMessageContentBeanDO){
                binding.oglItemBroadcastToOtherV.bindOfficialGroupAccountInfo(chatBean.officialGroupAccountBean,it)
            }else{
                binding.oglItemBroadcastToOtherV.bindOfficialGroupAccountInfo(null,it)
            }
            // The block notice is hidden on every bind of this row.
            binding.tvMessageBlock.visibility = View.GONE
            // The sender's avatar from the group account; its placeholder takes the user's own
            // gender, as the received text-image row does (the group account carries none).
            binding.oglItemBroadcastAvatarIv.setAvatarWithGenderPlaceholder(
                ChatWebpUtil.getWebpUrl(chatBean?.officialGroupAccountBean?.avatar, "USER_ALBUM"),AppAccountBean.get().sexType
            )
            // A null bean or null content binds empty text rather than leaving the previous row's
            // text.
            binding.oglItemBroadcastSendContentTv.text = chatBean?.content ?: ""
            try {
                // The card is filled only when targetUserInfo is non-empty. A parse failure is
                // caught and logged below without failing the rest of the bind.
                if (StringUtils.isNotEmpty(chatBean?.targetUserInfo)) {
                    val jsonObject = JSONObject(chatBean?.targetUserInfo ?: "")
                    val title = jsonObject.optString("account_name")
                    val avatar = jsonObject.optString("avatar")
                    // Missing keys come back from optString as empty strings, so a card without a
                    // uuid still gets a click handler that passes an empty uuid.
                    val uuid = jsonObject.optString("uuid")
                    binding.oglItemBroadcastTitleTv.text = title
                    binding.oglItemBroadcastImgIv.loadImage(ChatWebpUtil.getWebpUrl(avatar, "USER_ALBUM"))
                    // The uuid is captured when the listener is set, so a click opens the page of
                    // the user parsed in this bind.
                    binding.targetUserLayout.setOnClickListener { v ->
                        val service = ProtocolFactory.getInstance().getService(MineProtocolService::class.java)
                        service.launchPersonalPageActivity(uuid, 1000)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner?) {}
}
