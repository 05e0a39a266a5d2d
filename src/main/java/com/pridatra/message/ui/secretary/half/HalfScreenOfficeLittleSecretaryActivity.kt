/*
 * Shows the system messages of session "100" in a half-screen sheet. The base secretary activity
 * loads and lists them, and this class supplies the sheet's layout, views and callbacks. With the
 * title bar hidden, the layout's own title, close button and outside area act as the page's frame,
 * and both close paths go through onBackPressed. When the base reports an empty list, one shared
 * empty view is added once into its container and shown; showContent hides that container again.
 * Finishing plays the finish animations.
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
import hb.kotlin_extension.visible
import hb.utils.BarUtils

/**
 * Half-screen sheet for the system (office) messages, session "100" and page title "system_msg",
 * opened from the half-screen conversation list.
 */
class HalfScreenOfficeLittleSecretaryActivity : BaseLittleSecretaryActivity() {

    val binding by lazy { MessageActivityOfficeMessageSimpleBinding.bind(contentView) }
    /**
     * Built on the first empty list and then reused; its button gets empty text and no action.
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
        // Portrait is requested before the base onCreate and again in initViews.
        setPortraitOrientation()
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun initViews() {
        super.initViews()
        setPortraitOrientation()
        BarUtils.transparentStatusBar(window)
        binding.contentLayout.setBackgroundResource(R.drawable.base_shape_bg_black_50_corner_10)
        binding.titleView.setText(hb.hwsj.module_str.R.string.OD)
        // Close and outside taps take the same path as the back key.
        binding.closeView.setOnClickListener { onBackPressed() }
        binding.outsideView.setOnClickListener { onBackPressed() }
    }

    override fun getContentLayout(): Any = com.pridatra.message.R.layout.message_activity_office_message_simple

    override fun onEmptyListShown() {
        super.onEmptyListShown()
        // The parent check stops a second empty callback from adding the same view again, which
        // would throw, since a view can have only one parent.
        if (emptyLayout.parent == null) binding.emptyViewContainer.addView(emptyLayout, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        binding.emptyViewContainer.visible()
    }

    override fun showContent() {
        super.showContent()
        // The container is hidden rather than the empty view removed, so the next empty list only
        // has to show it again.
        binding.emptyViewContainer.gone()
    }

    override fun getSessionId(): String = "100"

    override fun getPageTitle(): String = "system_msg"

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun shouldShowBackButton() = true

    override fun getRefreshLayout(): XStaticRefreshLayout = binding.refreshLayout

    override fun showTitleBar() = false

    override fun isFinishOnClose(): Boolean = true

    override fun finish() {
        super.finish()
        // Applied right after super.finish(), so every close path, back key, close button or
        // outside tap, plays the same exit animation.
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit)
    }
}
