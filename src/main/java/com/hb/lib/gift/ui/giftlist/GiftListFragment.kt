package com.hb.lib.gift.ui.giftlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.hb.lib.gift.bean.GiftPanelBean
import com.hb.lib.gift.dialog.GiftListPopup
import com.hb.lib.gift.viewHolder.GiftViewHolder
import com.pridatra.api.bean.GiftBean
import hb.xadapter.XBaseAdapter

/**
 * One page of the gift panel: the gifts of its tab ([getPanelBean]) in a grid, one of them
 * selected (the first until the user picks one). A pick tells the panel (updateSendPanel).
 */
class GiftListFragment : Fragment() {

    companion object {
        private const val KEY_SCENE = "KeySceneInfo"
        private const val KEY_PANEL = "KeyPanelInfo"

        fun newInstance(sceneType: Int, panel: GiftPanelBean) = GiftListFragment().apply {
            arguments = Bundle().apply { putInt(KEY_SCENE, sceneType); putString(KEY_PANEL, Gson().toJson(panel)) }
        }
    }

    /** Kept in the arguments, so that a page the system recreates has its tab too. */
    private val panel: GiftPanelBean? by lazy { Gson().fromJson(arguments?.getString(KEY_PANEL), GiftPanelBean::class.java) }
    private var selectedUuid: String? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: XBaseAdapter? = null
    private var panelStyle = 0

    private val gifts: List<GiftBean> get() = panel?.giftInfos.orEmpty()

    fun getPanelBean(): GiftPanelBean? = panel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.overScrollMode = View.OVER_SCROLL_NEVER
        list.layoutManager = GridLayoutManager(inflater.context, spanCount(panelStyle))
        val giftAdapter = XBaseAdapter(inflater.context, gifts)
        giftAdapter.register(GiftBean::class.java, GiftViewHolder::class.java)
        giftAdapter.setOnBindListener { holder ->
            (holder as? GiftViewHolder)?.filter = { it.uuid != null && it.uuid == currentSelection()?.uuid }
        }
        giftAdapter.setOnItemClickListener { _, position ->
            gifts.getOrNull(position)?.let { selectGift(it.uuid ?: "") }
        }
        list.adapter = giftAdapter
        adapter = giftAdapter
        recyclerView = list
        return list
    }

    /** The selected gift: the one picked, else the page's first. */
    private fun currentSelection(): GiftBean? =
        gifts.firstOrNull { it.uuid == selectedUuid } ?: gifts.firstOrNull()

    /** The gift to send. */
    fun getGiftList(): GiftBean? = currentSelection()

    /** Selects the gift [uuid] of this page and tells the panel. */
    fun selectGift(uuid: String) {
        if (gifts.none { it.uuid == uuid }) return
        selectedUuid = uuid
        adapter?.notifyDataSetChanged()
        (parentFragment as? GiftListPopup)?.updateSendPanel()
    }

    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    /** The panel's layout (the first tab cycles it): 0 four columns, 1 three, 2 two. */
    fun updatePanelStyle(style: Int) {
        panelStyle = style
        (recyclerView?.layoutManager as? GridLayoutManager)?.spanCount = spanCount(style)
        adapter?.notifyDataSetChanged()
    }

    private fun spanCount(style: Int) = when (style) {
        1 -> 3
        2 -> 2
        else -> 4
    }
}
