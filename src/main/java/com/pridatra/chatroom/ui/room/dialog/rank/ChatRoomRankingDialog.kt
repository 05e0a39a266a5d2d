/*
 * Shows two pages in a bottom sheet three quarters of the screen high, each a
 * ChatRoomRankingListFragment for the current room over the day range. The types list decides
 * which pages exist and in what order. The titles list must stay in the same order, because the
 * navigator's tabs and the pager's pages are matched by position.
 */
package com.pridatra.chatroom.ui.room.dialog.rank

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.hb.lib.base.extension.getResString
import com.hb.lib.widget.magic.TimoCommonNavigator
import com.pridatra.chatroom.R
import com.pridatra.chatroom.helper.ChatRoomHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import hb.utils.ScreenUtils
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The room's contribution ranking (the top bar's contribution row): a wealth page (who gave the
 * most, [ChatRoomRankingListFragment]'s contributeType 100) and a charm page (who received the
 * most), each the day's list of the current room.
 */
class ChatRoomRankingDialog : XDialogFragment() {

    companion object {
        const val TYPE_WEALTH = 100
        const val TYPE_CHARM = 200
        const val DATE_DAY = 1

        fun newInstance() = ChatRoomRankingDialog()
    }

    override fun onConfigure(argumentBundle: Bundle) {
        val config = ConfigStyle.BOTTOM.createConfig()
        config.setHorizontalMargin(0)
        // With a 2000 px screen the sheet is 1500 px high. The Int conversion drops any fraction.
        config.setHeight((ScreenUtils.getScreenHeight() * 0.75).toInt())
        setConfig(config)
    }

    override fun getLayoutId(): Any = R.layout.chatroom_dialog_ranking

    override fun initViews(view: View?) {
        view ?: return
        val types = listOf(TYPE_WEALTH, TYPE_CHARM)
        val titles = listOf(
            getResString(hb.hwsj.module_str.R.string.chatroom_rank_wealth, context),
            getResString(hb.hwsj.module_str.R.string.chatroom_rank_charm, context)
        )
        val pager = view.findViewById<ViewPager2>(R.id.viewPager)!!
        // Read once, when the views are built. Every page gets this id, so the pages keep showing
        // the room that was current when the dialog opened.
        val partyId = ChatRoomHelper.getInstance().getRoomId()
        // Built on childFragmentManager and the dialog's lifecycle, so the page fragments belong
        // to this dialog.
        pager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int = types.size
            override fun createFragment(position: Int): Fragment =
                ChatRoomRankingListFragment.newInstance(types[position], DATE_DAY, partyId)
        }
        val navigator = TimoCommonNavigator(context)
        navigator.setItems(titles)
        val tabs = view.findViewById<MagicIndicator>(R.id.tabLayout)!!
        tabs.navigator = navigator
        // This is bound only after the pager has its adapter and the indicator has its navigator.
        navigator.bindViewPager(tabs, pager)
    }
}
