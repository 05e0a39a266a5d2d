/*
 * Shows one list of offline-web match records in a RecyclerView, read from the debug manager of
 * the XWebOfflineManager singleton. newInstance sets the match type and also stores it in the
 * arguments. onViewReady then reads the type back, picks the module or base list, registers the
 * bean and view holder pair with XBaseAdapter, and adds a vertical black divider.
 */
package hb.common.widget.webview.offline.debug

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import hb.common.databinding.WebOfflineDebugMatchListFragmentBinding
import hb.common.widget.webview.offline.XWebOfflineManager
import hb.xadapter.XBaseAdapter
import hb.xstatic.core.XBaseFragment

class OfflineWebDebugMatchListFragment : XBaseFragment() {
    // 1 lists the module matches, any other value the base package matches
    private var matchType = 1
    private lateinit var binding: WebOfflineDebugMatchListFragmentBinding
    private lateinit var adapter: XBaseAdapter
    private lateinit var debugManager: XWebOfflineDebugManager

    override fun onCreateContentView(): Any {
        binding = WebOfflineDebugMatchListFragmentBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewReady() {
        super.onViewReady()

        // The debug manager is fetched here and not at construction, so it is taken from the
        // singleton each time the view is set up.
        debugManager =  XWebOfflineManager.getInstance().getDebugManager()
        // A fragment the system recreated (rotation, process restore) takes its type from the arguments.
        arguments?.let { this.matchType = it.getInt("matchType", this.matchType) }

        // newInstance(2), as used for the activity's second tab, takes the else branch and shows
        // the base list.
        if (this.matchType == 1) {
            // The adapter gets the list once, at view setup.
            this.adapter = XBaseAdapter(this.context,   debugManager.getModuleMatchList())
        } else {
            this.adapter = XBaseAdapter(this.context,   debugManager.getBaseMatchList())
        }

        // Items of class XWebOfflineDebugMatchBean in the chosen list are bound through
        // XWebOfflineDebugMatchViewHolder.
        this.adapter.register(XWebOfflineDebugMatchBean::class.java, XWebOfflineDebugMatchViewHolder::class.java)
        // The RecyclerView needs a layout manager before it can lay out any rows.
        this.binding.recyclerView.layoutManager = LinearLayoutManager(this.context)
        this.binding.recyclerView.adapter = this.adapter

        this.binding.recyclerView.addItemDecoration(
            DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ColorDrawable(Color.BLACK))
            }
        )
    }

    companion object {
        /**
         * setMatchType is private, so newInstance is the only way to set the type. A fragment
         * built with the plain constructor keeps the default 1 and shows module matches.
         */
        fun newInstance(type: Int): OfflineWebDebugMatchListFragment {
            return OfflineWebDebugMatchListFragment().setMatchType(type)
        }
    }

    private fun setMatchType(type: Int): OfflineWebDebugMatchListFragment {
        // Must run before onViewReady, because that is when the list is chosen from matchType. The
        // arguments keep it for a recreated fragment.
        this.matchType = type
        // This replaces any arguments that were already set.
        this.arguments = Bundle().apply { putInt("matchType", type) }
        return this
    }
}
