/*
 * Binds one chat-room row for a share/invite message: a user header (avatar, name, wealth level,
 * role, title, VIP), the message text, an optional link footer, a beautiful-number icon, a tribe
 * badge and a talent star. bindItem picks the header's user from one of three sources: the share
 * bean's own account, the message's account while the content is a share bean, or the message's
 * account for any other content. Each source wires the avatar to its own companion click handler.
 * Each handler first asks a ClickMethodProxy shared by all holders, then calls this holder's
 * avatarClickListener, so setListeners must run before clicks reach anyone.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.dp
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.databinding.ChatroomMsgShareInviteItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.bean.ChatRoomShareInviteBean
import com.sunyuan.debounce.lib.MethodHookParam
import hb.drawable.shape.extend.shapeDrawable
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.ColorUtils
import hb.utils.StringUtils

class ChatRoomMsgShareInviteViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.chatroom_msg_share_invite_item) {

    /**
     * The init block reads binding, so the binding is created while the holder is being
     * constructed.
     */
    private val bindingLazy = lazy { ChatroomMsgShareInviteItemBinding.bind(itemView) }
    private val binding get() = bindingLazy.value

    /**
     * Receives the uuid of the clicked user, or an empty string when that uuid is null.
     */
    private var avatarClickListener: ((String) -> Unit)? = null
    private var nameClickListener: ((String) -> Unit)? = null

    /**
     * Styling that does not depend on data runs once per holder: the content text gets a 6dp
     * rounded background of white at 0.06 alpha.
     */
    init {
        binding.layoutUserInfo.tribeBadgeView.initStyle()

        binding.tvContent.shapeDrawable(
            radius = 6.dp,
            solidColor = ColorUtils.setAlphaComponent(Color.WHITE, 0.06f)
        )
    }

    /**
     * Each call replaces both callbacks, and passing null turns that callback off.
     */
    fun setListeners(avatarClickListener: ((String) -> Unit)?, nameClickListener: ((String) -> Unit)?) {
        this.avatarClickListener = avatarClickListener
        this.nameClickListener = nameClickListener
    }

    companion object {

        /**
         * Lives in the companion object, so every instance of this holder uses one proxy;
         * whichever handler runs first creates it.
         */
        private var clickMethodProxy: ClickMethodProxy? = null

        /**
         * Used by the share-bean-account branch, so it reports the uuid from the share bean's
         * account rather than the message sender's.
         */
        private fun onAvatarClick(holder: ChatRoomMsgShareInviteViewHolder, bean: ChatRoomAccountInfoBean, view: View) {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/chatroom/ui/room/msg/holder/ChatRoomMsgShareInviteViewHolder",
                "onBindView\$lambda\$3\$lambda\$1",
                arrayOf<Any?>(view)
            )
            // When the proxy's shouldIntercept returns true, the click ends here and no listener
            // is called.
            if (clickMethodProxy!!.shouldIntercept(param)) return

            holder.avatarClickListener?.invoke(bean.uuid.orEmpty())
        }

        /**
         * Used when the content is a share bean without an account but the message has one, so it
         * reports the message account's uuid.
         */
        private fun onInviteUserClick(holder: ChatRoomMsgShareInviteViewHolder, bean: ChatRoomBaseIMBean, view: View) {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/chatroom/ui/room/msg/holder/ChatRoomMsgShareInviteViewHolder",
                "onBindView\$lambda\$4",
                arrayOf<Any?>(view)
            )
            if (clickMethodProxy!!.shouldIntercept(param)) return

            holder.avatarClickListener?.invoke(bean.accountInfoBean?.uuid.orEmpty())
        }

        /**
         * Used when the content is not a share bean; it reports the same uuid as onInviteUserClick
         * and differs only in the label string passed to the proxy.
         */
        private fun onUserAreaClick(holder: ChatRoomMsgShareInviteViewHolder, bean: ChatRoomBaseIMBean, view: View) {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/chatroom/ui/room/msg/holder/ChatRoomMsgShareInviteViewHolder",
                "onBindView\$lambda\$7",
                arrayOf<Any?>(view)
            )
            if (clickMethodProxy!!.shouldIntercept(param)) return

            holder.avatarClickListener?.invoke(bean.accountInfoBean?.uuid.orEmpty())
        }
    }

    override fun getAvatarView(): View {
        return binding.avatarView
    }

    /**
     * The message's own account takes priority, then the share bean's, then null. bindItem shows
     * the share bean's account first, so when both exist this pair and the shown user can differ.
     */
    override fun getUserInfoPair(item: ChatRoomBaseIMBean): Pair<String?, String?>? {
        if (item.accountInfoBean != null) {
            return Pair(item.accountInfoBean?.uuid, item.accountInfoBean?.userName)
        }
        return when (val bean = item.msgContentBean) {
            is ChatRoomShareInviteBean -> {
                Pair(bean.accountInfoBean?.uuid, bean.accountInfoBean?.userName)
            }
            else -> null
        }
    }

    /**
     * The super call runs before this method sets its own views.
     */
    override fun bindItem(bean: ChatRoomBaseIMBean?) {
        super.bindItem(bean)

        // Becomes null when bean is null or the content is any other type, which sends control to
        // the third branch below.
        val beanContent = if (bean?.msgContentBean is ChatRoomShareInviteBean) {
            bean.msgContentBean as ChatRoomShareInviteBean
        } else {
            null
        }

        if (beanContent != null) {
            if (beanContent.accountInfoBean != null) {
                beanContent.accountInfoBean?.apply {
                    // A null avatar becomes an empty path before the URL is built.
                    binding.avatarView.loadImage(ChatWebpUtil.getWebpUrl(avatar ?: "", ChatHostHelper.getUserAlbumUrl2()))
                    // Each bind sets a new listener, so a recycled row never keeps the handler of
                    // an earlier message.
                    binding.avatarView.setOnClickListener { view ->
                        onAvatarClick(this@ChatRoomMsgShareInviteViewHolder, this@apply, view)
                    }
                    binding.layoutUserInfo.tvUserName.text = userName

                    // 财富等级
                    binding.layoutUserInfo.wealthLevelView.isVisible = wealthLevelVisible()
                    if (wealthLevel != null) {
                        // The level string goes through StringUtils.toInt. It is set whenever
                        // wealthLevel is non-null, even when wealthLevelVisible() has just hidden
                        // the view.
                        binding.layoutUserInfo.wealthLevelView.setLevel(StringUtils.toInt(wealthLevel!!))
                    }

                    // A null role falls back to 3.
                    binding.layoutUserInfo.roleView.setRoleType(beanContent.accountInfoBean?.role ?: 3)
                    binding.layoutUserInfo.newTitleView.setTitleData(
                        titleIcon ?: "",
                        supportDiyTitle(),
                        titleDiyText ?: "",
                        titleBgImg ?: "",
                    )
                    // setTitleData always runs, with empty strings for null parts, but the view is
                    // shown only when titleIcon is non-empty.
                    binding.layoutUserInfo.newTitleView.isVisible = StringUtils.isNotEmpty(titleIcon ?: "")

                    // 显示vip标识
                    binding.layoutUserInfo.viewVip.isVisible = isVip()
                    binding.layoutUserInfo.viewVip.refresh()
                }
            } else if (bean?.accountInfoBean != null) {
                // 用户头像
                binding.avatarView.loadImage(
                    ChatWebpUtil.getWebpUrl(bean.accountInfoBean?.avatar ?: "", ChatHostHelper.getUserAlbumUrl2())
                )
                // Share bean present without its own account, so the header falls back to the
                // message sender.
                binding.avatarView.setOnClickListener { view -> onInviteUserClick(this, bean, view) }

                bean.accountInfoBean?.apply {
                    // This branch shows userName, while the third branch shows accountName.
                    binding.layoutUserInfo.tvUserName.text = userName

                    // 财富等级
                    binding.layoutUserInfo.wealthLevelView.isVisible = wealthLevelVisible()
                    if (wealthLevel != null) {
                        binding.layoutUserInfo.wealthLevelView.setLevel(StringUtils.toInt(wealthLevel!!))
                    }

                    binding.layoutUserInfo.roleView.setRoleType(role ?: 3)
                    binding.layoutUserInfo.newTitleView.setTitleData(
                        titleIcon ?: "",
                        supportDiyTitle(),
                        titleDiyText ?: "",
                        titleBgImg ?: ""
                    )
                    binding.layoutUserInfo.newTitleView.isVisible = StringUtils.isNotEmpty(titleIcon ?: "")

                    // 显示vip标识
                    binding.layoutUserInfo.viewVip.isVisible = isVip()
                    binding.layoutUserInfo.viewVip.refresh()
                }
            }
        } else if (bean?.accountInfoBean != null) {
            // 用户头像
            binding.avatarView.loadImage(
                ChatWebpUtil.getWebpUrl(bean.accountInfoBean?.avatar ?: "", ChatHostHelper.getUserAlbumUrl2())
            )
            binding.avatarView.setOnClickListener { view -> onUserAreaClick(this, bean, view) }

            bean.accountInfoBean?.apply {
                // Uses accountName, not userName, and shows an empty name when accountName is
                // null.
                binding.layoutUserInfo.tvUserName.text = accountName ?: ""

                // 财富等级
                binding.layoutUserInfo.wealthLevelView.isVisible = wealthLevelVisible()
                if (wealthLevel != null) {
                    binding.layoutUserInfo.wealthLevelView.setLevel(StringUtils.toInt(wealthLevel!!))
                }

                binding.layoutUserInfo.roleView.setRoleType(role ?: 3)
                binding.layoutUserInfo.newTitleView.setTitleData(
                    titleIcon ?: "",
                    supportDiyTitle(),
                    titleDiyText ?: "",
                    titleBgImg ?: ""
                )
                binding.layoutUserInfo.newTitleView.isVisible = StringUtils.isNotEmpty(titleIcon ?: "")

                // 显示vip标识
                binding.layoutUserInfo.viewVip.isVisible = isVip()
                binding.layoutUserInfo.viewVip.refresh()
            }
        }

        // 描述文案
        val bindBean = bean?.msgContentBean

        val msgContentBean = if (bindBean is ChatRoomShareInviteBean) bindBean else null

        // titleText wins over describe, and both null gives an empty string. Only null falls
        // through, so an empty titleText is still shown instead of describe.
        binding.tvContent.text = msgContentBean?.titleText ?: (msgContentBean?.describe ?: "")
        // LinkMovementMethod lets clickable spans in the text react to taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()

        // Long press is turned off on the content.
        binding.tvContent.isLongClickable = false

        // The footer is shown only when linkTitle is non-empty, and an empty linkUrl is still
        // passed through.
        if (StringUtils.isNotEmpty(msgContentBean?.shareInfoBean?.linkTitle)) {
            binding.shareFooter.setBackgroundAlpha(0.08f)
            binding.shareFooter.setLink(
                msgContentBean?.shareInfoBean?.linkTitle ?: "",
                msgContentBean?.shareInfoBean?.linkUrl ?: ""
            )
            binding.shareFooter.visible()
        } else {
            binding.shareFooter.gone()
        }

        // 靓号图标
        val bubbleBean = bean?.userBeautifulNumberBean
        // With no beautiful-number bean the icon is hidden, but loadImage still runs with an empty
        // icon path.
        binding.layoutUserInfo.ivBrightId.isVisible = bubbleBean != null
        binding.layoutUserInfo.ivBrightId.loadImage(
            ChatWebpUtil.getWebpUrl(bubbleBean?.icon ?: "", ChatHostHelper.getCommonPublicUrl2())
        )

        //部落认证
        binding.layoutUserInfo.tribeBadgeView.setTribeInfo(bean?.accountInfoBean?.tribeInfo ?: bean?.tribeInfo, 3)

        //部落天赋
        binding.layoutUserInfo.talentStarView.setData(bean?.accountInfoBean?.talentStar ?: bean?.tribeTalentStarBean)
    }
}
