/*
 * Shows a bottom sheet with a two-page pager, holding the weekly task group and the task list, for
 * the tribe id given to newInstance. The same type list drives both the pager adapter and the tab
 * titles, so the two must keep the same order. The pager is given its adapter before initTabs
 * binds the navigator to it.
 */
package com.pridatra.tribe.ui.home.dialog

import android.os.Bundle
import android.view.View

import com.hb.lib.base.extension.getStringRes
import com.hb.lib.widget.magic.TimoCommonNavigator
import com.pridatra.tribe.databinding.TribeDialogWeeklyTaskLayoutBinding
import com.pridatra.tribe.ui.home.TirbeHomeViewPagerAdapter

import hb.hwsj.module_str.R
import hb.utils.ScreenUtils
import hb.xstyle.xdialogfragment.XDialogFragment

class TribeTaskDialog : XDialogFragment() {

    companion object {
        fun newInstance(tribeId: Long): TribeTaskDialog {
            return TribeTaskDialog().apply {
                arguments = Bundle().apply {
                    putLong("TRIBE_ID", tribeId)
                }
            }
        }
    }

    /**
     * The id falls back to 0 when there are no arguments.
     */
    private val tribeId by lazy {
        arguments?.getLong("TRIBE_ID", 0L) ?: 0L
    }


    private lateinit var mBinding: TribeDialogWeeklyTaskLayoutBinding

    override fun getContentView(): Any {
        mBinding = TribeDialogWeeklyTaskLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initConfig(argumentBundle: Bundle) {
        // The sheet is configured as not cancelable, and its height is 75 percent of the screen
        // height, truncated: a 2000 px screen gives 1500 px.
        val style = ConfigStyle.BOTTOM.createConfig()
            .setCancelable(false)
            .setHeight((ScreenUtils.getScreenHeight() * 0.75f).toInt())
        setConfig(style)
    }

    override fun initViews(view: View?) {
        // Codes 0 and 1 pick the weekly task group page and the task page in the adapter. The true
        // flag passed below tells those pages that they are shown inside a dialog.
        val types = mutableListOf<Int>().apply {
            add(0)
            add(1)
        }
        // A limit of 3 is more than the two pages, so both pages stay created while the user
        // swipes.
        mBinding.mViewPager.offscreenPageLimit = 3
        mBinding.mViewPager.setAdapter(
            TirbeHomeViewPagerAdapter(childFragmentManager, tribeId, types, true)
        )

        initTabs(types)
    }

    private fun initTabs(types: MutableList<Int>) {
        val navigator = TimoCommonNavigator(context).apply {
            // Titles come from the same codes as the pages, so tab i labels page i. An unknown
            // code would get an empty title.
            setItems(types.map {
                when (it) {
                    0 -> getStringRes(R.string.D3)
                    1 -> getStringRes(R.string.B2)
                    else -> ""
                }
            })
            bindViewPager(mBinding.tabLayout, mBinding.mViewPager)
        }
        mBinding.tabLayout.navigator = navigator
    }
}
