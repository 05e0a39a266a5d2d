/*
 * Shows a full-screen preview by hosting CommonEffectPreviewFragment on a page with a transparent
 * status bar and no toolbar, passing it the "data" string extra. The page finishes either when the
 * content background is tapped and the tap passes the shared debounce check, or when the fragment
 * invokes its completion callback. Portrait orientation is set before the base class does its
 * setup.
 */
package com.pridatra.mine.ui.effect.activity

import android.os.Bundle
import android.os.PersistableBundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.setPortraitOrientation
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.databinding.MineEffectActivityBinding
import com.pridatra.mine.ui.effect.fragment.CommonEffectPreviewFragment
import com.sunyuan.debounce.lib.MethodHookParam
import hb.utils.BarUtils
import hb.xstyle.R

/**
 * 普通特效预览页：全屏展示 [CommonEffectPreviewFragment]，
 * 点击背景或预览回调结束时关闭页面。
 */
class MineCommonEffectPreviewActivity : ChatMVVMActivity<EmptyViewModel>() {

    private val binding by lazy { MineEffectActivityBinding.bind(rootView) }
    /**
     * A missing "data" extra becomes an empty string rather than null, so the fragment factory
     * always receives a non-null value.
     */
    private val dataExtra: String by lazy { intent.getStringExtra("data").orEmpty() }

    override fun getLayoutId(): Int = com.pridatra.mine.R.layout.mine_effect_activity

    override fun initViews() {
        super.initViews()
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        binding.content.setBackgroundColor(ContextCompat.getColor(this, R.color.preview_bg))
        // The content view is stretched to fill its parent, so the preview background and the
        // close-on-tap area cover the whole screen.
        binding.content.layoutParams = binding.content.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.content.setOnClickListener {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            // A true result from the shared proxy means the tap is ignored, so the page only
            // closes on taps the proxy lets through.
            if (clickMethodProxy!!.debounceOnClick(
                    MethodHookParam.b(
                        "com/pridatra/mine/ui/effect/activity/MineCommonEffectPreviewActivity",
                        "initViews\$lambda\$3",
                        arrayOf(it)
                    )
                )
            ) {
                return@setOnClickListener
            }
            finish()
        }
        // The trailing lambda is the fragment's completion callback, which lets the preview close
        // the page itself.
        val fragment = CommonEffectPreviewFragment.newInstance(dataExtra, true, true) {
            finish()
        }
        supportFragmentManager
            .beginTransaction()
            .replace(com.pridatra.mine.R.id.fragment_container, fragment, "CommonEffectPreviewFragment")
            .commit()
    }

    override fun isToolbarEnabled(): Boolean = false

    override fun setupContent(savedInstanceState: Bundle?) {
        // Orientation is locked before super, so it is already set when the base class builds the
        // content.
        setPortraitOrientation()
        super.setupContent(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        setPortraitOrientation()
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    /**
     * Because the proxy lives in the companion, one instance is shared by every instance of this
     * activity and is created on the first tap.
     */
    companion object {
        // 点击防抖代理，首次点击时创建
        @JvmField
        var clickMethodProxy: ClickMethodProxy? = null
    }
}
