/*
 * Builds a full-screen dialog that shows the push rewards in one AppReceiverRewardBean, which
 * callers hand in through newInstance. createContentView inflates the binding. initViews wires the
 * close button and a centred flexbox list of reward cards. initData tracks the show event, loads
 * the rewards into the adapter and sets up the jump button. The binding is only assigned in
 * createContentView, so initViews and initData depend on it having run first.
 */
package com.hb.lib.base.dialog.reward

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.hb.base.databinding.BaseDialogAppPushRewardDaysBinding
import com.hb.lib.base.bean.AppReceiverRewardBean
import com.hb.lib.base.bean.AppRewardBean
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper
import hb.hwsj.module_str.R
import hb.kotlin_extension.argument
import hb.utils.StringUtils
import hb.xstyle.xdialogfragment.XDialogFragment

class AppPushRewardDaysDialog : XDialogFragment(){

    /**
     * Set only in createContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BaseDialogAppPushRewardDaysBinding

    /**
     * Created on first use and maps every AppRewardBean item to an AppPushRewardDaysViewHolder,
     * which decides each card's width and styling.
     */
    private val adapter by lazy { MultiTypePagingDataAdapter2<AppRewardBean>().apply {
        registerItemType(AppRewardBean::class.java, AppPushRewardDaysViewHolder::class.java)
    }}

    /**
     * May be null: initData then fills nothing and leaves the jump button unconfigured, and the
     * close click tracks an empty id.
     */
    private var mAppRewardBean: AppReceiverRewardBean? by argument()

    override fun setupConfig(argumentBundle: Bundle) {
        val config = XDialogFragment.ConfigStyle.FULL.config()
        config.setFlag(64)
        setConfig(config)
    }

    override fun initViews(view: View?) {
        binding.ivClose.setOnClickListener {
            // A missing bean or uuid is tracked as an empty string rather than skipping the event.
            BaseThinkDataHelper.trackPushRewardClick(mAppRewardBean?.operateActivityUuid ?: "", "关闭")
            dismiss()
        }

        binding.rvReward.run {
            // Row direction with centred justification wraps the cards into centred lines, so the
            // last short row sits in the middle.
            layoutManager = FlexboxLayoutManager(binding.root.context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.CENTER
            }
            itemAnimator = null
            adapter = this@AppPushRewardDaysDialog.adapter

            // The divider drawable is applied both horizontally and vertically, giving spacing
            // between cards in a row and between rows.
            val divider = FlexboxItemDecoration(binding.root.context).apply {
                setOrientation(FlexboxItemDecoration.BOTH)
                setDrawable(ContextCompat.getDrawable(binding.root.context, com.hb.base.R.drawable.daily_reward_transparent_divider))
            }
            addItemDecoration(divider)
        }
    }

    override fun initData(bundle: Bundle?) {
        mAppRewardBean?.let { bean ->
            BaseThinkDataHelper.trackPushRewardShow(bean.operateActivityUuid ?: "", bean.giftPackId ?: "")

            // An empty or null reward list leaves the adapter's current data in place instead of
            // clearing it.
            if(!bean.rewards.isNullOrEmpty())  adapter.setDataList(bean.rewards ?: listOf(), false)

            //跳转按钮
            binding.clButton.isVisible = StringUtils.isNotEmpty(bean.bannerAddress)
            // Only a null linkContent falls back to the default text; an empty string is shown as
            // is.
            binding.tvClick.text = bean.linkContent ?: getString(R.string.push_reward_link_default)
            binding.clButton.setOnClickListener {
                BaseThinkDataHelper.trackPushRewardClick(bean.operateActivityUuid ?: "", "跳转按钮")
                // The button is hidden when bannerAddress is empty, but the routing call is still
                // guarded; the dialog dismisses either way.
                if (StringUtils.isNotEmpty(bean.bannerAddress)) {
                    ARouterManager.getInstance().dealJumpData_(context, bean.bannerAddress)
                }
                dismiss()
            }
        }
    }

    override fun createContentView(): Any {
        binding = BaseDialogAppPushRewardDaysBinding.inflate(layoutInflater)
        return binding.root
    }

    companion object{
        /**
         * The bean is assigned after construction, before the fragment is shown, so initData reads
         * it when it runs.
         */
        fun newInstance(bean:AppReceiverRewardBean?) = AppPushRewardDaysDialog().apply{
            this.mAppRewardBean = bean
        }
    }
}
