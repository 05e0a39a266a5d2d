/*
 * Full-screen list of security assistant messages on BaseLittleSecretaryActivity with session id
 * "106". It reuses the office message layout and binding and gives the base class that binding's
 * refresh layout and recycler view. setupViews adds a toolbar with the security assistant title
 * and a back button.
 */
package com.pridatra.message.ui.secretary.full

import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.view.XStaticRefreshLayout
import com.pridatra.message.databinding.MessageActivityOfficeMessageBinding
import com.pridatra.message.ui.secretary.base.BaseLittleSecretaryActivity
import hb.hwsj.module_str.R

class SecretaryLittleSecretaryActivity : BaseLittleSecretaryActivity() {

    /**
     * Private and made lazily from rootView, so it can only be read after rootView exists.
     */
    private val binding by lazy { createBinding() }

    private fun createBinding(): MessageActivityOfficeMessageBinding {
        return MessageActivityOfficeMessageBinding.bind(rootView)
    }

    override fun getLayoutId(): Any = com.pridatra.message.R.layout.message_activity_office_message

    override fun setupViews() {
        super.setupViews()
        // The base class sets up its views first, then this call applies the toolbar title and
        // back button.
        setupToolbarRes(R.string.message_security_assistant).setBackEnabled(true)
    }

    override fun getRefreshLayout(): XStaticRefreshLayout = binding.refreshLayout

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun getSessionId(): String = "106"

    override fun getPageTitle(): String = "security_assistant_msg"

    override fun shouldShowBackButton(): Boolean = true
}
