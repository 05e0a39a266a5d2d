/*
 * Shows a level banner on the income page. It inflates its own layout and mirrors the background
 * for right-to-left layouts. On bindExposureConfig it writes a styled "Lv. N" label, passes the
 * qualifying rolling captions to the marquee child and makes itself visible.
 */
package com.pridatra.mine.widget.income

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.mine.R
import com.pridatra.mine.api.bean.MineFemaleExposureConfigBean
import com.pridatra.mine.databinding.MineGirlIncomeChatLevelViewBinding
import hb.kotlin_extension.visible
import hb.utils.SpanUtils
import hb.utils.StringUtils

class GirlIncomeChatLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is created lazily, so its first access, in init after inflation, finds the
     * inflated children.
     */
    private val binding: MineGirlIncomeChatLevelViewBinding by lazy { MineGirlIncomeChatLevelViewBinding.bind(this) }

    init {
        LayoutInflater.from(context).inflate(R.layout.mine_girl_income_chat_level_view, this, true)
        LayoutDirectionUtil.mirrorIfRtl(binding.chatLevelBgView)
    }

    fun bindExposureConfig(data: MineFemaleExposureConfigBean) {
        // The label puts 2dp spaces around "Lv." and the level. setFontSize(30, true) applies to
        // the level number segment appended just before it.
        binding.chatLevelTextView.text = SpanUtils()
            .appendSpace(dpToPx(2, context))
            .append("Lv.")
            .appendSpace(dpToPx(2, context))
            .append(data.level.toString())
            .setFontSize(30, true)
            .appendSpace(dpToPx(2, context))
            .create()

        // Only captions with a non-null up/down flag whose content passes StringUtils.isNotEmpty are kept.
        val rollingCaptions =
            data.girlChatStatisticsRollingCaption?.filter {
                it.compareYesterdayIsUp != null && StringUtils.isNotEmpty(it.content)
            }?.toList()
        // If no caption qualifies, the marquee is left untouched, so captions from an earlier bind
        // stay in place.
        if (!rollingCaptions.isNullOrEmpty()) {
            binding.chatLevelMarqueeView.setMarqueeTextData(rollingCaptions)
        }
        // The view is shown on every bind, whether or not captions were passed on.
        visible(this)
    }
}
