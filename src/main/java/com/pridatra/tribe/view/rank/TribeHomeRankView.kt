/*
 * Hosts the ranking carousel inside a ConstraintLayout and decides what a tap on a page does. The
 * constructor adds a Banner with the rank adapter and fills it with four placeholder pages.
 * setData later replaces them with day, week, month and total rankings, each tagged with the type
 * the adapter branches on. mapRankIndex ties carousel position to that type. Tapping a page either
 * shows a toast or opens a web page for tribeUuid, depending on tribeMember.
 */
package com.pridatra.tribe.view.rank

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.utils.TimoToast
import com.pridatra.tribe.bean.TribeRankBean
import com.pridatra.tribe.bean.TribeRankInfo
import com.pridatra.tribe.bean.TribeRankTopBean
import com.youth.banner.Banner
import hb.common.widget.webview.ChatXWeb
import hb.hwsj.module_str.R

class TribeHomeRankView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int=0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var banner: Banner<TribeRankInfo, TribeHomeRankBannerAdapter>? = null

    init {
        banner = Banner(context)
        banner?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        banner?.setAdapter(TribeHomeRankBannerAdapter())
        addView(banner)
        setupBanner()
        // Posted so it runs once the view is attached, when the call can also reach the parents;
        // through the override below, it switches the banner's intercept off.
        banner?.post { disallowIntercept() }
    }

    private fun TribeHomeRankView.disallowIntercept() {
        requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Swaps 2 and 3 and passes other values through: positions 0, 1, 2, 3 give types 0, 1, 3, 2,
     * matching the types setData assigns in page order.
     */
    private fun mapRankIndex(sourceIndex: Int): Int {//为了让轮播0是日，1周，2月，3总
        val type = when (sourceIndex) {
            2 -> 3//月
            3 -> 2//总
            else -> sourceIndex
        }
        return type
    }

    private fun setupBanner() {
        val bannerData = mutableListOf<TribeRankBean>()
        repeat(3){
            bannerData.add(TribeRankBean())
        }
        val rankData = mutableListOf<TribeRankInfo>()
        repeat(4){
            // toMutableList gives every page its own list, though all four lists hold the same
            // three blank beans.
            rankData.add(TribeRankInfo(bannerData.toMutableList(),mapRankIndex(it)))
        }
        banner?.setDatas(rankData)
        banner?.setOnBannerListener { itemDatas, position ->
            openRankPage(itemDatas, position)
        }
    }

    private fun openRankPage(itemDatas: TribeRankInfo, position: Int) {
        if (!tribeMember) {
            TimoToast.show(R.string.W2)
        } else {
            // The second argument is the mapped type plus one: the month page at position 2 maps
            // to type 3 and sends 4.
            ChatXWeb.openActivity(context, UrlH5.getTribeContributionUrl(tribeUuid,mapRankIndex(position) + 1),"", true)
        }
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        // Every call, whether from this view or passed up by a descendant, sets the banner's
        // intercept flag to the opposite value.
        banner?.setIntercept(!disallowIntercept)
    }

    private var topRank: TribeRankTopBean? = null
    var tribeMember: Boolean = false

    var tribeUuid: Long = 0L

    //设置数据要调用这里
    fun setData(bean: TribeRankTopBean?): Unit {
        if (bean == null){
            return
        }
        // Skips the rebuild when the new bean equals the current one by ==.
        if (topRank == bean){
            return
        }
        topRank = bean
        val rankData = mutableListOf<TribeRankInfo>()
        //日
        if (bean.dayRank != null){
            rankData.add(TribeRankInfo(bean.dayRank!!,0))
        }else{
            // A missing ranking still gets its page, filled with three blank beans, so the
            // carousel always has four pages in the same order.
            val bannerData = mutableListOf<TribeRankBean>()
            repeat(3){
                bannerData.add(TribeRankBean())
            }
            rankData.add(TribeRankInfo(bannerData,0))
        }
        //周
        if (bean.weekRank != null){
            rankData.add(TribeRankInfo(bean.weekRank!!,1))
        }else{
            val bannerData = mutableListOf<TribeRankBean>()
            repeat(3){
                bannerData.add(TribeRankBean())
            }
            rankData.add(TribeRankInfo(bannerData,1))
        }

        //月
        if (bean.monthRank != null){
            rankData.add(TribeRankInfo(bean.monthRank!!,3))
        }else{
            val bannerData = mutableListOf<TribeRankBean>()
            repeat(3){
                bannerData.add(TribeRankBean())
            }
            rankData.add(TribeRankInfo(bannerData,3))
        }

        //总
        if (bean.totalRank != null){
            rankData.add(TribeRankInfo(bean.totalRank!!,2))
        }else{
            val bannerData = mutableListOf<TribeRankBean>()
            repeat(3){
                bannerData.add(TribeRankBean())
            }
            rankData.add(TribeRankInfo(bannerData,2))
        }

        banner?.setDatas(rankData)
        // Replaces the listener set during construction; the new handler behaves the same way.
        banner?.setOnBannerListener { itemDatas, position ->
            openRankPageFromData(itemDatas, position)
        }

    }

    private fun openRankPageFromData(itemDatas: TribeRankInfo, position: Int) {
        if (!tribeMember) {
            TimoToast.show(R.string.W2)
        } else {
            ChatXWeb.openActivity(context, UrlH5.getTribeContributionUrl(tribeUuid,mapRankIndex(position) + 1),"", true)
        }
    }
}
