/*
 * Shows the bag's record as a scrollable tab strip over a pager, with one page per item type. The
 * tab list comes from the view model's dress configuration for scene 1. initData collects
 * dressConfigs and requests the configuration. Each success replaces configs and refreshes the
 * adapter. The page count, the pages and the tab titles all read from configs, so the pager stays
 * empty until the first success arrives.
 */
package com.pridatra.mine.ui.bag.activity

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.UiState
import com.pridatra.mine.api.bean.MineDressConfigBean
import com.pridatra.mine.ui.bag.fragment.MineBagRecordListFragment
import com.pridatra.mine.ui.bag.vm.MineCollectionViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import hb.hwsj.module_str.R as StrR

/** The bag's record: one tab per item type of the bag (the collections' dress types), each listing its record. */
class MineBagRecordActivity : ChatMVVMActivity<MineCollectionViewModel>() {

    /**
     * Refilled in place rather than reassigned, so the adapter and the tab mediator keep reading
     * the same list.
     */
    private val configs = ArrayList<MineDressConfigBean>()
    private lateinit var viewPager: ViewPager2

    override fun createContentView(): Any {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val tabLayout = TabLayout(this)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        root.addView(tabLayout)
        viewPager = ViewPager2(this)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = configs.size

            override fun createFragment(position: Int): Fragment =
                MineBagRecordListFragment.newInstance(configs[position])
        }
        // A height of 0 with weight 1 lets the pager take all the space left under the tab strip.
        root.addView(viewPager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        // attach() creates one tab per adapter item and rebuilds the tabs when the adapter reports
        // changes, titling each tab from configs at its position.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = configs[position].tabName
        }.attach()
        return root
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_bag_record_title).setShowBack(true)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        lifecycleScope.launch {
            viewModel.dressConfigs.collect { state ->
                UiState.doSuccess(state) { list ->
                    configs.clear()
                    // A null success list gives zero tabs rather than an error.
                    configs.addAll(list.orEmpty())
                    // The whole data set is reported as changed, so the pages and the tabs are
                    // rebuilt from the new list.
                    viewPager.adapter?.notifyDataSetChanged()
                }
            }
        }
        viewModel.obtainDressConfig(SCENE_BAG)
    }

    companion object {
        /** The dress configuration of the bag (the same item types as my collections). */
        private const val SCENE_BAG = 1
    }
}
