/*
 * Binds an AdMob banner into a list row when the bean carries an ad id and an AdView has been
 * supplied. In that case the AdView is detached from any earlier parent and placed in the row's
 * container. It gets a unit id and size on first use, then loads a new request. Otherwise the row
 * is hidden. Any Throwable thrown while binding is caught and logged, so a failed ad does not stop
 * the list from binding.
 */
package com.pridatra.forum.ui.main.holder

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.pridatra.forum.R
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.bean.IForumDynamicMultiBean
import com.pridatra.forum.databinding.ForumAdmobEmptyBinding
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder
import hb.utils.Loger
import hb.utils.StringUtils

/**
 * admob容器Admob布局
 */
class ForumDynamicAdMobViewHolder(parent: ViewGroup) :
    ForumDynamicBaseViewHolder(parent, R.layout.forum_admob_empty), DefaultLifecycleObserver {

    private val binding = ForumAdmobEmptyBinding.bind(itemView)
    val parentContainer: ViewGroup = parent
    /**
     * This class never assigns it, so it must be set from outside. While it is null, every bind
     * hides the row.
     */
    var adView: AdView? = null

    override fun onBindView(bean: IForumDynamicMultiBean?) {
        Loger.log("admob", "开始渲染")
        try {
            if (bean is ForumDynamicBean) {
                val adInfo = bean.extraInfoMap
                if (adView != null && adInfo != null && !adInfo.adId.isNullOrEmpty()) {
                    binding.root.visibility = View.VISIBLE
                    val adView = adView!!
                    // Clearing the container first keeps at most one child in it, so a reused row
                    // never holds two ad views.
                    if (binding.adContainer.childCount > 0) {
                        binding.adContainer.removeAllViews()
                    }
                    // A View can have only one parent, and addView throws if the AdView is still
                    // attached elsewhere, so it is removed from its old parent first.
                    if (adView.parent != null) {
                        val ad = adView.parent as ViewGroup
                        ad.removeView(adView)
                    }
                    binding.adContainer.addView(adView)
                    // Unit id and size are set only while unset, because the Mobile Ads SDK does
                    // not allow changing them once set. Later binds keep the first values.
                    if (StringUtils.isEmpty(adView.adUnitId)) {
                        adView.adUnitId = bean.extraInfoMap?.adId ?: ""
                    }
                    if (adView.adSize == null) {
                        // If either dimension is missing, the standard banner size is used.
                        if (adInfo.adWidth == null || adInfo.adHeight == null) {
                            adView.adSize = AdSize.BANNER
                        } else {
                            adView.adSize =
                                AdSize(adInfo.adWidth!!, adInfo.adHeight!!)
                        }
                    }
                    // A fresh request is built on every bind, so each rebind reloads the ad.
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                } else {
                    //隐藏
                    binding.root.visibility = View.GONE
                }
            }
        } catch (t: Throwable) {
            Loger.log("adMobViewHolder", t.message)
        }
    }

}
