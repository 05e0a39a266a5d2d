/*
 * Shows the dynamic-plaza banner carousel in a list row. The row is hidden when the bean has no
 * banner entries. The banner height is scaled from the screen width.
 */
package com.pridatra.forum.ui.main.holder

import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.widget.OperateActivityBannerView
import com.pridatra.forum.R
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.bean.IForumDynamicMultiBean
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import kotlin.math.roundToInt

/**
 * 广告Banner布局
 */
class ForumDynamicBannerViewHolder(parent: ViewGroup) :
    ForumDynamicBaseViewHolder(parent, R.layout.forum_item_dynamic_banner) {

    private val bannerView: OperateActivityBannerView =
        itemView.requireViewById(R.id.banner_view)

    override fun onBindView(bean: IForumDynamicMultiBean?) {
        if (bean is ForumDynamicBean) {
            val bannerList = bean.bannerActivityList
            // A null list and an empty list both hide the row. The banner still receives an empty
            // list, so it is handed no items from a previous bind.
            itemView.visibility = if ((bannerList?.size ?: 0) > 0) View.VISIBLE else View.GONE
            bannerView.setBannerData((bean.bannerActivityList ?: arrayListOf()).toMutableList(), BaseAppBannerKeyBean.DYNAMIC_PLAZA)
            val lp = bannerView.layoutParams
            // Keeps a fixed aspect ratio of the width minus 32dp of margins. For example, on a
            // 1080px screen at density 3, (1080 - 96) / 3.81111 ≈ 258.2, which rounds to 258px.
            lp.height =
                ((ScreenUtils.getScreenWidth() - SizeUtils.dpToPx(32f)) / 3.81111f).roundToInt() //按比例算出高度
            bannerView.layoutParams = lp
        }
    }

}
