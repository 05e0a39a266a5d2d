/*
 * Binds one gift entry into a grid cell: the selection highlight, the price or free label, the
 * name, the icon and a stack of corner badges. The host sets filter and clickListener before
 * binding, and filter decides which gift is shown as selected. Badges are settled in a fixed
 * order: the naming label or tag icon, then the avatar or heart, then the wealth tag, then the
 * party level tag. Later steps hide badges set by earlier ones, so the last step that applies
 * decides what stays visible in that corner.
 */
package com.hb.lib.gift.viewHolder

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.getResFormatString
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.extension.toColorInt
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.gift.R
import com.hb.lib.gift.databinding.GiftItemNewBinding
import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import hb.drawable.shape.extend.shapeBackground
import hb.kotlin_extension.clearDrawables
import hb.kotlin_extension.hide
import hb.kotlin_extension.setDrawableLeft
import hb.kotlin_extension.show
import hb.utils.ColorUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.xadapter.XBaseViewHolder

/**
 * 礼物选择 ViewHolder
 */
class GiftViewHolder(parent: ViewGroup) : XBaseViewHolder<GiftBean>(parent, R.layout.gift_item_new) {
    /**
     * Inflation is deferred, but the init block reads binding, so the view binding is created when
     * the holder is constructed.
     */
    private val bindingLazy = lazy { GiftItemNewBinding.bind(itemView) }
    /**
     * Returns true for the gift to draw as selected; the default selects nothing.
     */
    var filter: (GiftBean) -> Boolean = { false }
    var countSupplier: () -> Int = { 0 }
    var clickListener: (View) -> Unit = {}
    val binding get() = bindingLazy.value

    init {
        binding.ivTag.prepare()
    }

