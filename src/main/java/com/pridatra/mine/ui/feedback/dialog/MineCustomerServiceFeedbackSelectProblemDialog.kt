/*
 * Shows a bottom dialog with one list row per problem type. newInstance puts the types into the
 * arguments, and `types` reads them back lazily. The caller's listener lives only in a field, so
 * after the system recreates the dialog it is null, and a pick then only closes the dialog. Each
 * click turns the row position into a type through the same list the adapter shows.
 */
package com.pridatra.mine.ui.feedback.dialog

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.mine.api.bean.MineCustomerServiceProblemTypeBean
import com.pridatra.mine.ui.feedback.dialog.holder.MineCustomerServiceSelectProblemTypeViewHolder
import hb.xadapter.XBaseAdapter
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The problem types of the feedback form as a bottom list; picking one reports it and closes.
 */
class MineCustomerServiceFeedbackSelectProblemDialog : XDialogFragment() {

    private var onItemSelected: ((MineCustomerServiceProblemTypeBean) -> Unit)? = null

    /**
     * Read on first use. A missing bundle or key gives an empty list, which means an empty dialog
     * rather than a crash.
     */
    private val types: ArrayList<MineCustomerServiceProblemTypeBean> by lazy {
        ParcelableCompatUtils.getParcelableArrayList(arguments, KEY_TYPES, MineCustomerServiceProblemTypeBean::class.java)
            ?: arrayListOf()
    }

    fun setOnItemSelectedListener(listener: (MineCustomerServiceProblemTypeBean) -> Unit) {
        onItemSelected = listener
    }

    /**
     * Only sets the bottom style; the list itself comes from `types`, not from this bundle
     * parameter.
     */
    override fun initArguments(argumentBundle: Bundle) {
        initDialogStyle(ConfigStyle.BOTTOM.value())
    }

    override fun createContentView(): Any {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        val adapter = XBaseAdapter(requireContext(), types)
        adapter.register(MineCustomerServiceProblemTypeBean::class.java, MineCustomerServiceSelectProblemTypeViewHolder::class.java)
        adapter.setOnItemClickListener { _, position ->
            types.getOrNull(position)?.let { onItemSelected?.invoke(it) }
            // Dismissing while allowing state loss avoids an exception when the click lands after
            // the host saved its state.
            dismissAllowingStateLoss()
        }
        list.adapter = adapter
        return list
    }

    companion object {
        private const val KEY_TYPES = "types"

        @JvmStatic
        fun newInstance(types: ArrayList<MineCustomerServiceProblemTypeBean>): MineCustomerServiceFeedbackSelectProblemDialog =
            MineCustomerServiceFeedbackSelectProblemDialog().apply {
                arguments = Bundle().apply { putParcelableArrayList(KEY_TYPES, types) }
            }
    }
}
