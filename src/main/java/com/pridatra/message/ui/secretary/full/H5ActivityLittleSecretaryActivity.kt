/*
 * Full-screen message list for the activity assistant, built on BaseLittleSecretaryActivity with
 * session id "104". It reuses the office message layout and binding, gives the base class the
 * refresh layout and recycler view from that binding, and adds a toolbar with a back button.
 */
package com.pridatra.message.ui.secretary.full

import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.view.XStaticRefreshLayout
import com.pridatra.message.databinding.MessageActivityOfficeMessageBinding
import com.pridatra.message.ui.secretary.base.BaseLittleSecretaryActivity
import hb.hwsj.module_str.R
import hb.kotlin_extension.setViewPadding
import hb.utils.SizeUtils

class H5ActivityLittleSecretaryActivity : BaseLittleSecretaryActivity() {

    /**
     * Made from rootView on first access, so it is usable only once rootView exists.
     */
    val binding by lazy { createBinding() }

    private fun createBinding(): MessageActivityOfficeMessageBinding {
        return MessageActivityOfficeMessageBinding.bind(rootView)
    }

    override fun getLayoutId(): Any = com.pridatra.message.R.layout.message_activity_office_message

    override fun setupViews() {
        super.setupViews()
        setupToolbarRes(R.string.message_activity_assistant).setBackEnabled(true)
        // Gives the list a bottom padding of 20dp, converted to pixels for the screen density,
        // with zero for the other three arguments.
        binding.recyclerView.setViewPadding(0, 0, 0, SizeUtils.dp2px(20f))
    }

    override fun getRefreshLayout(): XStaticRefreshLayout = binding.refreshLayout

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun getSessionId(): String = "104"

    override fun getPageTitle(): String = "activity_assistant_msg"

    override fun shouldShowBackButton(): Boolean = true
}
