/*
 * Full-screen list of family system messages on BaseLittleSecretaryActivity with session id "105".
 * It reuses the office message layout and binding and gives the base class that binding's refresh
 * layout and recycler view. During setupViews it sets the toolbar and back button, records this
 * page as both the entry and the last page, and sends a tribe tracking event.
 */
package com.pridatra.message.ui.secretary.full

import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.view.XStaticRefreshLayout
import com.pridatra.message.databinding.MessageActivityOfficeMessageBinding
import com.pridatra.message.ui.secretary.base.BaseLittleSecretaryActivity
import com.pridatra.tribe.api.track.TribeShuTrackUtil
import hb.hwsj.module_str.R

class TribeLittleSecretaryActivity : BaseLittleSecretaryActivity() {

    /**
     * Created from rootView on first access, so it is only valid once rootView exists.
     */
    private val binding by lazy { createBinding() }

    private fun createBinding(): MessageActivityOfficeMessageBinding {
        return MessageActivityOfficeMessageBinding.bind(rootView)
    }

    override fun getLayoutId(): Any = com.pridatra.message.R.layout.message_activity_office_message

    override fun setupViews() {
        super.setupViews()
        setupToolbarRes(R.string.message_family_system).setBackEnabled(true)
        // Track page view
        ThinkingDataGlobalValue.setEntryPageId(128)
        ThinkingDataGlobalValue.setLastPageId(128)
        // Sent from setupViews, so it fires once per view setup, not on every resume as the page
        // id in OfficeMessageFragment does.
        TribeShuTrackUtil.trackEvent(7)
    }

    override fun getRefreshLayout(): XStaticRefreshLayout = binding.refreshLayout

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun getSessionId(): String = "105"

    override fun getPageTitle(): String = "family_system_msg"

    override fun shouldShowBackButton(): Boolean = true
}
