/*
 * Binds one reward row of the wealth-upgrade dialog from a MineWealthUpgradeRewardBean, picking
 * the name, label, icons, action text and button visibility by the bean's type code. onBindView
 * fills the views and wires the button background to handleRewardAction. That method posts an
 * event bus event or opens a router screen for the type, then runs the optional listener
 * registered through setClickListener. The chat room and self-page checks inspect the current top
 * activity, so what the button shows and does depends on which screen is in front at bind or click
 * time.
 */
package com.pridatra.mine.api.dialog.holder

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible

import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.event.BaseShowSendGiftDialogEvent
import com.hb.lib.base.event.ChatRoomShowDressDialogEvent
import com.hb.lib.base.event.EventFunctionJump
import com.hb.lib.base.extension.isActivityActive
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.getColor
import com.hb.lib.base.extension.getDrawable
import com.hb.lib.base.extension.getString
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.px
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.router.RouterLaunchOther
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.common.api.R
import com.pridatra.common.api.databinding.MineWealthUpgradeItemRewardLayoutBinding
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.api.bean.MineWealthUpgradeRewardBean
import com.pridatra.mine.api.router.MinePinsRouter

import hb.common.data.AccountHelper
import hb.drawable.shape.extend.setShapeBackground
import hb.utils.ActivityUtils
import hb.xadapter.XBaseViewHolder
import hb.xstatic.tools.XEventBus

