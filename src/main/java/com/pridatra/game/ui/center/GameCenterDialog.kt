/*
 * Shows a bottom sheet with a four-column grid of game entrances and the game hall fragment below
 * it. initViews wires up the grid and the hall. initData then loads the entrances for the entrance
 * id and the room or chat id in the arguments. A tap passes the chosen entrance's link to the
 * router, optionally tagged with where it came from, and then the sheet may close. Every setting
 * comes from the arguments bundle that newInstance builds.
 */
package com.pridatra.game.ui.center

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.addUrlParam
import com.hb.lib.base.router.ARouterManager
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.game.R
import com.pridatra.game.api.ui.center.GameCenterFragment
import com.pridatra.game.repository.GameRepository
import com.pridatra.game.ui.center.holder.GameCenterViewHolder
import hb.xadapter.XBaseAdapter
import hb.xrequest.launchRequest
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The game centre sheet of a room (gameType 1) or a tribe chat (2): the game entrances under
 * [entranceId] for the room or chat [extraId], and below them the game hall (GameCenterFragment).
 * A tapped entrance opens its link (with the room or chat in it when [useFrom]); [needPop]: the
 * sheet closes then.
 */
class GameCenterDialog : XDialogFragment() {

    /**
     * Created on first use in initViews, when the fragment is attached, so requireContext can
     * succeed there.
     */
    private val adapter by lazy {
        XBaseAdapter(requireContext()).apply {
            register(EntranceBean::class.java, GameCenterViewHolder::class.java)
        }
    }

    override fun initArguments(argumentBundle: Bundle) {
        setConfig(ConfigStyle.BOTTOM.toConfig())
    }

    override fun getContentView(): Any = R.layout.game_dialog_center

    override fun initViews(view: View?) {
        val list = view?.findViewById<RecyclerView>(R.id.rv_game_list) ?: return
        list.layoutManager = GridLayoutManager(requireContext(), 4)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, position ->
            adapter.getItemOrNull<EntranceBean>(position)?.let { onEntranceClick(it) }
        }
        // commitAllowingStateLoss lets the hall be placed even if the host's state was already
        // saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_game_hall, GameCenterFragment.newInstance())
            .commitAllowingStateLoss()
    }

    override fun initData(savedInstanceState: Bundle?) {
        val args = arguments ?: return
        lifecycleScope.launchRequest {
            // Missing ids are sent as empty strings, and a null result shows an empty grid.
            val entrances = GameRepository().getEntranceList(
                args.getString(KEY_ENTRANCE_ID).orEmpty(), args.getString(KEY_EXTRA_ID).orEmpty()
            )
            adapter.setData(entrances.orEmpty())
            adapter.notifyDataSetChanged()
        }
    }

    private fun onEntranceClick(entrance: EntranceBean) {
        val args = arguments ?: return
        // An entrance without a link is ignored and the sheet stays open.
        val url = entrance.url ?: return
        // Each parameter is added by appending addUrlParam's result to the string built so far:
        // relationType with the game type first, then relationUuid with extraId.
        val link = if (args.getBoolean(KEY_USE_FROM)) {
            (url + url.addUrlParam("relationType", args.getInt(KEY_GAME_TYPE).toString()))
                .let { it + it.addUrlParam("relationUuid", args.getString(KEY_EXTRA_ID)) }
        } else url
        ARouterManager.getInstance().dealJumpData_(activity, link)
        if (args.getBoolean(KEY_NEED_POP)) dismissAllowingStateLoss()
    }

    companion object {
        private const val KEY_ENTRANCE_ID = "entranceId"
        private const val KEY_GAME_TYPE = "gameType"
        private const val KEY_EXTRA_ID = "extraId"
        private const val KEY_NEED_POP = "needPop"
        private const val KEY_USE_FROM = "useFrom"

        fun newInstance(entranceId: String, gameType: Int, extraId: String, needPop: Boolean, useFrom: Boolean) =
            GameCenterDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_ENTRANCE_ID, entranceId)
                    putInt(KEY_GAME_TYPE, gameType)
                    putString(KEY_EXTRA_ID, extraId)
                    putBoolean(KEY_NEED_POP, needPop)
                    putBoolean(KEY_USE_FROM, useFrom)
                }
            }
    }
}
