/*
 * Binds the parts shared by every chat-message row: the avatar and its frame, sender info, the
 * timestamp, the send-failure marker and a tag view. It also turns taps on these into listener
 * calls. Click handlers read the message back from itemView.tag, so they do nothing until binding
 * code stores an HBMessageContentDO there. setChatType decides group mode, which both shows the
 * user info view and picks the timestamp color. bindUserInfoView only fills that view while it is
 * visible, so setChatType has to run before bindAccountInfo. Taps pass through one debounce proxy
 * held in the companion and shared by every holder.
 */
package com.pridatra.message.ui.holder.base

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.extension.toPx
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.SexTypeUtils
import com.pridatra.chatroom.api.view.UserAvatarView
import com.pridatra.message.R
import com.pridatra.message.helper.ChatUserDressInfoHelper
import com.pridatra.message.ui.family.view.FamilyUserInfoView
import com.pridatra.message.ui.holder.intefs.OnAvatarTapListener
import com.pridatra.message.ui.holder.intefs.OnBubbleTapListener
import com.pridatra.message.ui.holder.intefs.OnGiftTapListener
import com.pridatra.message.ui.tribe.TribeChatActivity
import com.pridatra.message.ui.tribe.im.TribeMsgHelper
import com.pridatra.message.widget.MessageUserInfoView
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.message.db.entity.HBAccountInfoDO
import hb.message.db.entity.HBMessageContentBeanDO
import hb.message.db.entity.HBMessageContentDO
import hb.message.intf.HBMessageChatType
import hb.message.ui.HBMessageUiChatViewHolder

/**
 * Subclasses supply the layout, and every view lookup here is nullable, so a layout lacking one of
 * these ids just skips that part of binding.
 */
