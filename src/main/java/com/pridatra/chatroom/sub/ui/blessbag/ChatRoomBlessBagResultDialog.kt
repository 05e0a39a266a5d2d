/*
 * Shows a full-screen result dialog for a bless bag, built from one ChatRoomBlessBagResultBean
 * held in mBean. newInstance stores the bean and setupDialogConfig sets the window style.
 * createContentView inflates the binding that initViews and onViewCreated later read, so it must
 * run before either of them. onViewCreated fills in the avatar, wealth level and reward grid,
 * chooses the action button's text and target, and sends one exposure tracking event when a bean
 * is present. Tapping the root view or the action button dismisses the dialog.
 */
package com.pridatra.chatroom.sub.ui.blessbag

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.hb.lib.base.bean.BaseCommonRewardInfoBean
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.loadImageRes
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagResultBean
import com.pridatra.chatroom.api.event.EventShowUserInfoDialog
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.sub.R
import com.pridatra.chatroom.sub.databinding.ChatroomDialogBlessBagResultBinding
import com.pridatra.chatroom.sub.ui.blessbag.holder.ChatRoomBlessBagProceedViewHolder
import hb.kotlin_extension.argumentNullable
import hb.kotlin_extension.visible
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment
import org.json.JSONObject

class ChatRoomBlessBagResultDialog : XDialogFragment() {

    /**
     * Built lazily on first use in initViews; every BaseCommonRewardInfoBean is bound through
     * ChatRoomBlessBagProceedViewHolder.
     */
    private val mAdapter by lazy {
        MultiTypePagingDataAdapter2<BaseCommonRewardInfoBean>().apply {
            register(BaseCommonRewardInfoBean::class.java, ChatRoomBlessBagProceedViewHolder::class.java)
        }
    }

    private lateinit var binding: ChatroomDialogBlessBagResultBinding

    /**
     * Read and written through argumentNullable; when it is null, onViewCreated binds no content
     * at all.
     */
    var mBean: ChatRoomBlessBagResultBean? by argumentNullable()

    companion object {
        // A null bean still yields a dialog, but its views stay as the layout defines them.
        fun newInstance(bean: ChatRoomBlessBagResultBean?): ChatRoomBlessBagResultDialog {
            return ChatRoomBlessBagResultDialog().apply {
                mBean = bean
            }
        }
    }

    /**
     * Full-screen style with no window animation; both back presses and outside touches cancel the
     * dialog.
     */
    override fun setupDialogConfig(argumentBundle: Bundle) {
        val config = XDialogFragment.ConfigStyle.FULL.getConfig()
        config.setAnimationStyle(0)
        config.setCancelable(true)
        config.setCanceledOnTouchOutside(true)
        setConfig(config)
    }

    /**
     * Nothing is restored here because onViewCreated rebuilds all content from mBean each time.
     */
    override fun onStateRestored(savedState: Bundle?) = Unit

