package com.pridatra.message.ui.secretary.full

import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.view.XStaticRefreshLayout
import com.pridatra.message.databinding.MessageActivityOfficeMessageBinding
import com.pridatra.message.ui.secretary.base.BaseLittleSecretaryActivity
import hb.hwsj.module_str.R

/**
 * The system (office) messages: session "100", page title "system_msg", the messages tab's
 * "system_msg" row and the "officeMessage" link open it.
 */
class OfficeLittleSecretaryActivity : BaseLittleSecretaryActivity() {

    val binding by lazy { MessageActivityOfficeMessageBinding.bind(rootView) }

    override fun getLayoutId(): Any = com.pridatra.message.R.layout.message_activity_office_message

    override fun setupViews() {
        super.setupViews()
        // the same title as the conversation row of "system_msg"
        setupToolbarRes(R.string.OD).setBackEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // the office messages' page id, as OfficeMessageFragment sets it
        ThinkingDataGlobalValue.setCurrentPageId(160)
    }

    override fun getRefreshLayout(): XStaticRefreshLayout = binding.refreshLayout

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun getSessionId(): String = "100"

    override fun getPageTitle(): String = "system_msg"

    override fun shouldShowBackButton(): Boolean = true
}
