package com.pridatra.mine.ui.bag.activity

import android.content.Context
import android.content.Intent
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
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.bag.fragment.NewMineCollectionsFragment
import com.pridatra.mine.ui.bag.vm.MineCollectionViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import hb.hwsj.module_str.R as StrR

/**
 * My collections (ornaments): one tab per dress type the server configures, each listing the
 * user's items of that type. Opens on the tab of the type it is given, else the first; a tab
 * with new items carries a dot until its page is seen.
 */
class MineMyCollectionsActivity : ChatMVVMActivity<MineCollectionViewModel>() {

    private val configs = ArrayList<MineDressConfigBean>()
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    override fun createContentView(): Any {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        tabLayout = TabLayout(this)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        root.addView(tabLayout)
        viewPager = ViewPager2(this)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = configs.size

            override fun createFragment(position: Int): Fragment =
                NewMineCollectionsFragment.newInstance(configs[position])
        }
        root.addView(viewPager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = configs[position].tabName
        }.attach()
        return root
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_my_collections).setShowBack(true)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        val wantedType = intent.getIntExtra(MinePinsRouter.KEY_ORNAMENTS_TYPE_ID, -1)
        lifecycleScope.launch {
            viewModel.dressConfigs.collect { state ->
                UiState.doSuccess(state) { list ->
                    configs.clear()
                    configs.addAll(list.orEmpty())
                    viewPager.adapter?.notifyDataSetChanged()
                    configs.indexOfFirst { it.type == wantedType }
                        .takeIf { it >= 0 }
                        ?.let { viewPager.setCurrentItem(it, false) }
                    configs.forEach { refreshTabNewState(it.type ?: 0) }
                }
            }
        }
        viewModel.obtainDressConfig(SCENE_COLLECTIONS)
    }

    /** Shows or hides the new-items dot of the tab of [type]. */
    fun refreshTabNewState(type: Int) {
        val index = configs.indexOfFirst { it.type == type }
        val tab = tabLayout.getTabAt(index) ?: return
        if (configs[index].hasNew == true) tab.orCreateBadge else tab.removeBadge()
    }

    /** The tab of [type] was seen: its dot goes. */
    fun clearTabNewFlag(type: Int) {
        configs.firstOrNull { it.type == type }?.hasNew = false
        refreshTabNewState(type)
    }

    companion object {
        /** The dress configuration of the collections page. */
        private const val SCENE_COLLECTIONS = 1

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MineMyCollectionsActivity::class.java))
        }
    }
}
