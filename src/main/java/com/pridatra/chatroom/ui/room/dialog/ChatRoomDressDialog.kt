/*
 * Shows a bottom sheet whose tabs and pages come from the dress config stream of the
 * activity-shared room view model. initViews sets up an adapter and a tab mediator that both read
 * configs, starts collecting the stream, and then asks for the room scene's config. Each emission
 * replaces the list and refreshes the pager. If tabIndex is valid for the new list, the pager
 * jumps to that tab without animation.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hb.lib.base.extension.dpToPx
import com.pridatra.chatroom.R
import com.pridatra.chatroom.ui.room.dialog.fragment.ChatRoomNewDressFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.mine.api.bean.MineDressConfigBean
import hb.kotlin_extension.argument
import hb.xstyle.xdialogfragment.XDialogFragment
import kotlinx.coroutines.launch

/**
 * The room's dress sheet (the more menu, the "dress" link, the room's guide message): one tab per
 * kind of dress the room offers (the room's dress config), each listing the user's dresses of that
 * kind to put on or take off. [tabIndex] opens that tab (-1: the first).
 */
class ChatRoomDressDialog : XDialogFragment() {

    companion object {
        /** The room's scene of the dress config. */
        const val SCENE_ROOM = 2

        fun newInstance(tabIndex: Int = -1) = ChatRoomDressDialog().apply { this.tabIndex = tabIndex }
    }

    private var tabIndex: Int by argument(-1)

    private val roomViewModel: ChatRoomViewModel by activityViewModels()
    /**
     * Backs both the adapter's page count and the tab titles. It is changed only inside the
     * collector, where notifyDataSetChanged follows so that the pager and the tabs stay in step.
     */
    private val configs = mutableListOf<MineDressConfigBean>()
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    override fun initConfig(argumentBundle: Bundle) {
        applyConfig(ConfigStyle.BOTTOM.getConfig())
    }

    override fun createContentView(): Any {
        val context = requireContext()
        tabLayout = TabLayout(context).apply { id = R.id.tabLayout }
        viewPager = ViewPager2(context).apply { id = R.id.viewPager }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(tabLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(viewPager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 420.dpToPx(context)))
        }
    }

    override fun initViews(view: View?) {
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = configs.size

            // A config with no type opens its page with type 0.
            override fun createFragment(position: Int): Fragment = ChatRoomNewDressFragment.newInstance(configs[position].type ?: 0)
        }
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = configs[position].tabName }.attach()
        // Collection is tied to the view's lifecycle, so it stops when the dialog's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            roomViewModel.dressConfigStream.collect { list ->
                configs.clear()
                configs.addAll(list)
                viewPager.adapter?.notifyDataSetChanged()
                // With tabIndex 2 and three configs, the third tab is selected. The default -1, or
                // 5 with three configs, leaves the pager where it is, which is the first page when
                // the list first arrives.
                if (tabIndex in configs.indices) viewPager.setCurrentItem(tabIndex, false)
            }
        }
        roomViewModel.obtainDressConfig(SCENE_ROOM)
    }
}
