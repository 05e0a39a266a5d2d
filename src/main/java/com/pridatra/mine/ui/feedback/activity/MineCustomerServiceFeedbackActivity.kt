/*
 * Shows a customer-service feedback screen as tabs over a ViewPager, holding a feedback form and a
 * feedback record list. Intent extras written by start are read lazily into fields. Those fields
 * decide how many pages the adapter offers, which fragment fills each page, the page titles and
 * the toolbar title. initView attaches the adapter and tabs, then reports the screen shown along
 * with the feedback source. Activity results are passed on to the form fragment.
 */
package com.pridatra.mine.ui.feedback.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.account.api.track.AccountShuTrackUtil
import com.pridatra.mine.databinding.MineCustomerServiceFeedbackActivityBinding
import com.pridatra.mine.ui.feedback.fragment.MineCustomerServiceFeedbackFragment
import com.pridatra.mine.ui.feedback.fragment.MineCustomerServiceFeedbackRecordFragment
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.hwsj.module_str.R
import hb.utils.StringUtils

class MineCustomerServiceFeedbackActivity :
    ChatMVVMActivity<BaseViewModel>() {

    /**
     * Bound on first use, in initView, to the root view of the layout named by getLayoutId.
     */
    private val binding: MineCustomerServiceFeedbackActivityBinding by lazy {
        MineCustomerServiceFeedbackActivityBinding.bind(rootView)
    }

    private val visibleFeedbackHistory: Boolean by lazy {
        // The KEY_CHANGE_TITLE extra wins. The second key is read only when it is absent, and true
        // is used when neither is set. Intents built by start always carry KEY_CHANGE_TITLE, so
        // the second key never applies to them.
        intent.getBooleanExtra(KEY_CHANGE_TITLE, intent.getBooleanExtra("KEY_VISIBLE_FEEDBACK_HISTORY", true))
    }

    private val feedbackSource: Int by lazy { intent.getIntExtra("feedbackSource", 7) }

    private val orderId: String? by lazy { intent.getStringExtra(KEY_ORDER_ID) }

    private val hideFeedback: Boolean by lazy { intent.getBooleanExtra(KEY_HIDE_FEEDBACK, false) }

    private val adapter: FragmentPagerAdapter by lazy {
        // With this behavior, only the fragment of the visible page reaches the resumed state.
        object : FragmentPagerAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                // Page 0 is the form unless hideFeedback is set, in which case it is the record
                // list. Any later page is the record list.
                return when (position) {
                    0 -> {
                        if (hideFeedback) {
                            MineCustomerServiceFeedbackRecordFragment.newInstance()
                        } else {
                            MineCustomerServiceFeedbackFragment.newInstance(
                                feedbackSource = feedbackSource,
                                orderId = (orderId ?: "")
                            )
                        }
                    }
                    else -> MineCustomerServiceFeedbackRecordFragment.newInstance()
                }
            }

            // The record tab is only shown next to the feedback tab
            override fun getCount(): Int {
                // Example: with hideFeedback false and history visible there are 2 pages, form
                // then record. If hideFeedback is true or history is hidden, there is 1 page.
                return if (hideFeedback || !visibleFeedbackHistory) 1 else 2
            }

            override fun getPageTitle(position: Int): CharSequence {
                return if (position == 0) {
                    if (hideFeedback) {
                        getString(R.string.feedback_record)
                    } else {
                        getString(R.string.feedback)
                    }
                } else {
                    getString(R.string.feedback_record)
                }
            }
        }
    }

    override fun getLayoutId(): Any = com.pridatra.mine.R.layout.mine_customer_service_feedback_activity

    override fun initView() {
        super.initView()
        // start defaults orderId to "", so without an order the general customer-service title is
        // used. With an order, the plain feedback title is used.
        setupToolbarRes(if (StringUtils.isEmpty(orderId)) R.string.customer_service_feedback else R.string.feedback)
            .setBackEnabled(true)
        binding.viewPager.adapter = adapter
        // The adapter must be set first, because the tabs are built from its page count and page
        // titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        AccountShuTrackUtil.trackFeedbackShow(feedbackSource)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forward the result to the feedback form fragment, if present
        if (adapter.count > 0) {
            // When hideFeedback is set, no form page is ever created, so no fragment matches and
            // the result goes nowhere.
            supportFragmentManager.fragments.firstOrNull { it is MineCustomerServiceFeedbackFragment }
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        const val KEY_CHANGE_TITLE = "keyChangeTitle"
        const val KEY_ORDER_ID = "keyOrderId"
        const val KEY_HIDE_FEEDBACK = "keyHideFeedback"

        fun start(
            context: Context,
            visibleFeedbackHistory: Boolean = false,
            feedbackSource: Int = 7,
            orderId: String = "",
            hideFeedback: Boolean = false
        ) {
            val intent = Intent(context, MineCustomerServiceFeedbackActivity::class.java)
            // Stored under the key that visibleFeedbackHistory reads first. Its default of false
            // hides the record tab, unlike an intent that lacks both extras.
            intent.putExtra(KEY_CHANGE_TITLE, visibleFeedbackHistory)
            intent.putExtra("feedbackSource", feedbackSource)
            intent.putExtra(KEY_ORDER_ID, orderId)
            intent.putExtra(KEY_HIDE_FEEDBACK, hideFeedback)
            context.startActivity(intent)
        }

        /** The links' form ("feedback", "feedbackHistory"): source and order first. */
        fun start(context: Context, feedbackSource: Int, orderId: String, visibleFeedbackHistory: Boolean = false) =
            start(context, visibleFeedbackHistory, feedbackSource, orderId)
    }
}
