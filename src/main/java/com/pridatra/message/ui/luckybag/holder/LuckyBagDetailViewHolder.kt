/*
 * Renders one receiver row in the lucky bag detail list: bindData saves the receiver's userUuid in
 * itemView.tag, then fills in the avatar, nickname, receive time and amount. If the uuid is empty,
 * it hides the row instead. The click listener set up in init reads that tag back and opens the
 * receiver's home page, so navigation always follows the most recent bindData.
 */
package com.pridatra.message.ui.luckybag.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.setImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.message.R
import com.pridatra.message.bean.luckybag.LuckyBagReceiverInfoBean
import com.pridatra.message.databinding.MessageLuckyBagDetailHolderBinding
import com.pridatra.mine.api.router.MinePinsRouter
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

class LuckyBagDetailViewHolder(parent: ViewGroup) :
    XBaseViewHolder<LuckyBagReceiverInfoBean>(parent, R.layout.p_luckybag_detail_item) {
    /**
     * The binding is created from itemView the first time bindData uses it, and it is then reused
     * for every rebind of this holder.
     */
    private val binding by lazy { MessageLuckyBagDetailHolderBinding.bind(itemView) }

    init {
        /*点击事件*/
        itemView.setOnClickListener {
            // The tag is reset on every bindData, so a recycled row opens its current receiver. A
            // null or non-String tag gives null here, and the click is ignored.
            val uuid = itemView.tag as? String
            if (StringUtils.isNotEmpty(uuid)) {
                MinePinsRouter.openUserHomeByAccount(uuid ?: "", 201)
            }
        }
    }

    override fun bindData(data: LuckyBagReceiverInfoBean?) {
        itemView.tag = data?.userUuid
        if (StringUtils.isNotEmpty(data?.userUuid)) {
            itemView.visible()

            //头像
            binding.avatarView.setImage(
                ChatWebpUtil.toWebpUrl(data?.receiveUserAvatar.orEmpty(), ChatHostHelper.getImageHost()),
                isCircle = true
            )
            //昵称
            binding.nickName.text = data?.receiveUserNickname
            //领取时间
            binding.tvTime.text = data?.formatTime ?: "--"
            //领取金额
            binding.tvAmount.text = NumberFormatUtil.formatAmount(data?.amount ?: 0L)
        } else {
            // A row with no receiver uuid is hidden rather than shown with blank fields.
            itemView.gone()
        }
    }
}