class MineWealthUpgradeRewardViewHolder(group: ViewGroup?) :
    XBaseViewHolder<MineWealthUpgradeRewardBean>(
        group, R.layout.g0
    ) {

    /**
     * Created lazily on first access, so one binding per holder is reused across rebinds of
     * recycled rows.
     */
    val binding: MineWealthUpgradeItemRewardLayoutBinding by lazy {
        MineWealthUpgradeItemRewardLayoutBinding.bind(itemView)
    }

    /**
     * Runs after every button click, including types that handleRewardAction takes no action for,
     * such as 6 and 7.
     */
    private var clickListener: (() -> Unit)? = null
    /**
     * Only type codes 1, 2, 3, 4 and 8 get a label; any other code, including null, yields null,
     * and onBindView then hides the label view.
     */
    fun getTypeLabel(type: Int?): String? {
        return when (type) {
            1 -> getString(hb.hwsj.module_str.R.string.AY, itemView.context)
            2 -> getString(hb.hwsj.module_str.R.string.CY, itemView.context)
            3 -> getString(hb.hwsj.module_str.R.string.zY, itemView.context)
            4 -> getString(hb.hwsj.module_str.R.string.BY, itemView.context)
            8 -> getString(hb.hwsj.module_str.R.string.yY, itemView.context)
            else -> {
                null
            }
        }
    }

    fun setClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(model: MineWealthUpgradeRewardBean?) {
        // With a null model nothing is reset, so the row keeps whatever it showed before.
        if (model == null) return

        // 设置背景
        binding.root.setShapeBackground(
            dp(46, itemView.context),
            solidColor = getColor(hb.xstyle.R.color.X1, itemView.context),
            strokeWidth = px(1, itemView.context),
            strokeColors = intArrayOf(
                getColor(com.pridatra.resource.R.color.r8, itemView.context),
                getColor(com.pridatra.resource.R.color.Qc, itemView.context)
            )
        )
        LayoutDirectionUtil.mirrorForRtl(binding.mIvBtnBg)

        // 设置名称
        when (model.type) {
            3 -> {
                // A missing period counts as 0. For example, period 0 uses a fixed string, 3 goes
                // through the Dy format and 1 through the Cy format; a negative value also falls
                // to Cy.
                val period = model.period ?: 0
                val periodText = when {
                    period == 0 -> getResString(hb.hwsj.module_str.R.string.vI)
                    period > 1 -> formatString(hb.hwsj.module_str.R.string.Dy, itemView.context, period)
                    else -> formatString(hb.hwsj.module_str.R.string.Cy, itemView.context, period)
                }
                binding.mTvName.text = "${model.name}($periodText)"
            }
            else -> binding.mTvName.text = model.name
        }

        val typeText = getTypeLabel(model.type)
        binding.mTvType.isVisible = !typeText.isNullOrBlank()
        binding.mTvType.text = typeText

        // 根据类型设置不同的图标和按钮
        if (model.type == 5) {
            // 游戏类型 - 显示图标和New标签
            binding.mIvIcon.loadImage(ChatWebpUtil.getWebpUrl(model.icon.orEmpty(), "COMMON_PUBLIC"), isWebp = true)
            binding.mIvNew.isVisible = true
            binding.mTvAction.text = getString(hb.hwsj.module_str.R.string.xY, itemView.context)
            binding.mIvRewardIcon.isVisible = false
            // Each branch sets or clears both image views and the New tag, because a recycled
            // holder may still show the previous row's icon.
            binding.mIvRewardIcon.setImageDrawable(null)
        } else {
            // 其他类型 - 不显示图标
            binding.mTvAction.text = getString(hb.hwsj.module_str.R.string.a, itemView.context)
            binding.mIvIcon.setImageDrawable(null)
            binding.mIvNew.isVisible = false
            binding.mIvRewardIcon.isVisible = true
            if (model.type == 6) {
                // Type 6 shows a bundled drawable instead of loading the bean's icon.
                binding.mIvRewardIcon.setImageDrawable(getDrawable(R.drawable.yb))
            } else {
                binding.mIvRewardIcon.loadImage(ChatWebpUtil.getWebpUrl(model.icon.orEmpty(), "COMMON_PUBLIC"), isWebp = true)
            }
        }

        // 根据类型是否显示按钮
        binding.mBtnLayout.isVisible = shouldShowButton(model.type)

        // 设置点击事件
        binding.mIvBtnBg.setOnClickListener {
            // The click handler is replaced on each bind, so it always acts on the most recently
            // bound model.
            handleRewardAction(model)
        }
    }

    /**
     * Types 6 and 7 never show the button, and type 8 shows it only when isSelfPageActivity
     * accepts the top activity. Null and every other code show it.
     */
    fun shouldShowButton(type: Int?): Boolean {
        return when (type) {
            6, 7 -> false
            8 -> isSelfPageActivity()
            else -> true
        }
    }

    fun handleRewardAction(model: MineWealthUpgradeRewardBean) {
        when (model.type) {
            1, 2, 3 -> {
                // Inside a chat room the dress dialog is requested through the event bus.
                // Elsewhere the collections screen opens, but only if the top activity is still
                // active.
                if (isInChatRoom()) {
                    val contributionType = mapRewardType(model.type)
                    XEventBus.post(ChatRoomShowDressDialogEvent(contributionType))
                } else {
                    runCatching { ActivityUtils.getTopActivity() }.getOrNull().runIfActivityActive {
                        MinePinsRouter.openMyCollections(
                            mapRewardType(model.type) ?: -1
                        )
                    }
                }
            }

            4 -> {
                MinePinsRouter.openMedal()
            }

            8 -> {
                XEventBus.post(BaseShowSendGiftDialogEvent())
            }

            5 -> {
                if (isInChatRoom()) {
                    // A missing or blank gameId posts nothing, yet the click listener below still
                    // runs.
                    model.gameId?.takeIf { it.isNotBlank() }?.let { gameId ->
                        XEventBus.post(EventFunctionJump("m=game&a=h5game&id=$gameId"))
                    }
                } else {
                    // Outside a chat room the gameId is not used; the shared statusCode is set
                    // first, then the launch runs.
                    ShareAppViewModel.getInstance().statusCode = 1
                    RouterLaunchOther.launch("6")
                }
            }
        }
        clickListener?.invoke()
    }

    /**
     * Converts reward types 1, 2 and 3 to the codes passed to the dress dialog event and the
     * collections screen. For example, 2 becomes 12, and any other type gives null.
     */
    fun mapRewardType(type: Int?): Int? {
        return when (type) {
            1 -> 2
            2 -> 12
            3 -> 1
            else -> null
        }
    }

    fun isInChatRoom(): Boolean {
        // A failing lookup or no top activity counts as not being in a chat room. The match is on
        // the exact class name, so a subclass of that activity would not match.
        val activity = runCatching { ActivityUtils.getTopActivity() }.getOrNull() ?: return false
        return activity.isActivityActive() && activity.javaClass.name == "com.pridatra.chatroom.ui.room.ChatRoomActivity"
    }

    fun isSelfPageActivity(): Boolean {
        // In Kotlin, && binds tighter than ||, so the login check applies only to the call
        // activity. A user home page qualifies only when its requestId differs from the signed-in
        // user's id. An exception or an inactive top activity yields false.
        return runCatching { ActivityUtils.getTopActivity() }.getOrNull()?.takeIf { it.isActivityActive() }?.let {
            CallPinsRouter.getCallService().isCallActivity(it) && AccountHelper.isLoggedIn() ||
            MessagePinsRouter.getChatService().isChatActivity(it) ||
            ChatRoomPinsRouter.obtainChatRoomService().isChatRoomActivity(it) ||
            MessagePinsRouter.getChatService().isTribeChatActivity(it) ||
            (MinePinsRouter.getMineService().isMineUserHomeActivity(it) && (ShareAppViewModel.getInstance().requestId != AccountHelper.getUserId()))
        } ?: false
    }
}
