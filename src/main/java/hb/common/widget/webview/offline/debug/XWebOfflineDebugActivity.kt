/*
 * Debug screen for offline web content with three ViewPager2 tabs (module matches, base package
 * matches, file list) and two switches. The switches start from
 * XWebOfflineDebugManager.isModuleEnabled and isBaseEnabled, and each change is written back
 * through setModuleEnabled or setBaseEnabled. TabLayoutMediator labels the tabs from tabTitles by
 * position, and OfflineWebDebugFragmentAdapter builds the page for each position.
 */
package hb.common.widget.webview.offline.debug

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.CompoundButton

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import hb.common.databinding.ActivityOfflineWebDebugBinding
import hb.xstatic.core.XBaseActivity

class XWebOfflineDebugActivity : XBaseActivity() {
    private lateinit var binding: ActivityOfflineWebDebugBinding
    /**
     * The order must match createFragment: index 0 is the module list, 1 the base list, 2 the file
     * list. There must be at least getItemCount() entries, or bindTab throws
     * IndexOutOfBoundsException.
     */
    private val tabTitles = listOf("模块命中", "基础包命中", "文件列表")

    override fun onCreateContentView(): Any {
        binding = ActivityOfflineWebDebugBinding.inflate(LayoutInflater.from(this))
        return binding.root
    }

    override fun onViewReady() {
        super.onViewReady()
        binding.apply {
            // 设置ViewPager
            viewPager.adapter = OfflineWebDebugFragmentAdapter(lifecycle, supportFragmentManager)

            // 关联TabLayout和ViewPager
            TabLayoutMediator(tabLayout,viewPager, this@XWebOfflineDebugActivity::bindTab).attach()

            // The saved state is applied before the listener is registered, so setting it here
            // does not call setModuleEnabled.
            moduleSwitch.isChecked = XWebOfflineDebugManager.isModuleEnabled()
            moduleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onModuleCheckChanged(this, buttonView, isChecked)
            }

            // The same order as the module switch: restore the state first, then listen.
            baseSwitch.isChecked = XWebOfflineDebugManager.isBaseEnabled()
            baseSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onBaseCheckChanged(this, buttonView, isChecked)
            }
        }
    }

    private fun bindTab(tab: TabLayout.Tab, i: Int) {
        tab.text = tabTitles[i]
    }

    private fun onModuleCheckChanged(
        binding: ActivityOfflineWebDebugBinding,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        binding.moduleSwitch.isChecked = isChecked
        // Each toggle is stored at once; the binding passed in is the receiver of the apply block
        // in onViewReady.
        XWebOfflineDebugManager.setModuleEnabled(isChecked)
    }

    private fun onBaseCheckChanged(
        binding: ActivityOfflineWebDebugBinding,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        binding.baseSwitch.isChecked = isChecked
        // This stores the base flag in the same way setModuleEnabled stores the module flag.
        XWebOfflineDebugManager.setBaseEnabled(isChecked)
    }

    // 适配器
    class OfflineWebDebugFragmentAdapter(
        lifecycle: Lifecycle, fragmentManager: FragmentManager
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * Positions 0 and 1 use the same list fragment with types 1 and 2; any other position,
         * which is only 2 here, gives the file list.
         */
        override fun createFragment(i: Int): Fragment {
            return when (i) {
                0 -> OfflineWebDebugMatchListFragment.newInstance(1)
                1 -> OfflineWebDebugMatchListFragment.newInstance(2)
                else -> XWebOfflineDebugFileListFragment()
            }
        }

        /**
         * This count must not exceed the size of tabTitles.
         */
        override fun getItemCount() = 3
    }

    companion object {
        fun start(context: Context) {
            // The intent has no NEW_TASK flag, so the context passed should be an activity.
            val intent = Intent(context, XWebOfflineDebugActivity::class.java)

            context.startActivity(intent)
        }
    }
}
