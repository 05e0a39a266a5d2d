/*
 * Shows one operation banner inside a fragment, either as an image or, when the banner's
 * operateType is 3, as a web page in a WebView. The banner data and the placement key come from
 * the arguments that newInstance writes. The key decides the image URL helper and the type and
 * category numbers sent to tracking. The view is bound in onViewCreated and then initView fills
 * it. A root click goes through a debounce check, then handleClick, then the optional
 * clickInterceptor, and finally handleBannerClick, which reports tracking and opens the address.
 */
package com.hb.lib.base.widget.banner

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hb.base.R
import com.hb.base.databinding.BaseOperateBannerItemLayoutBinding
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.OperateActivityCarouselVO
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.widget.BannerNoTouchWebView
import com.hb.lib.base.widget.ChatDraweeView
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.widget.webview.ChatXWeb
import hb.common.widget.webview.XWeb
import hb.utils.SizeUtils
import hb.utils.WebpUtils
import java.net.URLDecoder

class BaseOperateBannerFragment : Fragment(R.layout.base_operate_banner_item_layout) {

    /**
     * Read once from the arguments bundle, and null when there are no arguments or no parcel under
     * ARG_DATA.
     */
    private val vo by lazy { arguments?.let { ParcelableCompatUtils.getParcelable(it, ARG_DATA, OperateActivityCarouselVO::class.java) } }
    /**
     * Falls back to the OHTER key's value when the arguments carry no string under ARG_TYPE.
     */
    private val bannerKeyValue by lazy { BaseAppBannerKeyBean.valueOf(arguments?.getString(ARG_TYPE) ?: BaseAppBannerKeyBean.OHTER.value) }

    /**
     * Assigned in onViewCreated, so any read before that throws.
     */
    lateinit var mBinding: BaseOperateBannerItemLayoutBinding
    /**
     * Non-null only after initView has taken the operateType 3 path with a WebView installed.
     */
    var webView: BannerNoTouchWebView? = null

    /**
     * 拦截点击事件回调，返回 true 表示已处理，不再执行默认逻辑
     */
    var clickInterceptor: ((OperateActivityCarouselVO) -> Boolean)? = null

