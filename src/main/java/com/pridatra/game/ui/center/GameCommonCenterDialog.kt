/*
 * Shows a bottom sheet of game entrances in a four-column grid, loaded for the entrance id and
 * room id in its arguments. Each entrance is wrapped in the common multi-item bean that the grid's
 * holder expects. A tap sends the entrance's link to the router, optionally tagged with the room,
 * and then the sheet may close. Unlike the room and tribe sheet, this one has no game hall below
 * the grid.
 */
package com.pridatra.game.ui.center

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.addUrlParam
import com.hb.lib.base.router.ARouterManager
import com.pridatra.game.R
import com.pridatra.game.api.bean.GameHotType
import com.pridatra.game.api.bean.GameMultiBean
import com.pridatra.game.api.bean.GameMultiCommonBean
import com.pridatra.game.repository.GameRepository
import com.pridatra.game.ui.center.holder.GameCenterCommonViewHolder
import hb.xadapter.XBaseAdapter
import hb.xrequest.launchRequest
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The game centre sheet of a party room: the game entrances under [entranceId] for the room
 * [extraId], in the common game item. A tapped entrance opens its link (with the room in it when
 * [useFrom]); [needPop]: the sheet closes then.
 */
class GameCommonCenterDialog : XDialogFragment() {

    private val adapter by lazy {
        XBaseAdapter(requireContext()).apply {
            register(GameMultiCommonBean::class.java, GameCenterCommonViewHolder::class.java)
        }
    }

    override fun initArguments(argumentBundle: Bundle) {
        setConfig(ConfigStyle.BOTTOM.toConfig())
    }

    override fun getContentView(): Any = R.layout.game_dialog_common_center

    override fun initViews(view: View?) {
        val list = view?.findViewById<RecyclerView>(R.id.rv_game_list) ?: return
        list.layoutManager = GridLayoutManager(requireContext(), 4)
        list.adapter = adapter
        // The link is read back through the wrapper, and an item whose wrapper, entrance or link
        // is null does nothing.
        adapter.setOnItemClickListener { _, position ->
            adapter.getItemOrNull<GameMultiCommonBean>(position)?.multiBean?.entranceBean?.url?.let { onEntranceClick(it) }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val args = arguments ?: return
        lifecycleScope.launchRequest {
            // Missing ids become empty strings, and a null result shows an empty grid.
            val entrances = GameRepository().getEntranceList(
                args.getString(KEY_ENTRANCE_ID).orEmpty(), args.getString(KEY_EXTRA_ID).orEmpty()
            )
            // Each entrance goes in with the hot type's ordinal and null as GameMultiBean's first
            // argument, so the holder finds it under multiBean.entranceBean.
            adapter.setData(entrances.orEmpty().map {
                GameMultiCommonBean(GameHotType.GAME_HOT_HOT.ordinal, GameMultiBean(null, it))
            })
            adapter.notifyDataSetChanged()
        }
    }

    private fun onEntranceClick(url: String) {
        val args = arguments ?: return
        // relationType is always "1" here and relationUuid is extraId; each is appended by adding
        // addUrlParam's result to the string so far.
        val link = if (args.getBoolean(KEY_USE_FROM)) {
            (url + url.addUrlParam("relationType", "1")).let { it + it.addUrlParam("relationUuid", args.getString(KEY_EXTRA_ID)) }
        } else url
        ARouterManager.getInstance().dealJumpData_(activity, link)
        // When needPop is false the sheet stays open after the jump.
        if (args.getBoolean(KEY_NEED_POP)) dismissAllowingStateLoss()
    }

    companion object {
        private const val KEY_ENTRANCE_ID = "entranceId"
        private const val KEY_EXTRA_ID = "extraId"
        private const val KEY_NEED_POP = "needPop"
        private const val KEY_USE_FROM = "useFrom"

        fun newInstance(entranceId: String, extraId: String, needPop: Boolean, useFrom: Boolean) =
            GameCommonCenterDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_ENTRANCE_ID, entranceId)
                    putString(KEY_EXTRA_ID, extraId)
                    putBoolean(KEY_NEED_POP, needPop)
                    putBoolean(KEY_USE_FROM, useFrom)
                }
            }
    }
}
