/*
 * Hosts a two-tab notice message center. One tab list feeds both the TimoCommonNavigator indicator
 * and a ViewPager2 of NoticeMessageCenterFragment pages, in the same order, so tab index and page
 * index line up. initData asks the shared ShareAppViewModel for the top count. A
 * NoticeMessageInfoBean event loads that post's detail and opens it in preview.
 */
package com.pridatra.forum.ui.main.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.widget.viewpager2.CommonViewPager2FragmentAdapter
import com.hb.lib.widget.magic.TimoCommonNavigator
import com.pridatra.forum.bean.ForumTabBean
import com.pridatra.forum.bean.NoticeMessageInfoBean
import com.pridatra.forum.databinding.ForumActivityNoticeMessageCenterBinding
import com.pridatra.forum.ui.detail.activity.ForumPreviewDetailActivity
import com.pridatra.forum.ui.main.fragment.NoticeMessageCenterFragment
import com.pridatra.forum.ui.main.vm.NoticeMessageCenterViewModel

import hb.hwsj.module_str.R

class NoticeMessageCenterActivity : ChatMVVMActivity<NoticeMessageCenterViewModel>() {
    /**
     * Bound lazily to rootView, so it must not be read before the layout from getLayoutId is
     * inflated.
     */
    val binding: ForumActivityNoticeMessageCenterBinding by lazy {
        ForumActivityNoticeMessageCenterBinding.bind(rootView)
    }

    /**
     * Tied to this activity's fragment manager and lifecycle, which hold the page fragments.
     */
    private val pagerAdapter: CommonViewPager2FragmentAdapter by lazy {
        CommonViewPager2FragmentAdapter(supportFragmentManager, lifecycle)
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(R.string.F4).setBackEnabled(true)
        // 初始化TAB数据
        val tabList: MutableList<ForumTabBean> = mutableListOf()
        tabList.add(ForumTabBean(0, R.string.L4.getResString(getContext())))
        tabList.add(ForumTabBean(1, R.string.j4.getResString(getContext())))
        setupMagicIndicator(tabList)
        // Builds one fragment per tab, in tab order, so page i matches indicator title i.
        val fragmentList: MutableList<Fragment> = ArrayList(tabList.size)
        tabList.forEach {
            fragmentList.add(createTabFragment(it))
        }
        pagerAdapter.setFragments(fragmentList)
        binding.viewPager.adapter = pagerAdapter
        // The callback overrides nothing, so registering it leaves paging behavior unchanged.
        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
            }
        )
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Any {
        return com.pridatra.forum.R.layout.a
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // 请求我的置顶个数
        ShareAppViewModel.getInstance().requestMyTopCount()
    }

    /**
     * @description 设置TAB数据
     */
    private fun setupMagicIndicator(tabList: MutableList<ForumTabBean>) {
        val commonNavigator = TimoCommonNavigator(getContext())
        commonNavigator.setTitleTextSize(14f, 16f)
        val titles = ArrayList<String>(tabList.size)
        tabList.forEach {
            titles.add(it.tabName)
        }
        commonNavigator.setItems(titles)
        commonNavigator.bindViewPager(binding.tabLayout,binding.viewPager)
        binding.tabLayout.navigator = commonNavigator
    }

    /**
     * 创建TabFragment
     * @param tab : ForumTabBean
     * @return Fragment
     */
    private fun createTabFragment(tab: ForumTabBean): Fragment {
        // Only id 1 maps to fragment type 1. Any other id, including 0, falls back to type 0.
        return if (tab.id == 1) {
            NoticeMessageCenterFragment.newInstance(1)
        } else {
            NoticeMessageCenterFragment.newInstance(0)
        }
    }

    fun onEventMainThread(noticeMessageInfoBean: NoticeMessageInfoBean) {
        showLoading() // 展示Loading
        // 请求动态详情
        viewModel.requestDynamicDetail(noticeMessageInfoBean.postUuid ?: "", {
            hideLoading()
            // 跳转详情,展示帖子
            ForumPreviewDetailActivity.start(0, it)
        }, {
            TimoToast.show(R.string.Kx)
            hideLoading()
        }, {
            hideLoading()
        })
    }
}
