/*
 * Shows a floating card with a newbie task or withdraw progress from a GirlFloatInfoBean. bindData
 * fills the views and stores the bean as a view tag keyed by the layout id. That tag is the shared
 * state: hasFloatInfo reads it, and the click listener ignores clicks when it is missing. On each
 * bind, the caller's check block decides visibility, and a show event is tracked only when the
 * view goes from GONE to visible. A click tracks the event, then routes by the card's type and
 * progress.
 */
package com.pridatra.common.api.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.dp2pxFloat
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.getResDrawable
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.common.api.R
import com.pridatra.common.api.bean.GirlFloatInfoBean
import com.pridatra.common.api.databinding.BaseGirlNewbieFloatViewBinding
import com.pridatra.common.api.track.CommonShuTrackUtils
import hb.drawable.shape.extend.shapeBackground

class GirlNewbieFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * bind(this) needs the layout's children to exist already, so the first access must come after
     * init inflates them into this view.
     */
    private val binding by lazy {
        BaseGirlNewbieFloatViewBinding.bind(this)
    }

    fun hasFloatInfo(): Boolean {
        return getTag(R.layout.base_girl_newbie_float_view) != null
    }

    /**
     * Null data, or a type that is not supported, hides the card and clears the tag, so later
     * clicks do nothing.
     */
    fun bindData(data: GirlFloatInfoBean?, supportShowCheckBlock: () -> Boolean) {
        if (data == null || !data.isSupportType) {
            visibility = GONE
            setTag(R.layout.base_girl_newbie_float_view, null)
        } else {
            val progress = data.progress
            binding.progressBar.progress = progress
            if (data.isWithdrawType) {
                binding.imgIcon.setImageResource(R.drawable.ic_newbie_withdraw)
                // For a withdraw card at 100 or more, the label and an end icon replace the
                // percentage. At 45, the text reads "45%" and the end icon is removed.
                if (progress >= 100) {
                    binding.tvContent.text = data.label ?: ""
                    binding.tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, getResDrawable(R.drawable.ic_withdraw_label_end, context), null
                    )
                } else {
                    binding.tvContent.text = "$progress%"
                    binding.tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
            } else {
                binding.imgIcon.setImageResource(com.hb.base.R.drawable.ic_newbie_task)
                binding.tvContent.text = data.moneyStr
                binding.tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            // The tag is set before the visibility check, so hasFloatInfo returns true even when
            // the check block keeps the card hidden.
            setTag(R.layout.base_girl_newbie_float_view, data)
            if (supportShowCheckBlock()) {
                // Tracking only on a change from GONE means rebinding an already visible card does
                // not log another show event.
                if (visibility == GONE) {
                    CommonShuTrackUtils.trackFloatingShow(data.type ?: 0)
                }
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }
    }

    init {
        // Passing true attaches the inflated views as children of this ConstraintLayout, which the
        // binding then finds.
        LayoutInflater.from(context).inflate(R.layout.base_girl_newbie_float_view, this, true)
        binding.imgBgView.shapeBackground(
            dp2pxFloat(8),
            borderH = dp2px(1),
            borderC = getResColor(com.pridatra.resource.R.color.float_view_border),
            colorH = getResColor(com.pridatra.resource.R.color.float_view_bg)
        )
        binding.progressBarBg.shapeBackground(
            dp2pxFloat(100),
            colorH = getResColor(com.pridatra.resource.R.color.float_progress_bg)
        )
        setOnClickListener {
            val data = getTag(R.layout.base_girl_newbie_float_view) as? GirlFloatInfoBean
                ?: return@setOnClickListener
            CommonShuTrackUtils.trackFloatingClick(data.type ?: 0)
            if (data.isWithdrawType) {
                // This reads the value bindData wrote into the progress bar, rather than the bean,
                // to choose between the withdraw page and the guide.
                if (binding.progressBar.progress == 100) {
                    RouterLaunch.jumpAction(context, "m=personal&a=withdrawPage")
                } else {
                    RouterLaunch.jumpAction(context, "m=personal&a=girlWithDrawGuide")
                }
            } else {
                RouterLaunch.jumpAction(context, "m=task&a=noviceTask")
            }
        }
    }
}
