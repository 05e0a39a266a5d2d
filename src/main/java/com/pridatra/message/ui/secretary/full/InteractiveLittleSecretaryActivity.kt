/*
 * Full-screen list of interactive messages on BaseLittleSecretaryActivity with session id "101".
 * Unlike the other activities here, it uses its own interactive message layout and binding. It
 * gives the base class that binding's refresh layout and recycler view and sets a toolbar title
 * with a back button.
 */
package com.pridatra.message.ui.secretary.full

import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.view.XStaticRefreshLayout
import com.pridatra.message.databinding.MessageActivityInteractiveMessageBinding
import com.pridatra.message.ui.secretary.base.BaseLittleSecretaryActivity
import hb.hwsj.module_str.R

class InteractiveLittleSecretaryActivity : BaseLittleSecretaryActivity() {

    /**
     * Bound from rootView on first access, so reading it before rootView exists would not work.
     */
    val binding by lazy { createBinding() }

    private fun createBinding(): MessageActivityInteractiveMessageBinding {
        return MessageActivityInteractiveMessageBinding.bind(rootView)
    }

    override fun getLayoutId(): Any = com.pridatra.message.R.layout.message_activity_interactive_message

    override fun setupViews() {
        super.setupViews()
        // The base setup runs first, then the toolbar title and back navigation are applied.
        setupToolbarRes(R.string.message_interactive).setBackEnabled(true)
    }

    override fun getRefreshLayout(): XStaticRefreshLayout = binding.refreshLayout

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun getSessionId(): String = "101"

    override fun getPageTitle(): String = "interactive_msg"

    override fun shouldShowBackButton(): Boolean = true
}
