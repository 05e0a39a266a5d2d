/*
 * Binds a sent KOC broadcast row. It sets the timestamp, the group account header, the current
 * user's own avatar and the broadcast text, then builds an optional target-user card. bindData
 * takes the time and header from the HBMessageContentDO, and the text and card from the broadcast
 * bean. The bean's targetUserInfo JSON supplies the card's title and image, plus the uuid used to
 * open a personal page on click. Nothing is bound when the message entity is null.
 */
package com.pridatra.message.ui.holder.koc

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.router.service.MineProtocolService
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.message.R
import com.pridatra.message.bean.MessageOfficialGroupBroadcastBean
import com.pridatra.message.databinding.MessageKocBroadcastRightItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.protocol.core.ProtocolFactory

import hb.message.db.entity.HBMessageContentBeanDO
import hb.message.db.entity.HBMessageContentDO
import hb.utils.StringUtils

import org.json.JSONObject

/**
 *koc社群播报
 */
class KocBroadcastFromMeViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageOfficialGroupBroadcastBean>(parent, R.layout.message_koc_broadcast_right_item) {

    /**
     * Created from itemView on first access, so the layout is bound once per holder and reused
     * across rebinds.
     */
    private val binding: MessageKocBroadcastRightItemBinding by lazy {
        MessageKocBroadcastRightItemBinding.bind(itemView)
    }

    override fun bindData(t: HBMessageContentDO?, chatBean: MessageOfficialGroupBroadcastBean?) {
        t?.let {
            itemView.tag = it
            if (it.isShowTime) {
                timeText?.text = formatTime(it.createTime)
                timeText?.visibility = View.VISIBLE
            } else {
                timeText?.visibility = View.GONE
            }
            // The header gets officialGroupAccountBean only when the broadcast bean is also an
            // HBMessageContentBeanDO; otherwise it gets null with the same message entity.
            if (chatBean is HBMessageContentBeanDO){
                binding.oglItemBroadcastFromMeV.bindOfficialGroupAccountInfo(chatBean.officialGroupAccountBean,it)
            }else{
                binding.oglItemBroadcastFromMeV.bindOfficialGroupAccountInfo(null,it)
            }
            LayoutDirectionUtil.logicDirectionRotation(binding.ivRewardBg)
            binding.tvMessageBlock.visibility = View.GONE
            // The avatar always comes from the signed-in account in AppAccountBean, and that
            // account's gender picks the placeholder.
            binding.oglItemBroadcastAvatarIv.setAvatarWithGenderPlaceholder(
                ChatWebpUtil.getWebpUrl(AppAccountBean.get().accountAvatar, "USER_ALBUM"),AppAccountBean.get().sexType
            )
            binding.oglItemBroadcastSendContentTv.text = chatBean?.content ?: ""
            // A malformed targetUserInfo makes JSONObject throw before anything is set, so the
            // catch only logs it and this bind leaves the title, image and click handler
            // untouched.
            try {
                if (StringUtils.isNotEmpty(chatBean?.targetUserInfo)) {
                    val jsonObject = JSONObject(chatBean?.targetUserInfo ?: "")
                    // optString returns an empty string for a missing key, so absent fields bind
                    // as empty text, an empty image URL source and an empty uuid.
                    val title = jsonObject.optString("account_name")
                    val avatar = jsonObject.optString("avatar")
                    val uuid = jsonObject.optString("uuid")
                    binding.oglItemBroadcastTitleTv.text = title
                    binding.oglItemBroadcastImgIv.loadImage(ChatWebpUtil.getWebpUrl(avatar, "USER_ALBUM"))
                    // The service is looked up through ProtocolFactory at click time, not at bind
                    // time, and the uuid captured here is the one parsed in this bind.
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
