/*
 * Binds one chat-room text message row. It shows the message text, either as a styled span or as
 * plain text, and fills the sender header from the text bean's account info or, failing that, from
 * the message-level account. It then picks a bubble skin and wires the avatar, @-mention and
 * long-press handlers. The click lambdas read the stored callbacks only when tapped, but the view
 * model is read during onBindView, so setViewModel must come before binding for theme bubbles to
 * apply. Bubble loads are tagged with bubbleLoadId so that a recycled row never shows a bubble
 * requested for an earlier message.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.graphics.drawable.NinePatchDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomChatSkinBean
import com.pridatra.chatroom.databinding.ChatroomMsgTextItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.bean.ChatRoomTextBean
import com.pridatra.chatroom.inter.ChatRoomMsgDrawableLoaderCallback
import com.pridatra.chatroom.ui.room.msg.ChatRoomMsgBubbleLoadTask
import com.pridatra.chatroom.ui.room.msg.ChatRoomMsgOperatePopWindow
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.common.data.AccountHelper
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.StringUtils

/**
 * 文本
 * */
class ChatRoomMsgTextViewHolder(parent: ViewGroup) : ChatRoomBaseViewHolder(parent, R.layout.chatroom_msg_text_item) {
    /**
     * Bound lazily to itemView, but the init block touches it, so the binding exists from
     * construction on.
     */
    private val binding by lazy { ChatroomMsgTextItemBinding.bind(itemView) }
    private var viewModel: ChatRoomViewModel? = null
    private var onUserClick: ((uuid: String) -> Unit)? = null
    private var onAtUserClick: ((uuid: String) -> Unit)? = null
    /**
     * Generation counter for bubble loads. Each setChatSkin call increments it, and a finished
     * load applies its drawable only if its captured id still matches. Example: message A is bound
     * with id 1, then the row is rebound to B with id 2 before A's load returns; A's callback sees
     * 1 != 2 and drops its drawable.
     */
    private var bubbleLoadId = 0

    init {
        // Badge setup runs once per holder, before any bind.
        binding.layoutUserInfo.tribeBadgeView.initView()
    }

    override fun getAvatarView(): View = binding.avatarView

    /**
     * The message-level account wins. If it is absent and the content is a text bean, a pair is
     * returned even when that bean's account is null, giving (null, null). Null is returned only
     * when neither case applies.
     */
    override fun getSenderInfo(item: ChatRoomBaseIMBean): Pair<String?, String?>? {
        when {
            item.accountInfoBean != null -> {
                return Pair(item.accountInfoBean?.uuid, item.accountInfoBean?.userName)
            }
            item.msgContentBean is ChatRoomTextBean -> {
                (item.msgContentBean as ChatRoomTextBean).apply {
                    return Pair(accountInfoBean?.uuid,  accountInfoBean?.userName)
                }
            }

        }
        return null
    }

    /**
     * Stored callbacks are looked up at tap time, so replacing them also changes rows that are
     * already bound.
     */
    fun setClickCallbacks(
        onUserClick: ((uuid: String) -> Unit)?,
        onAtUserClick: ((uuid: String) -> Unit)?
    ) {
        this.onUserClick = onUserClick
        this.onAtUserClick = onAtUserClick
    }

    /**
     * Only the theme activity config is read from it, and only while binding.
     */
    fun setViewModel(viewModel: ChatRoomViewModel) {
        this.viewModel = viewModel
    }

