/*
 * Shows one list of little-secretary messages inside a fragment by handing
 * BaseLittleSecretaryFragment its layout, refresh layout, recycler view, secretary id, message
 * type and message code, and by asking for EventBus. Callers pass the message code through
 * newInstance, which stores it in the arguments. msgCode is read from those arguments on first
 * use. Because binding is made from rootView, the refresh layout and recycler view can only be
 * fetched once rootView exists.
 */
package com.pridatra.message.ui.secretary.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.view.XStaticRefreshLayout
import com.pridatra.message.R
import com.pridatra.message.databinding.MessageFragmentOfficeMessageBinding
import com.pridatra.message.ui.secretary.base.BaseLittleSecretaryFragment

class OfficeMessageFragment : BaseLittleSecretaryFragment() {

    /**
     * Bound to rootView on first access rather than at construction, so it must not be read before
     * rootView is available.
     */
    val binding by lazy { createBinding() }

    // Read lazily so the arguments set by newInstance are already attached
    private val msgCode by lazy { arguments?.getString(MSG_CODE_KEY) ?: "20001" }

    companion object {
        const val MSG_CODE_KEY = "MSG_CODE"

        /**
         * Build the fragment through this method: one made with the plain constructor has no
         * arguments, so msgCode falls back to "20001".
         */
        fun newInstance(msgCode: String): OfficeMessageFragment {
            return OfficeMessageFragment().apply {
                val args = Bundle()
                args.putString(MSG_CODE_KEY, msgCode)
                arguments = args
            }
        }
    }

    private fun createBinding(): MessageFragmentOfficeMessageBinding {
        return MessageFragmentOfficeMessageBinding.bind(rootView)
    }

    override fun getSecretaryId(): String = "100"

    override fun getLayoutId(): Any = R.layout.message_fragment_office_message

    override fun getMessageType(): String = "system_msg"

    override fun getRefreshLayout(): XStaticRefreshLayout = binding.refreshLayout

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun needsEventBus(): Boolean = true

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this fragment sets the page id again.
        ThinkingDataGlobalValue.setCurrentPageId(160)
    }

    override fun getMsgCode(): String = this.msgCode
}
