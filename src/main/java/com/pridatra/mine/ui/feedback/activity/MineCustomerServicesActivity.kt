/*
 * Shows a list of hot questions above a fixed feedback button. The list is backed by the problems
 * array that the adapter wraps. initData fetches the questions once, replaces the array's contents
 * in place, then notifies the adapter. The button opens the feedback page with the source code
 * below.
 */
package com.pridatra.mine.ui.feedback.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.bean.MineCustomerServiceProblemBean
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.feedback.holder.MineCustomerServiceProblemViewHolder
import hb.xadapter.XBaseAdapter
import hb.xrequest.launchRequest
import hb.hwsj.module_str.R as StrR

/**
 * Customer service of the Me page: the hot questions, and the way to the feedback form (with its
 * history) for anything they don't answer.
 */
class MineCustomerServicesActivity : ChatMVVMActivity<EmptyViewModel>() {

    private val problems = ArrayList<MineCustomerServiceProblemBean>()
    /**
     * The adapter is built on this same list object, which is why the load clears and refills it
     * instead of assigning a new list.
     */
    private val adapter by lazy { XBaseAdapter(this, problems) }

    override fun createContentView(): Any {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        // The registration ties problem beans to their row holder before the adapter is attached
        // to the list.
        adapter.register(MineCustomerServiceProblemBean::class.java, MineCustomerServiceProblemViewHolder::class.java)
        list.adapter = adapter
        // Height 0 with weight 1 gives the list all the space left above the feedback button.
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(TextView(this).apply {
            setText(StrR.string.mine_feedback)
            gravity = Gravity.CENTER
            setPadding(0, dp(14), 0, dp(14))
            setOnClickListener {
                MineCustomerServiceFeedbackActivity.start(this@MineCustomerServicesActivity, true, FEEDBACK_SOURCE)
            }
        })
        return root
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_customer_service).setShowBack(true)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        lifecycleScope.launchRequest {
            val list = MineRepository().requestHotProblem()
            problems.clear()
            // A null answer leaves the list empty rather than failing.
            problems.addAll(list.orEmpty())
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /** Feedback opened from customer service. */
        private const val FEEDBACK_SOURCE = 7

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MineCustomerServicesActivity::class.java))
        }
    }
}