    override fun onBindItem(item: GiftBean?) {
        // A null item returns early, so the views keep whatever the previous bind left in them.
        item ?: return
        itemView.tag = item
        if (filter(item)) {
            // The selected gift calls clickListener with ivGift on every bind, so the listener
            // must cope with repeated calls as the list rebinds.
            clickListener(binding.ivGift)
            binding.layoutGift.background = ContextCompat.getDrawable(itemView.context,  R.drawable.gift_item_selected_bg)
        } else {
            binding.layoutGift.background = null
        }
        if (item.price != null) {
            binding.tvCoin.show()
            // A price that parses to 0 shows the free text and removes the coin drawable; "1500"
            // shows the formatted number with the coin icon.
            val coin = StringUtils.parseInt(item.price)
            if (coin == 0) {
                binding.tvCoin.text = itemView.context.getString(hb.hwsj.module_str.R.string.gift_free)
                binding.tvCoin.clearDrawables()
            } else {
                binding.tvCoin.text = NumberFormatUtil.formatNumber(coin)
                binding.tvCoin.setDrawableLeft(R.drawable.gift_ic_coin)
            }
        } else {
            binding.tvCoin.hide()
        }

        binding.tvGiftName.text = item.name
        binding.ivGift.loadImage(
            ChatWebpUtil.webpUrl(item.icon ?: "", ChatHostHelper.commonPublicUrl2)
        )

        // 有底图标签时隐藏默认角标 否则显示自己的默认逻辑
        if (StringUtils.isNotEmpty(item.labelBaseMap)) {
            binding.ivTag.hide()
            // 冠名礼物并且有uuid， 那么显示冠名标签及服务器返回的图标
            if (item.isNamingGift && StringUtils.isNotEmpty(item.namingUserUuid)) {
                binding.clNamingLabel.show()
                binding.tvNamingName.text = item.namingUserName
                binding.ivNamingLabel.loadImage(ChatWebpUtil.webpUrl(item.labelBaseMap ?: "", ChatHostHelper.commonPublicUrl2))
            }else{
                bindTagIcon(item)
            }
        } else {
            bindTagIcon(item)
        }

        // With a subscript icon set, a naming avatar takes priority over the heart, and only one
        // of the two is visible.
        if (StringUtils.isNotEmpty(item.subscriptIconPic)) {
            if (StringUtils.isNotEmpty(item.namingAvatar)){
                //有冠名头像时显示头像
                binding.ivNamingAvatar.loadImage(
                    ChatWebpUtil.typedUrl(item.namingAvatar ?: "", "USER_ALBUM")
                )
                binding.ivNamingAvatar.show()
                binding.ivHeart.hide()
            }else{
                //否则显示角标图标
                binding.ivNamingAvatar.hide()
                binding.ivHeart.show()
                binding.ivHeart.loadImage(
                    ChatWebpUtil.webpUrl(item.subscriptIconPic ?: "", ChatHostHelper.commonPublicUrl2)
                )
            }

        } else {
            binding.ivNamingAvatar.hide()
            binding.ivHeart.hide()
        }

        // 默认礼物右上角财富等级为0时 不进行显示
        val userWealthLevel = item.wealthLevel ?: 0
        // A positive wealth level overrides the tag and the naming label; level 3 shows the
        // wealth_level string followed by " Lv.3 " on a gradient background.
        if (userWealthLevel > 0) {
            binding.ivTag.hide()
            binding.clNamingLabel.hide()
            val sb = StringBuilder()
            sb.append(getResString(hb.hwsj.module_str.R.string.wealth_level, itemView.context))
            sb.append(" Lv.$userWealthLevel ")
            binding.mTvWealthTag.text = sb
            binding.mTvWealthTag.run {
                shapeBackground(radius = 6.dp(), orientation = 6, colors = intArrayOf(
                    com.pridatra.resource.R.color.wealth_tag_start.toColor(),
                    com.pridatra.resource.R.color.wealth_tag_end.toColor()))
                show()
            }
        } else {
            binding.mTvWealthTag.hide()
        }

        // The party level tag hides the wealth tag, the tag icon and the naming label, so it wins
        // over every earlier badge.
        if (item.partyLevel != 0){
            //如果包含联动房等级显示联动房等级
            binding.tvPartyLevelTag.show()
            binding.mTvWealthTag.hide()
            binding.ivTag.hide()
            binding.clNamingLabel.hide()
            binding.tvPartyLevelTag.text = getResFormatString(hb.hwsj.module_str.R.string.party_level_format, itemView.context, item.partyLevel)
            // The join type from ChatRoomPinsRouter is compared with the gift's party level; join
            // type 2 against level 3 falls to the grey masked style, and a null level is compared
            // as 1.
            if (ChatRoomPinsRouter.getJoinType() >= item.partyLevel ?: 1) {
                binding.tvPartyLevelTag.shapeBackground(radius = 100.dpToPx(), orientation = 6, colors = intArrayOf(
                    ColorUtils.parseColor("#E5FF41F7"), ColorUtils.parseColor("#E5AA1FFF")))
                binding.tvPartyLevelTag.setTextColor(hb.xstyle.R.color.party_level_text.toColorInt(itemView.context))
            }else{
                // 未达到联动房等级需要加遮罩
                binding.tvPartyLevelTag.shapeBackground(radius = 100.dpToPx(), solidColor = ColorUtils.parseColor("#929293"))
                binding.tvPartyLevelTag.setTextColor(ColorUtils.parseColor("#252527"))
            }

        }else{
            binding.tvPartyLevelTag.hide()
        }
    }

    /**
     * Hides the naming label every time, and shows ivTag only when labelTag is non-empty.
     */
    fun bindTagIcon(item: GiftBean) {
        binding.clNamingLabel.hide()
        if (StringUtils.isEmpty(item.labelTag)) {
            binding.ivTag.hide()
        } else {
            binding.ivTag.show()
            binding.ivTag.loadImage(WebpUtils.getWebpUrl(item.labelTag, ChatHostHelper.commonPublicUrl2))
        }
    }
}
