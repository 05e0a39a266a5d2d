package com.hb.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.hb.base.R
import com.hb.base.databinding.BaseLayoutWealthLevelBinding
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.helper.LevelHelper
import com.hb.lib.base.utils.ChatWebpUtil
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible

class WealthLevelView : FrameLayout {

    companion object {
        private fun bindView(rootView: WealthLevelView): BaseLayoutWealthLevelBinding {
            return BaseLayoutWealthLevelBinding.bind(rootView)
        }

        private fun fetchShowMin(): Int {
            return AppConfigHelper.getConfig().wealthLevelShowMin
        }
    }

    /**
     * Lazy so that bind() first runs after inflate in the constructor, once the child views exist.
     * In edit mode it is never created.
     */
    private val bindingLazy = lazy { bindView(this) }
    private val binding by bindingLazy
    /**
     * Read from config on the first resolve, not at construction, so edit-mode previews never
     * touch it. The value is then kept for the life of the view.
     */
    private val showMinLazy = lazy { fetchShowMin() }
    private val wealthLevelShowMin by showMinLazy
    private val showLowLevel: Boolean
    private var hiddenBelowMin = false

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attr,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.base_layout_wealth_level, this, true)
        val ta = context.obtainStyledAttributes(attr, R.styleable.WealthLevelView)
        // Without the attribute, levels below the configured minimum hide the view.
        showLowLevel = ta.getBoolean(R.styleable.WealthLevelView_showLowLevel, false)
        ta.recycle()
        if (!isInEditMode) {
            binding.ivWealthLevelSmall.setupView()
            binding.ivWealthLevel.setupView()
        }
    }

    /** A visibility set from outside (e.g. the user hides the level) is kept by later binds. */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        hiddenBelowMin = false
    }

    /**
     * Returns the icon URL, or "" when the icon is hidden. Only calls with showSelf may hide this
     * view for a blank URL; they, or a valid level after a below-minimum one, show it again.
     */
    private fun resolveLevelText(level: Int, icon: View, showSelf: Boolean = false): String {
        // Below the configured minimum the whole view is hidden, whatever showSelf says
        if (level < wealthLevelShowMin && !showLowLevel) {
            icon.gone()
            gone()
            hiddenBelowMin = true
            return ""
        }
        val iconUrl = LevelHelper.getWealthIconUrl(level)
        if (iconUrl.isNullOrBlank()) {
            icon.gone()
            if (showSelf) {
                gone()
            }
            return ""
        }
        // A view hidden by an earlier below-minimum level is shown again along with its icon.
        icon.visible()
        if (showSelf || hiddenBelowMin) {
            visible()
            hiddenBelowMin = false
        }
        return iconUrl
    }

    fun bindMainIcon(level: Int) {
        binding.ivWealthLevel.apply {
            val iconUrl = ChatWebpUtil.buildWebpUrl(
                resolveLevelText(level, this),
                ChatHostHelper.getCommonPublicUrl2()
            )
            // The result of resolveLevelText is used even when it is "", so the load is still
            // requested for a hidden icon.
            loadImage(iconUrl, dpToPx(40f, context), dpToPx(16f, context))
        }
    }

    fun bindMainIconVisible(level: Int) {
        binding.ivWealthLevel.apply {
            val iconUrl = ChatWebpUtil.buildWebpUrl(
                resolveLevelText(level, this, true),
                ChatHostHelper.getCommonPublicUrl2()
            )
            loadImage(iconUrl, dpToPx(40f, context), dpToPx(16f, context))
        }
    }

    /** The room lists' name of [bindSmallIcon]. */
    fun setLevel(level: Int) = bindSmallIcon(level)

    fun bindSmallIcon(level: Int) {
        binding.ivWealthLevelSmall.apply {
            val iconUrl = ChatWebpUtil.buildWebpUrl(
                resolveLevelText(level, this),
                ChatHostHelper.getCommonPublicUrl2()
            )
            loadImage(iconUrl, dpToPx(30f, context), dpToPx(12f, context))
        }
    }
}
