/*
 * Shows the security-assistant message list in a rounded panel over a transparent status bar, with
 * BaseLittleSecretaryActivity loading it through the recycler and refresh views returned here. It
 * also reads an optional message type from the launching intent and exposes it to callers. The
 * placeholder view is attached on the first empty result and then shown or hidden as content
 * arrives. The close button and the outside area both dismiss through onBackPressed.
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

class HalfScreenSecretaryLittleSecretaryActivity : BaseLittleSecretaryActivity() {
    /**
     * Must not be read before the base sets the content layout; initViews is its first use.
     */
    private val binding by lazy { MessageActivityOfficeMessageSimpleBinding.bind(contentView) }
    private val emptyLayout by lazy {
        ChatDefaultEmptyLayout(activity).apply {
            setEmptyImage(R.drawable.lib4_base_default_empty)
            setEmptyText(resources.getString(hb.hwsj.module_str.R.string.no_data_click_refresh))
            setButton("", null)
            setBackgroundColor(hb.xstyle.R.color.white.toColor())
        }
    }
    /**
     * Read once from the launching intent on first access; it stays null when the extra "MSG_TYPE"
     * is missing.
     */
    private val msgType by lazy { intent.getStringExtra("MSG_TYPE") }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        setPortraitOrientation()
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // Also requests portrait here, because the two-argument onCreate runs only for activities
        // that persist across reboots.
        setPortraitOrientation()
        super.setupContent(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        BarUtils.transparentStatusBar(window)
        binding.contentLayout.setBackgroundResource(R.drawable.base_shape_bg_black_50_corner_10)
        binding.titleView.setText(hb.hwsj.module_str.R.string.message_security_assistant_msg)
        binding.closeView.setOnClickListener { onBackPressed() }
        binding.outsideView.setOnClickListener { onBackPressed() }
    }

    override fun getContentLayout(): Any = com.pridatra.message.R.layout.message_activity_office_message_simple

    override fun onEmptyListShown() {
        super.onEmptyListShown()
        // The parent check keeps the same placeholder from being added twice.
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

    /**
     * Public accessor for the intent value; it can return null.
     */
    fun getMessageType(): String? {
        return msgType
    }

    override fun getSessionId(): String = "106"

    override fun getPageTitle(): String = "security_assistant_msg"

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun shouldShowBackButton() = true

    override fun getRefreshLayout(): XStaticRefreshLayout = binding.refreshLayout

    override fun showTitleBar() = false

    override fun isFinishOnClose(): Boolean = true

    /**
     * The pending transition takes effect because it is set immediately after super.finish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit)
    }
}