    override fun createContentView(): Any {
        // The lateinit binding is assigned only here, so initViews and onViewCreated rely on this
        // call coming first.
        binding = ChatroomDialogBlessBagResultBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews(view: View?) {
        binding.rvRewards.apply {
            // A row-direction flexbox with centred justification wraps the rewards onto new lines
            // and centres any short last row.
            layoutManager = FlexboxLayoutManager(binding.root.context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.CENTER
            }
            // Removing the item animator means submitted rewards appear without change animations.
            itemAnimator = null
            adapter = mAdapter
            addItemDecoration(
                FlexboxItemDecoration(binding.root.context).apply {
                    setOrientation(FlexboxItemDecoration.BOTH)
                    // The divider drawable is applied in both orientations, so it spaces items
                    // within a row and between rows.
                    setDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.chatroom_bless_bag_reward_divider))
                })
        }
        binding.root.setOnClickListener {
            // Allowing state loss lets the dialog close even after the host has saved its state.
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBean?.let { data ->
            binding.ivAvatar.loadImage(ChatWebpUtil.getWebpUrl(data.avatar ?: "", "USER_ALBUM"))
            binding.ivAvatar.setOnClickListener {
                // Posts the user uuid on the event bus, or an empty string when the uuid is null.
                XEventBus.post(EventShowUserInfoDialog(data.userUuid ?: ""))
            }
            // Falls back to level 1 when the wealth level is missing.
            binding.wealthLevelView.bindMainIcon(data.wealthLevel?.wealthLevel ?: 1)
            // Stays empty on the no-reward path; otherwise the when below assigns it.
            var luckyBagType = ""
            val rewards = data.rewards
            if (!rewards.isNullOrEmpty()) {
                // More than three rewards need the taller background
                if (rewards.size > 3) {
                    binding.ivBg.loadImageRes(R.drawable.chatroom_bless_bag_result_bg_large)
                    // For example, with 4 rewards the background becomes 375×486 dp and the
                    // content moves 100 dp down; with 3 or fewer, the layout's own sizes are kept.
                    val dim = 375.dp2px(binding.root.context)
                    (binding.ivBg.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = dim
                        height = 486.dp2px(binding.root.context)
                        binding.ivBg.layoutParams = this
                    }
                    binding.clContent.apply {
                        (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            topMargin = 100.dp2px(binding.root.context)
                            layoutParams = this
                        }
                    }
                }
                mAdapter.submitItems(rewards, false)
                binding.tvAction.setDynamicText(hb.hwsj.module_str.R.string.bless_bag_result_go_view)
                binding.tvAction.setOnClickListener {
                    // Reward type 6 is a gift; any other type is a dress-up item
                    if (rewards.isEmpty() || rewards.none { it.rewardType == 6 }) {
                        // For example, reward types [2,3] open operate=dress and [2,6] open
                        // operate=giftBag. Nothing launches unless the top activity is active, yet
                        // the dialog still dismisses afterwards.
                        ActivityUtils.getTopActivity()?.runIfActivityActive { activity ->
                            RouterLaunch.launch(activity, "m=chatroom&a=roomDetail&id=${ChatRoomPinsRouter.getRoomJoinTime()}&operate=dress")
                        }
                    } else {
                        ActivityUtils.getTopActivity()?.runIfActivityActive { activity ->
                            RouterLaunch.launch(activity, "m=chatroom&a=roomDetail&id=${ChatRoomPinsRouter.getRoomJoinTime()}&operate=giftBag")
                        }
                    }
                    dismissAllowingStateLoss()
                }
                // Chooses the tracking label for three cases: both kinds of reward, gift only, or
                // dress-up only. For example, [6,6] gives the gift-only label.
                luckyBagType = when {
                    rewards.any { it.rewardType == 6 } && rewards.any { it.rewardType != 6 } -> "礼物&装扮"
                    rewards.any { it.rewardType == 6 } -> "礼物"
                    rewards.any { it.rewardType != 6 } -> "装扮"
                    else -> ""
                }
            } else {
                // When rewards are null or empty, the empty group is shown and the action button
                // only closes the dialog.
                binding.groupEmpty.visible()
                binding.tvEmptyTip.setDynamicText(hb.hwsj.module_str.R.string.bless_bag_result_empty_tip)
                binding.tvAction.setDynamicText(hb.hwsj.module_str.R.string.bless_bag_result_empty_confirm)
                binding.tvAction.setOnClickListener {
                    dismissAllowingStateLoss()
                }
            }

            // A non-empty specifyUserUuid blanks receive_condition and sets collection_duration to
            // 0 below.
            val isSpecify = StringUtils.isNotEmpty(data.specifyUserUuid)
            JSONObject().apply {
                put("lucky_bag_type", luckyBagType)
                put("room_id", ChatRoomPinsRouter.getRoomJoinTime())
                put("lucky_bag_id", data.blessUuid)
                put("reward_amount", data.bagCoins ?: 0)
                put("is_appoint_reward", if (isSpecify) "是" else "否")
                put("receive_condition",
                    if (isSpecify) "" else data.receiveCondition?.run {
                        if (type == 1) {
                            "送礼金币数"
                        } else {
                            "收礼金币数"
                        }
                    } ?: "收礼金币数")
                // Uses the same null-or-empty test as the branch above.
                put("is_reward", if (data.rewards.isNullOrEmpty()) "无奖励" else "有奖励")
                put("collection_duration", if (isSpecify) 0 else data.bagTime ?: 0)
                // Called inside apply, so it receives the object with every field already filled
                // in.
                ChatRoomShuTrackUtils.trackLuckyRewardPopExposure(this)
            }
        }
    }
}
