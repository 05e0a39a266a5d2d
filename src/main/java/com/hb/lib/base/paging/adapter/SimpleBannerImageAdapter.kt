/*
 * Turns carousel items into banner pages of two kinds. Items with operateType 3 get an inflated H5
 * holder that is bound with the item's h5Address. Every other item gets a full-size ChatDraweeView
 * that loads the item's banner picture. The position stored by setBannerPosition is state shared
 * by all binds: it decides whether corners are rounded and which WebP helper rewrites the image
 * URL. A null position skips the rounding and falls to the ChatWebpUtil branch.
 */
package com.hb.lib.base.paging.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.listener.BaseRequestListener
import com.hb.base.R
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.OperateActivityCarouselVO
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.viewholder.BannerH5ViewHolder
import com.hb.lib.base.viewholder.SimpleBannerImageViewHolder
import com.hb.lib.base.widget.ChatDraweeView
import com.youth.banner.adapter.BannerAdapter
import hb.utils.WebpUtils

class SimpleBannerImageAdapter : BannerAdapter<OperateActivityCarouselVO, RecyclerView.ViewHolder>(emptyList()) {

    private var bannerPosition: BaseAppBannerKeyBean? = null

    /**
     * The view type is the item's raw operateType, or 0 when it is null, taken from getRealData.
     * onCreateHolder only tells 3 apart from every other value.
     */
    override fun getItemViewType(position: Int): Int {
        return getRealData(position).operateType ?: 0
    }

    override fun onBindView(holder: RecyclerView.ViewHolder?, data: OperateActivityCarouselVO?, position: Int, size: Int) {
        // operateType 为 3 时是 H5 类型
        if (data?.operateType == 3) {
            (holder as? BannerH5ViewHolder)?.bind(data.h5Address ?: "")
            // Type-3 items stop here. If the holder is not a BannerH5ViewHolder, the safe cast
            // yields null and nothing is bound; a null h5Address binds an empty string.
            return
        }

        (holder?.itemView as? ChatDraweeView)?.let { view ->
            bannerPosition?.let { position ->
                when (position) {
                    // Only these positions get an 8 radius. Other positions leave the view's
                    // radius as it is.
                    BaseAppBannerKeyBean.MY_INCOME,
                    BaseAppBannerKeyBean.DYNAMIC_PLAZA,
                    BaseAppBannerKeyBean.TRIBE_HALL,
                    BaseAppBannerKeyBean.CHAT_PARTY_LIST,
                    BaseAppBannerKeyBean.TASK_CENTER,
                    BaseAppBannerKeyBean.FAMILY_HALL -> view.setCornersRadius(8)
                    else -> {
                        // 不处理
                    }
                }
            }

            // A no-op BaseRequestListener is attached on every bind, before the image load starts.
            view.setRequestListener(object : BaseRequestListener() {})
            // A null bannerPic is passed on as an empty string, and the position picks the
            // converter.
            view.loadImage(resolveImageUrl(bannerPosition, data?.bannerPic ?: ""))
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This must match getItemViewType, where 3 marks H5 items.
        if (viewType == 3) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_banner_h5, parent, false)
            return BannerH5ViewHolder(view)
        }
        val imageView = ChatDraweeView(parent.context)
        // -1 is MATCH_PARENT for both width and height, so the image fills the banner page.
        imageView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        return SimpleBannerImageViewHolder(imageView)
    }

    fun setBannerPosition(adBannerPosition: BaseAppBannerKeyBean) {
        // Nothing is notified here, so items that are already bound keep their old rounding and
        // URL until they are bound again.
        this.bannerPosition = adBannerPosition
    }

    /**
     * The listed positions convert the URL with WebpUtils; every other position, including null,
     * uses ChatWebpUtil. Both use ChatHostHelper.getCommonPublicUrl2().
     */
    private fun resolveImageUrl(position: BaseAppBannerKeyBean?, url: String): String {
        return when (position) {
            // The WebpUtils result is asserted non-null with !!, so a null return throws a
            // NullPointerException. The other branch returns the ChatWebpUtil result directly.
            BaseAppBannerKeyBean.VIDEO_CALLING,
            BaseAppBannerKeyBean.VOICE_CALLING,
            BaseAppBannerKeyBean.CHAT_ROOM,
            BaseAppBannerKeyBean.FAMILY_GROUP_CHAT,
            BaseAppBannerKeyBean.PRIVATE_MESSAGE_LIST,
            BaseAppBannerKeyBean.FOR_YOU_LIST,
            BaseAppBannerKeyBean.SM_MATCH,
            BaseAppBannerKeyBean.RECHARGE_CENTER_FLOATING -> WebpUtils.toWebpUrl(url, ChatHostHelper.getCommonPublicUrl2())!!
            else -> {
                return ChatWebpUtil.toWebpUrl(url, ChatHostHelper.getCommonPublicUrl2())
            }
        }

    }
}
