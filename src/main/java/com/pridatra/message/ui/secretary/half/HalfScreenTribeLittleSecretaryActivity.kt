/*
 * Shows the family system message list in a rounded panel over a transparent status bar, with
 * loading and refresh handled by BaseLittleSecretaryActivity through the views returned here.
 * While setting up its views it also records tracking values for the page. The placeholder view is
 * attached on the first empty result and then toggled by showContent. The close button and the
 * outside area both dismiss through onBackPressed.
 */
package com.pridatra.message.ui.secretary.half

import android.os.Bundle
import android.os.PersistableBundle
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hb.base.R
import com.hb.lib.base.extension.setPortraitOrientation
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.view.ChatDefaultEmptyLayout
import com.hb.lib.base.view.XStaticRefreshLayout
import com.pridatra.message.databinding.MessageActivityOfficeMessageSimpleBinding
import com.pridatra.message.ui.secretary.base.BaseLittleSecretaryActivity

import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.BarUtils

class HalfScreenTribeLittleSecretaryActivity : BaseLittleSecretaryActivity() {
    /**
     * Lazy binding to contentView, first read in initViews once the layout exists.
     */
    private val binding by lazy { MessageActivityOfficeMessageSimpleBinding.bind(contentView) }
    /**
     * Created on the first empty list and kept for reuse afterwards.
     */
    private val emptyLayout by lazy {
        ChatDefaultEmptyLayout(activity).apply {
            setEmptyImage(R.drawable.lib4_base_default_empty)
            setEmptyText(resources.getString(hb.hwsj.module_str.R.string.no_data_click_refresh))
            setButton("", null)
            setBackgroundColor(hb.xstyle.R.color.white.toColor())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        setPortraitOrientation()
        super.onCreate(savedInstanceState, persistentState)
    }

    /**
     * Repeats the portrait request, because Android calls the two-argument onCreate only for
     * activities set to persist across reboots.
     */
    override fun setupContent(savedInstanceState: Bundle?) {
        setPortraitOrientation()
        super.setupContent(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        BarUtils.transparentStatusBar(window)
        binding.contentLayout.setBackgroundResource(R.drawable.base_shape_bg_black_50_corner_10)
        binding.titleView.setText(hb.hwsj.module_str.R.string.secretary_family_msg)
        binding.closeView.setOnClickListener { onBackPressed() }
        binding.outsideView.setOnClickListener { onBackPressed() }

        // Tracking values for the family system message page
        ThinkingDataGlobalValue.run {
            // Page source and enter source both get the same value, 128, when initViews runs.
            setPageSource(128)
            setEnterSource(128)
        }
    }

    override fun getContentLayout(): Any = com.pridatra.message.R.layout.message_activity_office_message_simple

    override fun onEmptyListShown() {
        super.onEmptyListShown()
        // Without this check a second empty result would add a view that already has a parent,
        // which Android rejects.
        if (emptyLayout.parent == null) binding.emptyViewContainer.addView(emptyLayout, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        binding.emptyViewContainer.visible()
    }

    override fun showContent() {
        super.showContent()
        // Only the container is hidden; emptyLayout stays attached for the next empty result.
        binding.emptyViewContainer.gone()
    }

    override fun getSessionId(): String = "105"

    override fun getPageTitle(): String = "family_system_msg"

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun shouldShowBackButton() = true

    override fun getRefreshLayout(): XStaticRefreshLayout = binding.refreshLayout

    override fun showTitleBar() = false

    override fun isFinishOnClose(): Boolean = true

    override fun finish() {
        super.finish()
        // Replaces the default closing transition because it is called right after super.finish.
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit)
    }
}
