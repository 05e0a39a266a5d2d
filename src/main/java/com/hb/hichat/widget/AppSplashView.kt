/*
 * Shows one splash-screen entry: it tracks the exposure, records the show, loads the image, then
 * counts down once per second on the view tree's lifecycle scope and updates the skip button's
 * text each tick. Control leaves only through onNext, which gets null when the countdown finishes
 * or skip is tapped, or the jump address when the image is tapped and that address is non-blank.
 * Both click paths cancel the countdown job before calling onNext.
 */
package com.hb.hichat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hb.hichat.R
import com.hb.hichat.databinding.ViewAppSplashLayoutBinding
import com.hb.lib.base.bean.AppSplashScreenConfigBean
import com.hb.lib.base.extension.getColorExt
import com.hb.lib.base.extension.getString
import com.hb.lib.base.extension.load
import com.hb.lib.base.utils.AppSplashUtils
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.common.api.track.CommonShuTrackUtils
import hb.xrequest.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 单个启动页
 */
class AppSplashView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    /**
     * Binds to this view, so it must first be used after the inflate in init has added the
     * layout's children.
     */
    private val mBinding: ViewAppSplashLayoutBinding by lazy { ViewAppSplashLayoutBinding.bind(this) }

    init {
        // Attaches the layout to this view, which the lazy bind above relies on.
        LayoutInflater.from(context).inflate(R.layout.e, this, true)

        // The color is looked up only outside the layout editor preview.
        if (isInEditMode.not()) {
            mBinding.root.setBackgroundColor(getColorExt(R.color.h, context))
        }
    }

    fun showSplash(data: AppSplashScreenConfigBean, onNext: (jumpUrl: String?) -> Unit) {
        // A null id is tracked as "0".
        val idString = "${data.id ?: 0L}"
        CommonShuTrackUtils.trackFlashScreenExposure(idString)
        val imgUrl = ChatWebpUtil.converOSSWebpUrl(data.imagePic ?: "", "COMMON_PUBLIC")
        AppSplashUtils.recordShow(data)
        mBinding.mIvSplash.load(imgUrl, isCenterCrop = true)

        // Defaults to 3 when absent. For example, 3 shows "3", then 2, 1 and 0 at one-second
        // steps, and then onNext(null) runs. A value of 0 or less skips the loop and calls onNext
        // at once.
        var countdown = data.countdown ?: 3
        mBinding.cbTJump.text = getString(
            hb.hwsj.module_str.R.string.K10,
            mBinding.cbTJump.context,
            "$countdown"
        )
        // 每秒倒计时一次，结束或作用域失效时进入下一步
        val job = findViewTreeLifecycleOwner()
            ?.lifecycleScope?.launch {
                while (isActive && countdown > 0) {
                    delay(1000)
                    countdown--
                    mBinding.cbTJump.text = getString(
                        hb.hwsj.module_str.R.string.K10,
                        mBinding.cbTJump.context,
                        "$countdown"
                    )
                }

                // If no lifecycle owner is found, job is null and no countdown runs, so only the
                // clicks below lead on.
                onNext.invoke(null)
            }

        mBinding.cbTJump.setOnClickListener {
            job?.cancel()
            onNext.invoke(null)
            CommonShuTrackUtils.trackFlashScreenClick(idString, "跳过")
        }

        mBinding.mIvSplash.setOnClickListener {
            val jumpUrl = data.jumpAddress
            // A blank address ignores the tap and leaves the countdown running.
            if (jumpUrl.isNullOrBlank()) return@setOnClickListener
            CommonShuTrackUtils.trackFlashScreenClick(idString, "其他")
            job?.cancel()
            onNext.invoke(jumpUrl)
        }
    }
}
