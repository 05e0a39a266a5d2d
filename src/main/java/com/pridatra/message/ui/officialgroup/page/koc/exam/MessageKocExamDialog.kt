/*
 * Shows a centered exam dialog with two tabs of reward lists and two buttons for the learning
 * material and the exam web pages. Opening the learning page stores a per-user flag in the
 * key-value cache, and the exam button checks that flag before it opens the exam page. Each exam
 * click is reported with 0 when blocked and 1 when opened, and the dialog's display is reported
 * when its view is created. initViews dereferences the bean and both reward lists with !!, so a
 * missing bean or a null list throws there.
 */
package com.pridatra.message.ui.officialgroup.page.koc.exam

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.widget.viewpager2.CommonViewPager2FragmentAdapter
import com.hb.lib.widget.magic.TimoCommonNavigator
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.bean.koc.KocExamBean
import com.pridatra.message.databinding.MessageDialogKocExamBinding
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.hwsj.module_str.R
import hb.kotlin_extension.argumentNullable
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xstyle.xdialogfragment.XDialogFragment

class MessageKocExamDialog : XDialogFragment() {
    companion object {
        fun newInstance(bean: KocExamBean) = MessageKocExamDialog().apply {
            this.mKocExamBean = bean
        }

        /** The link action's name of [newInstance]. */
        fun create(bean: KocExamBean) = newInstance(bean)
    }

    private lateinit var binding: MessageDialogKocExamBinding
    private val titles by lazy { mutableListOf<String>() }
    private val fragments by lazy { mutableListOf<Fragment>() }
    private val pagerAdapter by lazy { CommonViewPager2FragmentAdapter(childFragmentManager, lifecycle) }
    private val trackUtil by lazy { MessageShuTrackUtil() }
    var mKocExamBean: KocExamBean? by argumentNullable()

    override fun initArguments(argumentBundle: Bundle) {
        val config = ConfigStyle.CENTER.toConfig()
        // A margin of 0 is applied on top of the centered style.
        config.setMargin(0)
        applyConfig(config)
    }

    override fun initData(bundle: Bundle?) {
        binding.run {
            btnLearn.setOnClickListener {
                if (StringUtils.isNotEmpty(mKocExamBean?.learningMaterialH5Url)) {
                    ChatXWeb.open(requireContext(), mKocExamBean?.learningMaterialH5Url, "")
                    // The key is a fixed prefix plus the user id, so each account signed in on the
                    // device has its own record. The flag is set only when a learning URL exists.
                    KVCacheUtils.putBoolean("keyKocExamLearnRecord" + AccountHelper.getUserId(), true)
                }
            }
            btnExam.setOnClickListener {
                if (StringUtils.isNotEmpty(mKocExamBean?.examinationH5Url)) {
                    // The exam is only opened after the learning material was viewed
                    if (KVCacheUtils.getBoolean("keyKocExamLearnRecord" + AccountHelper.getUserId(), false).not()) {
                        // 0 records a blocked attempt; 151 records the one that actually opens the
                        // exam.
                        trackUtil.reportExamClick(0)
                        TimoToast.show(R.string.koc_exam_learn_first)
                        return@setOnClickListener
                    }
                    trackUtil.reportExamClick(1)
                    ChatXWeb.openDirect(requireContext(), mKocExamBean?.examinationH5Url, "", true)
                    // The dialog closes only on the path that opened the exam, not when the click
                    // was blocked.
                    dismiss()
                }
            }
        }
    }

    override fun initViews(view: View?) {
        binding.run {
            btnClose.setOnClickListener {
                dismiss()
            }

            val layoutDirection = LayoutDirectionUtil
            layoutDirection.adaptRtl(ivHeader)
            layoutDirection.adaptRtl(ivGiftCard)

            titles.run {
                // Titles are cleared before being added, but fragments are not, so the two lists
                // are rebuilt differently.
                clear()
                add(getString(R.string.koc_exam_complete_reward))
                add(getString(R.string.koc_exam_pass_reward))
            }
            fragments.run {
                // Fragment order must match titles: index 0 is the completion rewards, index 1 the
                // pass rewards.
                add(MessageKocExamRewardsFragment.newInstance(mKocExamBean!!.memberCompleteRewardList!!))
                add(MessageKocExamRewardsFragment.newInstance(mKocExamBean!!.memberPassRewardList!!))
            }
            pagerAdapter.setFragments(fragments)
            viewPager.adapter = pagerAdapter
            val navigator = TimoCommonNavigator(context)
            navigator.setItems(titles)
            navigator.setTitleTextSize(12F, 12F)
            navigator.setLineIndicatorColor(hb.xstyle.R.color.color_primary)
            navigator.setTitleColors(hb.xstyle.R.color.color_text_secondary, hb.xstyle.R.color.color_primary)
            navigator.bindViewPager(tabLayout, viewPager)
            // Swiping is turned off, so the page changes only through the tab navigator.
            viewPager.setUserInputEnabled(false)
            tabLayout.setNavigator(navigator)
        }
    }

    override fun getContentLayout() = MessageDialogKocExamBinding.inflate(layoutInflater).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Fires on every view creation, so a recreated view reports the dialog shown again.
        trackUtil.reportExamDialogShow()
    }
}