    /**
     * Every listener and view state that a recycled row could carry over is either reset or
     * overwritten below. The exception is header views, which stay unchanged when no account info
     * is present at all.
     */
    override fun onBindView(item: ChatRoomBaseIMBean?) {
        super.onBindView(item)
        val isTextBean = item?.msgContentBean is ChatRoomTextBean
        // Cleared first so that a recycled row cannot keep another message's @ handler.
        binding.tvContent.setOnClickListener(null)
        if (isTextBean) {
            (item!!.msgContentBean as ChatRoomTextBean).apply {
                if (contentSpan != null) {
                    // The whole text view becomes the @ target only when a styled span exists and
                    // the at-someone bean has a uuid.
                    atSomeoneBean?.uuid?.let { clickUuid ->
                        binding.tvContent.setOnClickListener {
                            onAtUserClick?.invoke(clickUuid)
                        }
                    }
                }
                // 有富文本时使用富文本，否则使用原文本
                if (contentSpan != null) {
                    binding.tvContent.text = contentSpan
                } else {
                    binding.tvContent.text = content ?: ""
                }

                // 处理账号信息
                if (accountInfoBean != null) {
                    // The text bean's own account takes priority; the message-level branch below
                    // runs only when the bean has none.
                    accountInfoBean?.let { accountInfo ->
                        binding.layoutUserInfo.tvUserName.text = accountInfo.userName
                        binding.avatarView.loadImage(
                            ChatWebpUtil.getImageUrl(accountInfo.avatar ?: "", ChatHostHelper.getAvatarHost())
                        )
                        // 财富等级显隐
                        binding.layoutUserInfo.wealthLevelView.visibility = if (accountInfo.wealthLevelVisible()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        val wealthLevel = accountInfo.wealthLevel
                        if (wealthLevel != null) {
                            // The level string is converted with StringUtils.parseInt. When it is
                            // null, setLevel is skipped and the view keeps whatever level it had,
                            // while visibility is still decided above.
                            binding.layoutUserInfo.wealthLevelView.setLevel(StringUtils.parseInt(wealthLevel))
                        }
                        
                        // 角色图标
                        binding.layoutUserInfo.roleView.setRoleIcon(accountInfoBean?.role ?: 3)
                        binding.avatarView.setOnClickListener {
                            // A null uuid is passed on as an empty string.
                            onUserClick?.invoke(accountInfo.uuid ?: "")
                        }
                        binding.layoutUserInfo.newTitleView.setTitle(
                            accountInfo.titleIcon ?: "",
                            accountInfo.supportDiyTitle(),
                            accountInfo.titleDiyText ?: "",
                            accountInfo.titleBgImg ?: ""
                        )
                        // setTitle is always called, but the title view is shown only when the
                        // icon URL is non-empty.
                        binding.layoutUserInfo.newTitleView.visibility =
                            if (StringUtils.isNotEmpty(accountInfo.titleIcon ?: "")) View.VISIBLE else View.GONE
                        // 会员显隐设置
                        binding.layoutUserInfo.viewVip.visibility =
                            if (accountInfo.isVip()) View.VISIBLE else View.GONE
                        // Refreshed after its visibility is set, for the current account.
                        binding.layoutUserInfo.viewVip.refresh()
                    }
                } else if (item.accountInfoBean != null) {
                    // This fallback fills the same header fields from the message-level account,
                    // except the pretty-number icon, which is left to the block after the bubble.
                    binding.layoutUserInfo.tvUserName.text = item.accountInfoBean?.userName
                    binding.avatarView.loadImage(
                        ChatWebpUtil.getImageUrl(item.accountInfoBean?.avatar ?: "", ChatHostHelper.getAvatarHost())
                    )
                    item.accountInfoBean?.let {
                        val wealthLevel = it.wealthLevel
                        if (wealthLevel != null) {
                            binding.layoutUserInfo.wealthLevelView.setLevel(StringUtils.parseInt(wealthLevel))
                        }
                    }
                    // 财富等级显隐
                    binding.layoutUserInfo.wealthLevelView.visibility = if (item.accountInfoBean?.wealthLevelVisible() == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // 角色图标
                    binding.layoutUserInfo.roleView.setRoleIcon(item.accountInfoBean?.role ?: 3)
                    binding.avatarView.setOnClickListener {
                        onUserClick?.invoke(item.accountInfoBean?.uuid ?: "")
                    }
                    binding.layoutUserInfo.newTitleView.setTitle(
                        item.accountInfoBean?.titleIcon ?: "",
                        item.accountInfoBean?.supportDiyTitle() ?: false,
                        item.accountInfoBean?.titleDiyText ?: "",
                        item.accountInfoBean?.titleBgImg ?: ""
                    )
                    binding.layoutUserInfo.newTitleView.visibility =
                        if (StringUtils.isNotEmpty(item.accountInfoBean?.titleIcon ?: "")) View.VISIBLE else View.GONE
                    // 会员显隐设置
                    binding.layoutUserInfo.viewVip.visibility = if (item.accountInfoBean?.isVip() == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    binding.layoutUserInfo.viewVip.refresh()
                }
            }
        } else {
            // Non-text messages show the raw msgContent and take header data only from the
            // message-level account.
            binding.tvContent.text = item?.msgContent ?: ""
            if (item?.accountInfoBean != null) {
                binding.layoutUserInfo.tvUserName.text = item.accountInfoBean?.userName
                binding.avatarView.loadImage(
                    ChatWebpUtil.getImageUrl(item.accountInfoBean?.avatar ?: "", ChatHostHelper.getAvatarHost())
                )
                
                // 财富等级
                item.accountInfoBean?.let {
                    val wealthLevel = it.wealthLevel
                    if (wealthLevel != null) {
                        binding.layoutUserInfo.wealthLevelView.setLevel(StringUtils.parseInt(wealthLevel))
                    }
                }
                // 财富等级显隐
                binding.layoutUserInfo.wealthLevelView.visibility = if (item.accountInfoBean?.wealthLevelVisible() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                
                // 角色图标
                binding.layoutUserInfo.roleView.setRoleIcon(item.accountInfoBean?.role ?: 3)
                binding.avatarView.setOnClickListener {
                    onUserClick?.invoke(item.accountInfoBean?.uuid ?: "")
                }
                binding.layoutUserInfo.newTitleView.setTitle(
                    item.accountInfoBean?.titleIcon ?: "",
                    item.accountInfoBean?.supportDiyTitle() ?: false,
                    item.accountInfoBean?.titleDiyText ?: "",
                    item.accountInfoBean?.titleBgImg ?: ""
                )
                binding.layoutUserInfo.newTitleView.visibility =
                    if (StringUtils.isNotEmpty(item.accountInfoBean?.titleIcon ?: "")) View.VISIBLE else View.GONE
                // 会员显隐设置
                binding.layoutUserInfo.viewVip.visibility = if (item.accountInfoBean?.isVip() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.layoutUserInfo.viewVip.refresh()

                // 靓号显示
                val beautifulNumberBean = item.accountInfoBean?.userBeautifulNumber
                // Shown when the account has a pretty-number bean; its icon loads through the
                // common host. The block after the bubble may overwrite this.
                binding.layoutUserInfo.ivBrightId.visibility = if (beautifulNumberBean != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.layoutUserInfo.ivBrightId.loadImage(
                    ChatWebpUtil.getImageUrl(beautifulNumberBean?.icon ?: "", ChatHostHelper.getCommonHost())
                )
            }
        }

        // 内容气泡
        if (TextUtils.equals("wecoming_speech", item?.msgContentType)) {
            setChatSkin(null)
        } else {
            // Current value of the view model's theme config; null when there is no view model or
            // no value.
            val isParty = viewModel?.getThemeActConfig()?.value

            if (isParty != null) {
                if (isParty.chatBubbleFrame != null) {
                    // 使用主题活动气泡
                    setChatSkin(isParty.chatBubbleFrame)
                } else {
                    // 使用聊天皮肤气泡
                    setChatSkin(item?.chatSkinBean)
                }
            } else {
                setChatSkin(item?.chatSkinBean)
            }
        }
        
        // 靓号显示
        val userBeautifulNumberBean = item?.userBeautifulNumberBean
        // The icon is rewritten here for text messages, for accounts without a pretty number, or
        // when the message carries its own bean. Example: a non-text message whose account has a
        // pretty number and no message-level bean keeps the icon set in the branch above.
        if (isTextBean || item?.accountInfoBean?.userBeautifulNumber == null || userBeautifulNumberBean != null) {
            binding.layoutUserInfo.ivBrightId.visibility = if (userBeautifulNumberBean != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.layoutUserInfo.ivBrightId.loadImage(
                ChatWebpUtil.getImageUrl(userBeautifulNumberBean?.icon ?: "", ChatHostHelper.getCommonHost())
            )
        }

        // tribe部落
        val tribeBean = item?.accountInfoBean?.tribeInfo ?: item?.tribeInfo
        // The account's tribe info is preferred over the message's; it may be null.
        binding.layoutUserInfo.tribeBadgeView.setTribeInfo(tribeBean, 3)
        
        // 设置达人星
        val talentStarBean = item?.accountInfoBean?.talentStar ?: item?.tribeTalentStarBean
        // Same fallback order as the tribe: account first, then message.
        binding.layoutUserInfo.talentStarView.setData(talentStarBean)

        // 自己的消息，不弹窗
        if (item?.senderUuid != AccountHelper.getUuid()) {
            // Captured at bind time; for text beans this is the raw content, not the styled span.
            var content = ""
            when (item?.msgContentBean) {
                is ChatRoomTextBean -> {
                    content = (item!!.msgContentBean as ChatRoomTextBean).content ?: ""
                }
                else -> content = item?.msgContent ?: ""
            }
            binding.clMsg.setOnLongClickListener {
                val popWindow = ChatRoomMsgOperatePopWindow(
                    itemView.context,
                    item?.senderUuid ?: "",
                    item?.msgId ?: "",
                    content
                )
                popWindow.showPopup(binding.clMsg)
                // Returning true consumes the long press.
                return@setOnLongClickListener true
            }
        } else {
            binding.clMsg.setOnLongClickListener(null)
        }
    }

    /**
     * 设置聊天皮肤气泡
     */
    private fun setChatSkin(chatSkinBean: ChatRoomChatSkinBean?) {
        // The increment comes before any branch, so a reset to default also invalidates loads
        // still pending from the previous bind.
        val loadId = ++bubbleLoadId
        if (chatSkinBean != null) {
            // In right-to-left layouts the right-hand bubble and side decoration are used;
            // otherwise the left-hand bubble and normal decoration.
            val bubbleUrl = if (LayoutDirectionUtil.isRtl()) {
                chatSkinBean.rightDressIcon ?: ""
            } else {
                chatSkinBean.leftDressIcon ?: ""
            }
            val decorateUrl = if (LayoutDirectionUtil.isRtl()) {
                chatSkinBean.decorate?.sidesDecoratePic ?: ""
            } else {
                chatSkinBean.decorate?.decoratePic ?: ""
            }

            if (StringUtils.isNotEmpty(bubbleUrl)) {
                // The bubble URL is resolved with the "COMMON_PUBLIC" key.
                val webpUrl = ChatWebpUtil.getWebpUrl(bubbleUrl, "COMMON_PUBLIC")
                // 先设置默认背景
                resetDecorate()
                // 在iv_bg上加载点九气泡背景
                binding.ivBg.post {
                    loadBubbleDrawable(webpUrl, true, object : ChatRoomMsgDrawableLoaderCallback {
                        override fun onDrawableLoaded(drawable: NinePatchDrawable?) {
                            // On a null drawable or a stale id nothing changes, leaving the
                            // default background set by resetDecorate.
                            if (drawable != null && loadId == bubbleLoadId) {
                                // 设置气泡背景到iv_bg
                                if (binding.clMsg.getBackground() != null) {
                                    // The default bubble on clMsg is removed so that it does not
                                    // show alongside the skin drawn on ivBg.
                                    binding.clMsg.setBackground(null)
                                }
                                binding.ivBg.setBackground(drawable)
                                // 设置装饰图片
                                setDecorate(decorateUrl, chatSkinBean)
                                // 显示iv_bg
                                binding.ivBg.visible()
                            }
                        }
                    }, binding.ivBg.width, binding.ivBg.height)
                }
            } else {
                // 重置为默认
                resetDecorate()
            }
        } else {
            // 重置为默认
            resetDecorate()
        }
    }

    /**
     * Shows the bubble's top or bottom decoration; it is called only after a bubble drawable has
     * been applied.
     */
    private fun setDecorate(decorateUrl: String, chatSkinBean: ChatRoomChatSkinBean) {
        // An empty URL hides both decorations.
        if (decorateUrl.length > 0) {
            // Type 2 places the decoration at the bottom; any other value, including null, places
            // it at the top.
            if (chatSkinBean.decorate?.decorateType == 2) {
                // 底部装饰
                val ivBottomDecorate = binding.ivBottomDecorate
                val ivTopDecorate = binding.ivTopDecorate
                ivBottomDecorate.visible()
                ivTopDecorate.gone()
                binding.ivBottomDecorate.loadImage(
                    ChatWebpUtil.getImageUrl(
                        decorateUrl,
                        ChatHostHelper.getCommonHost()
                    )
                )
            } else {
                // 顶部装饰
                val ivTopDecorate = binding.ivTopDecorate
                val ivBottomDecorate = binding.ivBottomDecorate
                ivTopDecorate.visible()
                ivBottomDecorate.gone()
                binding.ivTopDecorate.loadImage(
                    ChatWebpUtil.getImageUrl(
                        decorateUrl,
                        ChatHostHelper.getCommonHost()
                    )
                )
            }
        } else {
            binding.ivTopDecorate.gone()
            binding.ivBottomDecorate.gone()
        }
    }

    /**
     * 重置为默认
     */
    private fun resetDecorate() {
        // Hides the skin layer and both decorations and restores the default bubble on clMsg. It
        // runs before each skin load, so a failed or stale load leaves a consistent default.
        binding.ivBg.gone()
        binding.ivTopDecorate.gone()
        binding.ivBottomDecorate.gone()
        binding.clMsg.setBackgroundResource(R.drawable.chatroom_msg_bubble_bg)
    }

    /**
     * 使用气泡加载任务加载Drawable
     */
    private fun loadBubbleDrawable(imageUrl: String, centerStretch: Boolean, callback: ChatRoomMsgDrawableLoaderCallback, width: Int, height: Int) {
        // The task is built from the URL, the stretch flag and the callback, then sized to the
        // measured view and started by calling run() directly on the current thread.
        val task = ChatRoomMsgBubbleLoadTask(imageUrl, centerStretch, callback)
        task.setSize(width, height)
        task.run()
    }

}