    /**
     * 处理banner点击
     */
    private fun handleBannerClick(vo: OperateActivityCarouselVO) {
        // 埋点上报
        BaseThinkDataHelper.reportBannerClick(vo.id, getBannerType(), getBannerCategory(), vo.bannerPic ?: "", false)
        // index is one-based: position 0 or a null position reports 1, and position 2 reports 3.
        BaseThinkDataHelper.reportOperateBannerClick(
            bannerId = vo.id,
            bannerType = getBannerType(),
            bannerCategory = getBannerCategory(),
            bannerPicUrl = vo.bannerPic ?: "",
            bannerName = vo.id.toString(),
            index = (vo.position ?: 0) + 1
        )

        val address = vo.bannerAddress ?: ""
        // http and https addresses open in the in-app web page, and any other string is handed to
        // the router as jump data.
        if (URLUtil.isNetworkUrl(address)) {
            ChatXWeb.openPage(context, address, "")
        } else {
            // Any exception thrown by the router is caught here and does not leave the click
            // handler.
            try {
                ARouterManager.getInstance().dealJumpData_(context, address)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 处理点击事件
     */
    private fun handleClick() {
        val vo = getCarouselVo() ?: return
        val bannerAddress = vo.bannerAddress
        // The interceptor is only asked about banners that have a non-blank address.
        if (bannerAddress.isNullOrBlank()) return
        // 检查是否被拦截
        if (clickInterceptor?.invoke(vo) == true) return
        // 默认处理banner点击
        handleBannerClick(vo)
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        val vo = getCarouselVo()
        // A null vo or any other operateType takes the image path.
        if (vo?.operateType == 3) {
            // Returns with the web container empty and no image loaded, so the banner stays blank.
            if (!ShareAppViewModel.getInstance().isWebViewInstalled) return
            webView = BannerNoTouchWebView(mBinding.root.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Added to the container inside apply, before any URL is loaded into it.
                mBinding.flWebContainer.addView(this)
            }
            // A null h5Address becomes an empty URL, and the decode turns percent-escapes back
            // into characters.
            val url = URLDecoder.decode(getCarouselVo()?.h5Address ?: "", "UTF-8")
            // Headers are derived from the decoded URL, while the loaded URL goes through
            // XWeb.buildUrl.
            webView?.loadUrl(XWeb.buildUrl(url), XWeb.getHeaderProvider().getHeaders(url))
        } else {
           // Corner radius in dp, 10 when absent, so the default newInstance gives dp2px(10f)
           // pixels.
           val radius = arguments?.getDouble(ARG_RADIUS, 10.toDouble())?:10.toDouble()
            mBinding.cardBanner.setRadius(SizeUtils.dp2px(radius.toFloat()))
            mBinding.ivBanner.apply {
                setRequestListener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // From API 28 the animated image may arrive as AnimatedImageDrawable, and
                        // otherwise as Glide's GifDrawable. Both are set to loop forever.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && resource is AnimatedImageDrawable) {
                            (resource as? AnimatedImageDrawable)?.let { it.repeatCount = AnimatedImageDrawable.REPEAT_INFINITE }
                        } else {
                            (resource as? GifDrawable)?.let { it.setLoopCount(GifDrawable.LOOP_FOREVER) }
                        }
                        // Returning false lets Glide go on and place the drawable into the view.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                loadImage(resolveImageUrl(getBannerKey(), getCarouselVo()?.bannerPic ?: ""))
            }
        }
    }

    /**
     * 获取图片URL
     */
    fun resolveImageUrl(bean: BaseAppBannerKeyBean?, s: String): String {
        // The eight placements listed first get a WebP URL from WebpUtils, with its result
        // asserted non-null. Every other key, including null, goes through ChatWebpUtil. Both use
        // the same public host base.
        return when (bean) {
            BaseAppBannerKeyBean.FOR_YOU_LIST,
            BaseAppBannerKeyBean.CHAT_ROOM,
            BaseAppBannerKeyBean.FAMILY_GROUP_CHAT,
            BaseAppBannerKeyBean.VIDEO_CALLING,
            BaseAppBannerKeyBean.VOICE_CALLING,
            BaseAppBannerKeyBean.SM_MATCH,
            BaseAppBannerKeyBean.RECHARGE_CENTER_FLOATING,
            BaseAppBannerKeyBean.PRIVATE_MESSAGE_LIST -> WebpUtils.getWebpUrl(s, ChatHostHelper.getCommonPublicUrl2())!!
            else -> ChatWebpUtil.getImageUrl(s, ChatHostHelper.getCommonPublicUrl2())
        }
    }

    /**
     * 获取Banner类型
     */
    fun getBannerType(): Int {
        // Any key not listed, OHTER among them, reports 10000. Both recharge keys share type 23.
        return when (getBannerKey()) {
            BaseAppBannerKeyBean.FOR_YOU_LIST -> 1      //首页道层
            BaseAppBannerKeyBean.CHAT_ROOM -> 4 //语音房
            BaseAppBannerKeyBean.FAMILY_GROUP_CHAT -> 21 //群聊
            BaseAppBannerKeyBean.VIDEO_CALLING -> 10    //视频通话
            BaseAppBannerKeyBean.VOICE_CALLING -> 11    //语音通话
            BaseAppBannerKeyBean.SM_MATCH -> 12 //语音速配匹配中
            BaseAppBannerKeyBean.RECHARGE_CENTER_FLOATING, BaseAppBannerKeyBean.RECHARGE_CENTER_BANNER -> 23 //充值中心
            BaseAppBannerKeyBean.PRIVATE_MESSAGE_LIST -> 5  //信息列表
            BaseAppBannerKeyBean.DYNAMIC_PLAZA -> 2     //动态广场
            BaseAppBannerKeyBean.CHAT_PARTY_LIST -> 3   //语音房列表
            BaseAppBannerKeyBean.TASK_CENTER -> 6 //任务中心
            BaseAppBannerKeyBean.TIMO_TASK -> 13    //timo 任务
            BaseAppBannerKeyBean.FAMILY_HALL -> 20 //群聊大厅
            BaseAppBannerKeyBean.GAME_HALL_LIST -> 16   //游戏大厅
            BaseAppBannerKeyBean.GAME_CENTER_LIST -> 17 //游戏中心
            BaseAppBannerKeyBean.CHAT_GAME_CENTER_LIST -> 18    //聊天中游戏中心
            BaseAppBannerKeyBean.PRIVATE_CONVERSATION_MESSAGE_LIST -> 14 //会话消息列表
            BaseAppBannerKeyBean.TRIBE_HALL -> 22   //部落大厅
            BaseAppBannerKeyBean.MY_INCOME -> 7     //我的收入
            BaseAppBannerKeyBean.GAME_PARTY_INNER -> 19 //游戏房内
            else -> 10000
        }
    }

    /**
     * 获取Banner分类
     */
    fun getBannerCategory(): Int {
        // Category 1 covers the same eight keys that get WebP URLs in resolveImageUrl, and
        // unlisted keys give 10000. For example, RECHARGE_CENTER_FLOATING is category 1 but
        // RECHARGE_CENTER_BANNER is category 2, though both are type 23.
        return when (getBannerKey()) {
            BaseAppBannerKeyBean.FOR_YOU_LIST,
            BaseAppBannerKeyBean.CHAT_ROOM,
            BaseAppBannerKeyBean.FAMILY_GROUP_CHAT,
            BaseAppBannerKeyBean.VIDEO_CALLING,
            BaseAppBannerKeyBean.VOICE_CALLING,
            BaseAppBannerKeyBean.SM_MATCH,
            BaseAppBannerKeyBean.RECHARGE_CENTER_FLOATING,
            BaseAppBannerKeyBean.PRIVATE_MESSAGE_LIST -> 1
            BaseAppBannerKeyBean.DYNAMIC_PLAZA,
            BaseAppBannerKeyBean.CHAT_PARTY_LIST,
            BaseAppBannerKeyBean.TASK_CENTER,
            BaseAppBannerKeyBean.TIMO_TASK,
            BaseAppBannerKeyBean.FAMILY_HALL,
            BaseAppBannerKeyBean.GAME_HALL_LIST,
            BaseAppBannerKeyBean.GAME_CENTER_LIST,
            BaseAppBannerKeyBean.CHAT_GAME_CENTER_LIST,
            BaseAppBannerKeyBean.PRIVATE_CONVERSATION_MESSAGE_LIST,
            BaseAppBannerKeyBean.RECHARGE_CENTER_BANNER,
            BaseAppBannerKeyBean.TRIBE_HALL,
            BaseAppBannerKeyBean.MY_INCOME -> 2
            else -> 10000
        }
    }

    fun getCarouselVo(): OperateActivityCarouselVO? {
        return vo
    }

    fun getBannerKey(): BaseAppBannerKeyBean {
        return bannerKeyValue
    }

    /**
     * mBinding is only read when webView is non-null, and webView is only set after binding, so
     * this cannot hit the uninitialized binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.apply {
            destroy()
            mBinding.flWebContainer.removeView(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before initView, which reads mBinding's views.
        mBinding = BaseOperateBannerItemLayoutBinding.bind(view)
        initView()
        // Clicks anywhere on the banner root go through the debounced proxy.
        mBinding.root.setOnClickListener(proxy)
    }

    // 点击防抖
    private val proxy = OnClickListener proxy@{
        // Created on the first click and stored in the companion, so every instance shares it.
        if (clickProxy == null) {
            clickProxy = ClickMethodProxy()
        }
        // When the debounce check reports the click should be dropped, handleClick is skipped.
        if (clickProxy!!.debounceOnClick(MethodHookParam.b("com/hb/lib/base/widget/banner/BaseOperateBannerFragment", "onViewCreated\$lambda\$2", arrayOf<Any>(it)))) return@proxy
        handleClick()
    }

    companion object {
        const val ARG_DATA = "data"
        const val ARG_TYPE = "type"
        const val ARG_RADIUS = "cornerRadius"

        /**
         * Static field shared by all fragments, so a click on one banner can debounce a click on
         * another.
         */
        @JvmField
        var clickProxy: ClickMethodProxy? = null

        /**
         * d is the corner radius in dp and defaults to 10. The key is stored by its value string,
         * which bannerKeyValue reads back.
         */
        fun newInstance(data: OperateActivityCarouselVO, adBannerPosition: BaseAppBannerKeyBean, d: Double = 10.toDouble()) = BaseOperateBannerFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_DATA, data)
                putString(ARG_TYPE, adBannerPosition.value)
                putDouble(ARG_RADIUS, d)
            }
        }
    }
}
