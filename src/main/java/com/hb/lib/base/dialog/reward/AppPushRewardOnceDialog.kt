/*
 * Shows a centred dialog with no window animation that lists the rewards from an
 * AppReceiverRewardBean and offers an optional jump button. getContentView inflates the layout
 * into a lateinit binding, so it must run before initViews and initData touch the views. initViews
 * wires the close button and the flexbox reward list. initData reports the show event, fills the
 * list and sets up the jump button from the same bean.
 */
package com.hb.lib.base.dialog.reward

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.hb.base.databinding.BaseDialogAppPushRewardOnceBinding
import com.hb.lib.base.bean.AppReceiverRewardBean
import com.hb.lib.base.bean.AppRewardBean
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper
import hb.hwsj.module_str.R
import hb.kotlin_extension.argumentNullable
import hb.utils.StringUtils
import hb.xstyle.xdialogfragment.XDialogFragment

class AppPushRewardOnceDialog : XDialogFragment() {
    /**
     * Set by newInstance through the argumentNullable delegate; when it is null, initData does
     * nothing and the dialog shows only its close button and an empty list.
     */
    private var mAppRewardBean: AppReceiverRewardBean? by argumentNullable()
    /**
     * Created on first access; initViews attaches it to the list and initData fills it, so both
     * use the same instance.
     */
    private val adapter by lazy { createAdapter() }
    private lateinit var binding: BaseDialogAppPushRewardOnceBinding

    override fun setDefaultConfig(argumentBundle: Bundle) {
        val config = XDialogFragment.ConfigStyle.CENTER.createConfig()
        config.setAnimations(0)
        setConfig(config)
    }

    override fun initData(bundle: Bundle?) {
        mAppRewardBean?.also { bean ->
            BaseThinkDataHelper.trackRewardDialogShow(bean.operateActivityUuid.orEmpty(), bean.giftPackId.orEmpty())
            // An empty or null reward list leaves the adapter as created rather than clearing it.
            if (!bean.rewards.isNullOrEmpty()) adapter.setList(bean.rewards.orEmpty(), false)
            // The listener below checks bannerAddress again, so a click with an empty address only
            // tracks the event and dismisses.
            binding.clButton.visibility = if (StringUtils.isNotEmpty(bean.bannerAddress)) View.VISIBLE else View.GONE
            // A null linkContent falls back to a string resource; an empty string is shown as it
            // is.
            binding.tvClick.text = bean.linkContent ?: getString(R.string.ea)
            binding.clButton.setOnClickListener {
                BaseThinkDataHelper.trackRewardDialogClick(bean.operateActivityUuid.orEmpty(), "跳转按钮")
                if (StringUtils.isNotEmpty(bean.bannerAddress)) {
                    ARouterManager.getInstance().dealJumpData_(context, bean.bannerAddress)
                }
                dismiss()
            }
        }
    }

    override fun initViews(view: View?) {
        binding.ivClose.setOnClickListener {
            // Tracks with an empty uuid when no bean was given, so closing still reports an event.
            BaseThinkDataHelper.trackRewardDialogClick(mAppRewardBean?.operateActivityUuid.orEmpty(), "关闭")
            dismiss()
        }
        binding.rvReward.also { v ->
            v.layoutManager = FlexboxLayoutManager(binding.root.context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.CENTER
            }
            v.itemAnimator = null
            v.adapter = adapter
            // Draws the drawable between items on both axes as spacing, for rows and wrapped lines
            // alike.
            v.addItemDecoration(FlexboxItemDecoration(binding.root.context).apply {
                setOrientation(FlexboxItemDecoration.BOTH)
                setDrawable(ContextCompat.getDrawable(binding.root.context, com.hb.base.R.drawable.j))
            })
        }

    }

    override fun getContentView(): Any {
        binding = BaseDialogAppPushRewardOnceBinding.inflate(layoutInflater)
        return binding.root
    }

    companion object {

        fun newInstance(bean: AppReceiverRewardBean?) = AppPushRewardOnceDialog().apply {
            mAppRewardBean = bean
        }

        /**
         * Maps every AppRewardBean row to AppPushRewardOnceViewHolder; it has no other view types.
         */
        private fun createAdapter(): MultiTypePagingDataAdapter2<AppRewardBean> {
            val adapter = MultiTypePagingDataAdapter2<AppRewardBean>()
            adapter.register(AppRewardBean::class.java, AppPushRewardOnceViewHolder::class.java)
            return adapter
        }
    }
}
