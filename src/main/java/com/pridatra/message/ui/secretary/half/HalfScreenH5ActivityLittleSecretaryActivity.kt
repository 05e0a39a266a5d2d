/*
 * Shows a list of activity-assistant messages in a rounded panel over a transparent status bar,
 * with loading, refresh and list state driven by BaseLittleSecretaryActivity through the recycler
 * and refresh views returned here. The lazy binding is first touched in initViews, after the base
 * has set the content layout. onEmptyListShown reveals a placeholder and showContent hides it. The
 * close button and the outside area both run the back path.
 */
package com.pridatra.message.ui.secretary.half

import android.os.Bundle
import android.os.PersistableBundle
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hb.base.R
import com.hb.lib.base.extension.setPortraitOrientation
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.view.ChatDefaultEmptyLayout
import com.hb.lib.base.view.XStaticRefreshLayout
import com.pridatra.message.databinding.MessageActivityOfficeMessageSimpleBinding
import com.pridatra.message.ui.secretary.base.BaseLittleSecretaryActivity

import hb.kotlin_extension.gone
import hb.kotlin_extension.updatePaddings
import hb.kotlin_extension.visible
import hb.utils.BarUtils
import hb.utils.SizeUtils

class HalfScreenH5ActivityLittleSecretaryActivity : BaseLittleSecretaryActivity() {
    /**
     * Binds to contentView lazily, so reading it before the base has inflated getContentLayout
     * would fail.
     */
    val binding by lazy { MessageActivityOfficeMessageSimpleBinding.bind(contentView) }
    val emptyLayout by lazy {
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
     * Repeats the portrait request, since Android calls the two-argument onCreate only for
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
        binding.titleView.setText(hb.hwsj.module_str.R.string.message_activity_assistant_msg)
        // Close and outside taps both go through onBackPressed, so every dismissal takes the same
        // route as a back press.
        binding.closeView.setOnClickListener { onBackPressed() }
        binding.outsideView.setOnClickListener { onBackPressed() }
        // Sets only the bottom padding, 20 dp converted to pixels, which leaves room below the
        // last item; the other sides become 0.
        binding.recyclerView.updatePaddings(0, 0, 0, SizeUtils.dp2px(20f))
    }

    override fun getContentLayout(): Any = com.pridatra.message.R.layout.message_activity_office_message_simple

    override fun onEmptyListShown() {
        super.onEmptyListShown()
        // The parent check stops the placeholder from being added a second time, which Android
        // rejects, so later empty results only change visibility.
        if (emptyLayout.parent == null) binding.emptyViewContainer.addView(emptyLayout, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        binding.emptyViewContainer.visible()
    }

    override fun showContent() {
        super.showContent()
        binding.emptyViewContainer.gone()
    }

    override fun getSessionId(): String = "104"

    override fun getPageTitle(): String = "activity_assistant_msg"

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun shouldShowBackButton() = true

    override fun getRefreshLayout(): XStaticRefreshLayout = binding.refreshLayout

    override fun showTitleBar() = false

    override fun isFinishOnClose(): Boolean = true

    override fun finish() {
        super.finish()
        // Set right after super.finish so that this closing animation replaces the default
        // transition.
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit)
    }
}