abstract class MessageIMBaseViewHolder<T : HBMessageContentBeanDO>(
    parent: ViewGroup,
    @LayoutRes resLayout: Int
) : HBMessageUiChatViewHolder<T>(parent, resLayout) {

    companion object {
        /**
         * Interval in milliseconds: 3 × 60 × 1000 = 180000.
         */
        const val TIME_INTERVAL_SHORT = 3 * 60 * 1000 // 3分钟间隔
        /**
         * Interval in milliseconds: 5 × 60 × 1000 = 300000.
         */
        const val TIME_INTERVAL_LONG = 5 * 60 * 1000  // 5分钟间隔
        /**
         * Created on the first click of any holder and then reused by all of them, so the debounce
         * check sees taps across rows, not per row.
         */
        private var clickProxy: ClickMethodProxy? = null
    }

    // 通用UI组件
    private val userInfoView: MessageUserInfoView? = itemView.findViewById(R.id.Ff)
    /**
     * The JVM name keeps this property's getter from clashing with the explicit getTimeText()
     * below; the same holds for avatarView with getAvatarView() and for bubbleSize with
     * getBubbleSize().
     */
    @get:JvmName("timeTextView")
    protected val timeText: TextView? = itemView.findViewById(R.id.z1)
    @get:JvmName("avatarViewField")
    protected val avatarView: UserAvatarView? = itemView.findViewById(R.id.D7)
    /**
     * Its tag works as a flag: markTagViewChecked sets it to true, clearTagView nulls it, and a
     * click opens the revenue rules only while it is non-null.
     */
    private val tagView: View? = itemView.findViewById(R.id.dd)

    // 通用状态
    private var mMessageChatType: HBMessageChatType = HBMessageChatType.TYPE_PRIVATE
    /**
     * Set true for TYPE_GROUP and TYPE_PLAZA through setChatType; setGroupChat changes it without
     * refreshing the user info view or the time color.
     */
    private var isGroupChat: Boolean = false

    // 通用监听器
    @JvmField protected var avatarTapListener: OnAvatarTapListener? = null
    private var bubbleTapListener: OnBubbleTapListener? = null
    private var giftTapListener: OnGiftTapListener? = null
    @get:JvmName("bubbleSizeLazy")
    private val bubbleSize by lazy {
        // Computed on first access and then kept for the life of the holder.
        2.toPx()
    }

    init {
        // 通用的点击事件处理
        itemView.setOnClickListener {
            // Creates the shared proxy on first use; the avatar and tag clicks repeat the same
            // three steps.
            if(clickProxy==null){
                clickProxy = ClickMethodProxy()
            }
            // A true result drops this click as too close to an earlier one.
            if(clickProxy!!.debounceOnClick(MethodHookParam.b("com/pridatra/message/ui/holder/base/MessageIMBaseViewHolder","_init_\$lambda\$1",arrayOf(it))))return@setOnClickListener
            // Only resends when the bound message is in the failed state; see resendMessage.
            resendMessage()
        }

        avatarView?.setOnClickListener {
            if(clickProxy==null){
                clickProxy = ClickMethodProxy()
            }
            if(clickProxy!!.debounceOnClick(MethodHookParam.b("com/pridatra/message/ui/holder/base/MessageIMBaseViewHolder","_init_\$lambda\$2",arrayOf(it))))return@setOnClickListener
            notifyAvatarTap()
        }
        // The long press skips the debounce proxy and always returns true, which consumes the
        // event so a click does not also fire on release.
        avatarView?.setOnLongClickListener {
            // Without a message in the tag, the long press is still consumed but reported to no
            // one.
            val messageContent = itemView.tag as? HBMessageContentDO
            if (messageContent != null) {
                avatarTapListener?.onAvatarLongClick(messageContent.getSenderUuid(), messageContent)
            }
            return@setOnLongClickListener true
        }

        tagView?.setOnClickListener {
            if(clickProxy==null){
                clickProxy = ClickMethodProxy()
            }
            if(clickProxy!!.debounceOnClick(MethodHookParam.b("com/pridatra/message/ui/holder/base/MessageIMBaseViewHolder","_init_\$lambda\$4",arrayOf(it))))return@setOnClickListener
            // Needs both a revenue permission on the account and a non-null tag; otherwise the
            // click has no effect.
            if (AccountHelper.hasRevenuePermission() && tagView.tag != null) {
                ChatXWeb.openDialog(itemView.context, UrlH5.getRevenueRulesUrl(), false)
            }
        }
    }

    /**
     * 格式化时间字符串
     */
    fun formatTime(timeMillis: Long): String {
        return NumberFormatUtil.formatTime(timeMillis)
    }

    /**
     * 设置头像框及 DIY 文案
     */
    fun UserAvatarView.applyAvatarFrame(frameIcon: String, effectsId: String, diyText: String) {
        // With avatar effects switched off, the frame is kept but its effects id is forced to "0",
        // so effectsId "12" becomes "0". The frame icon goes through getPublicImageUrl with
        // "COMMON_PUBLIC" in both branches.
        if (ShareAppViewModel.getInstance().isAvatarEffectEnabled()) {
            setAvatarFrame(ChatWebpUtil.getPublicImageUrl(frameIcon, "COMMON_PUBLIC"), effectsId)
        } else {
            setAvatarFrame(ChatWebpUtil.getPublicImageUrl(frameIcon, "COMMON_PUBLIC"), "0")
        }
        // The DIY text is set whatever the effects setting is.
        setDiyContent(diyText)
    }

    /**
     * 绑定当前登录用户的头像及头像框
     */
    fun bindSelfAvatar(view: UserAvatarView?) {
        // An empty account avatar falls back to a bundled drawable chosen by AccountHelper.isMale:
        // C when true, B otherwise. Unlike bindAccountInfo, there is no third fallback.
        if (TextUtils.isEmpty(AccountHelper.getAccountAvatar())) {
            if (AccountHelper.isMale()) {
                view?.setAvatar(com.hb.base.R.drawable.C)
            } else {
                view?.setAvatar(com.hb.base.R.drawable.B)
            }
        } else {
            view?.setAvatar(ChatWebpUtil.getImageUrl(AccountHelper.getAccountAvatar(), "USER_ALBUM"))
        }
        // The frame values come from the self-dress getters of ChatUserDressInfoHelper, never from
        // a message.
        view?.applyAvatarFrame(
            ChatUserDressInfoHelper.getSelfFrameIcon(),
            ChatUserDressInfoHelper.getSelfFrameEffectsId(),
            ChatUserDressInfoHelper.getSelfFrameDiyText()
        )
    }

    /** The signed-in user's avatar on a row the user sent. */
    fun applyDefaultAvatar(view: UserAvatarView) = bindSelfAvatar(view)

    /**
     * Same as applyDefaultAvatar but accepts null, in which case nothing is set.
     */
    fun bindAvatar(view: UserAvatarView?) = bindSelfAvatar(view)

    /**
     * 显示用户信息
     */
    fun bindUserInfoView(accountInfo: HBAccountInfoDO?) {
        // A null account leaves the info view untouched.
        accountInfo ?: return
        // Only a visible view is filled; setChatType shows it in group chats only, so in other
        // chats this does nothing.
        userInfoView?.takeIf { it.visibility == View.VISIBLE }?.let {
            it.setUserInfo(
                accountInfo.nickName,
                accountInfo.sexType,
                accountInfo.age,
                accountInfo.isRealPerson,
                accountInfo.wealthLevel
            )
        }
    }

    /**
     * 绑定发送错误状态
     */
    fun updateSendErrorView(messageContent: HBMessageContentDO, sendErrView: View) {
        // Only status -2 shows the error marker. Statuses 0 and -1 hide it with INVISIBLE, which
        // keeps its space in the layout. Any other value leaves the visibility as the previous
        // binding set it. resendMessage uses the same -2 value.
        when (messageContent.sendStatus) {
            0 -> {
                sendErrView.visibility = View.INVISIBLE
            }

            -2 -> {
                sendErrView.visibility = View.VISIBLE
            }

            -1 -> {
                sendErrView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 绑定头像和用户信息
     */
    fun bindAccountInfo(accountInfo: HBAccountInfoDO?) {
        // A non-empty avatar is loaded as a USER_ALBUM image; an empty one falls back by sex type
        // to drawable C, B or otherwise A.
        accountInfo?.let {
            if (!TextUtils.isEmpty(it.avatar)) {
                avatarView?.setAvatar(ChatWebpUtil.getImageUrl(it.avatar ?: "", "USER_ALBUM"))
            } else {
                when {
                    SexTypeUtils.isMale(it.sexType) -> {
                        avatarView?.setAvatar(com.hb.base.R.drawable.C)
                    }
                    SexTypeUtils.isFemale(it.sexType) -> {
                        avatarView?.setAvatar(com.hb.base.R.drawable.B)
                    }
                    else -> {
                        avatarView?.setAvatar(com.hb.base.R.drawable.A)
                    }
                }
            }
            // The check uses this sender's uuid, but the frame values come from the helper's
            // argument-free getters. Without dress info the frame is cleared with empty values, so
            // a reused row does not keep the previous sender's frame.
            if(ChatUserDressInfoHelper.hasDressInfo(it.accountUuid)){
                avatarView?.applyAvatarFrame(ChatUserDressInfoHelper.getDressFrameIcon(), ChatUserDressInfoHelper.getDressFrameEffectsId(), ChatUserDressInfoHelper.getDressFrameDiyText())
            }else{
                avatarView?.applyAvatarFrame("", "", "")
            }


        } ?: run {
            // A null account gets drawable A and an empty frame.
            avatarView?.setAvatar(com.hb.base.R.drawable.A)
            avatarView?.applyAvatarFrame("", "", "")
        }

        // Called in every case; it returns at once for a null account.
        bindUserInfoView(accountInfo)
    }


    /**
     * 绑定时间显示
     */
    fun bindTimeText(messageContent: HBMessageContentDO) {
        // Shows or removes the time; GONE also frees its space.
        if (messageContent.isShowTime) {
            timeText?.text = formatTime(messageContent.createTime)
            timeText?.visibility = View.VISIBLE
        } else {
            timeText?.visibility = View.GONE
        }
    }

    /**
     * 设置聊天类型
     */
    fun setChatType(chatType: HBMessageChatType) {
        this.mMessageChatType = chatType
        // Group and plaza count as group chat; every other type, private included, does not.
        this.isGroupChat = chatType == HBMessageChatType.TYPE_GROUP ||
                chatType == HBMessageChatType.TYPE_PLAZA

        userInfoView?.apply {
            visibility = if (isGroupChat) View.VISIBLE else View.GONE
            // In group mode the info view is reset to placeholders (empty name, null sex, age 0,
            // not a real person, wealth "0") until bindUserInfoView supplies the sender.
            if (isGroupChat) {
                setUserInfo(
                    "",
                    null,
                    0,
                    false,
                    "0"
                )
            }
        }

        // The time color depends on isGroupChat, so it is refreshed after the flag changes.
        updateTimeTextColor()
    }

    fun updateTimeTextColor() {
        timeText?.setTextColor(
            if (isGroupChat) {
                // Color C1 in group mode, l2 otherwise.
                ContextCompat.getColor(itemView.context, hb.xstyle.R.color.C1)
            } else {
                ContextCompat.getColor(itemView.context, hb.xstyle.R.color.l2)
            }
        )
    }

    fun getTimeText(): TextView? = timeText
    fun getBubbleSize(): Int = bubbleSize
    fun getAvatarView(): UserAvatarView? = avatarView
    fun getTagView(): View? = tagView
    fun isGroupChat(): Boolean = isGroupChat
    fun setGroupChat(groupChat: Boolean) {
        this.isGroupChat = groupChat
    }
    fun getAvatarTapListener(): OnAvatarTapListener? = avatarTapListener
    fun getBubbleTapListener(): OnBubbleTapListener? = bubbleTapListener
    fun getGiftTapListener(): OnGiftTapListener? = giftTapListener

    // =============================
    // 可复用的工具方法与通用行为
    // =============================

    /**
     * 更新时间显示可见性
     */
    fun updateTimeVisibility(messageContent: HBMessageContentDO?) {
        // A null message, or one with isShowTime false, hides the time; otherwise the time is
        // shown with createTime formatted by formatTime.
        messageContent?.takeIf { it.isShowTime }?.let {
            timeText?.show()
            timeText?.text = formatTime(it.createTime)
        } ?: run {
            timeText?.hide()
        }
    }

    /**
     * 根据消息中的家族账号信息绑定头像、头像框和用户信息
     */
    fun bindFamilyAvatar(
        messageContent: HBMessageContentDO,
        userLogoView: UserAvatarView,
        userInfo4Family: FamilyUserInfoView
    ) {
        // When parsing the content yields null, the frame and avatar are cleared and the family
        // info gets only the sender uuid.
        val customContent = messageContent.getHBMessageContentBean(HBMessageContentBeanDO::class.java)
        if (customContent != null) {
            // DIY text is passed only if the family account supports DIY frames; otherwise an
            // empty string goes through, even when text is present.
            val avatarFrameDiyText = if (customContent.familyAccountBean?.supportDiyAvatarFrame() == true) {
                customContent.familyAccountBean?.avatarFrameDiyText ?: ""
            } else {
                ""
            }
            userLogoView.applyAvatarFrame(
                customContent.familyAccountBean?.avatarFrameIcon ?: "",
                customContent.familyAccountBean?.avatarFrameEffectsId ?: "",
                avatarFrameDiyText
            )
            // The gender placeholder is the family account's gender as a string, or empty when it
            // is absent.
            userLogoView.setAvatarWithGenderPlaceholder(
                ChatWebpUtil.getImageUrl(customContent.familyAccountBean?.avatar ?: "", "USER_ALBUM"),
                customContent.familyAccountBean?.gender?.toString() ?: ""
            )
            userInfo4Family.setFamilyAccount(messageContent.getSenderUuid() ?: "", customContent.familyAccountBean)
        } else {
            userLogoView.applyAvatarFrame("", "", "")
            userLogoView.setAvatarWithGenderPlaceholder("", "")
            userInfo4Family.setFamilyAccount(messageContent.getSenderUuid() ?: "", null)
        }
    }

    /**
     * 绑定自己在部落中的头像、头像框和用户信息，优先使用部落中的个人信息
     */
    fun bindSelfFamilyAvatar(
        messageContent: HBMessageContentDO,
        userLogoView: UserAvatarView,
        userInfo4Family: FamilyUserInfoView
    ) {
        val customContent = messageContent.getHBMessageContentBean(HBMessageContentBeanDO::class.java)
        if (customContent != null) {
            // Each frame value prefers the user's own tribe info from TribeMsgHelper and falls
            // back to the message's family account field by field.
            val avatarFrameIcon = TribeMsgHelper.getSelfFamilyUserInfo()?.avatarFrameIcon
                ?: customContent.familyAccountBean?.avatarFrameIcon
            val avatarFrameEffectsId = TribeMsgHelper.getSelfFamilyUserInfo()?.avatarFrameEffectsId
                ?: customContent.familyAccountBean?.avatarFrameEffectsId
            // DIY text instead picks its source by whether tribe info exists at all. So if tribe
            // info exists but its icon is null, the icon comes from the message while the DIY text
            // still comes from tribe info.
            val avatarFrameDiyText = if (TribeMsgHelper.getSelfFamilyUserInfo() != null) {
                if (TribeMsgHelper.getSelfFamilyUserInfo()?.supportDiyAvatarFrame() == true) {
                    TribeMsgHelper.getSelfFamilyUserInfo()?.avatarFrameDiyText ?: ""
                } else {
                    ""
                }
            } else {
                if (customContent.familyAccountBean?.supportDiyAvatarFrame() == true) {
                    customContent.familyAccountBean?.avatarFrameDiyText ?: ""
                } else {
                    ""
                }
            }
            userLogoView.applyAvatarFrame(avatarFrameIcon ?: "", avatarFrameEffectsId ?: "", avatarFrameDiyText)
            // The info view shows the message's family account even when the frame came from tribe
            // info.
            userInfo4Family.setFamilyAccount(messageContent.getSenderUuid() ?: "", customContent.familyAccountBean)
        } else {
            userLogoView.applyAvatarFrame("", "", "")
            userInfo4Family.setFamilyAccount(messageContent.getSenderUuid() ?: "", null)
        }
        // The avatar is set in both branches, preferring the tribe avatar over the signed-in
        // account's, with the account's sex type as the placeholder.
        val avatar = TribeMsgHelper.getSelfFamilyUserInfo()?.avatar ?: AppAccountBean.get().accountAvatar
        userLogoView.setAvatarWithGenderPlaceholder(
            ChatWebpUtil.getImageUrl(avatar!!, "USER_ALBUM"),
            AppAccountBean.get().sexType
        )
    }

    /**
     * 发送失败时重新发送消息（点击条目触发）
     */
    fun resendMessage() {
        // Needs the message stored in itemView.tag; a missing or different tag ends the call here.
        val messageContent = itemView.tag as? HBMessageContentDO ?: return
        // -2 is the status that updateSendErrorView shows as an error; resendListener is not
        // declared in this class.
        if (messageContent.sendStatus == -2) {
            resendListener?.onMessageResend(messageContent)
        }
    }


    /**
     * 统一的头像点击通知
     */
    fun notifyAvatarTap() {
        // Passes on the sender uuid and the whole message; with no listener set, the tap is
        // dropped.
        val messageContent = itemView.tag as? HBMessageContentDO ?: return
        avatarTapListener?.onAvatarClick(messageContent.getSenderUuid(), messageContent)
    }

    fun releaseResources() {}

    /**
     * 设置各类监听器
     */
    fun setAvatarTapListener(listener: OnAvatarTapListener?) {
        // This setter and setOnAvatarTapListener write the same field, but only this one accepts
        // null and so can clear the listener. The bubble and gift pairs follow the same pattern.
        this.avatarTapListener = listener
    }

    fun setBubbleTapListener(listener: OnBubbleTapListener?) {
        this.bubbleTapListener = listener
    }

    fun setGiftTapListener(listener: OnGiftTapListener?) {
        this.giftTapListener = listener
    }

    fun setOnAvatarTapListener(listener: OnAvatarTapListener) {
        this.avatarTapListener = listener
    }

    fun setOnBubbleTapListener(listener: OnBubbleTapListener) {
        this.bubbleTapListener = listener
    }

    fun setOnGiftTapListener(listener: OnGiftTapListener) {
        this.giftTapListener = listener
    }

    fun isInTribeChat(): Boolean {
        // TribeChatActivity decides this from the item view's context.
        return TribeChatActivity.isTribeChat(itemView.context)
    }

    fun clearTagView() {
        tagView?.tag = null
    }

    fun markTagViewChecked() {
        tagView?.tag = true
    }
}
