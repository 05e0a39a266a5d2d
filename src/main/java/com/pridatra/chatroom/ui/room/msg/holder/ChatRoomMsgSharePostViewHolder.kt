/*
 * Binds a chat room message that shares a post or link. It fills the sender header (avatar, name,
 * wealth level, role, title, VIP), the cover image, the content text and an optional footer link.
 * The click listeners are set once in init and read their link from view tags at click time, while
 * onBindView rewrites those tags and the header for each item. Every click first goes through one
 * debounce proxy shared by all holders. Avatar clicks go to the callback from setClickListeners,
 * content clicks open a route, and footer clicks post an event on XEventBus.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.getResDrawable
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.databinding.ChatroomMsgSharePostItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.bean.ChatRoomShareInviteBean
import com.sunyuan.debounce.lib.MethodHookParam

import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.ColorUtils
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus

/**
 * 房间-消息列表-分享帖子
 */
class ChatRoomMsgSharePostViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.chatroom_msg_share_post_item) {

    /**
     * Kept in the companion, so every holder of this class shares one proxy and its state; the
     * first click on any holder creates it.
     */
    companion object {
        // 所有点击共用的防抖代理
        @JvmField
        var clickProxy: ClickMethodProxy? = null
    }

    /**
     * Properties and init blocks run in declaration order, so this lazy must stay above both the
     * delegate and the init block; init is where the binding is first bound to itemView.
     */
    private val bindingLazy = lazy { ChatroomMsgSharePostItemBinding.bind(itemView) }

    /**
     * Both callbacks get a uuid, or an empty string when the uuid is null; while a callback is
     * null, a click passes the debounce and then does nothing.
     */
    private var avatarClickListener: ((String) -> Unit)? = null
    private var contentClickListener: ((String) -> Unit)? = null

    /**
     * The fields are read when the click happens, so calling this after binding still affects
     * views that are already bound.
     */
    fun setClickListeners(avatarListener: ((String) -> Unit)?, contentListener: ((String) -> Unit)?) {
        this.avatarClickListener = avatarListener
        this.contentClickListener = contentListener
    }

    private val binding by bindingLazy

    init {
        // Styled once per holder; only the tribe data changes on each bind.
        binding.userInfoLayout.tribeBadgeView.initStyle()
        // Content card background: 6dp corners, filled with white at 0.06 alpha.
        binding.contentBox.setShapeBackground(
            corners = 6.dp2px(),
            solidColor = ColorUtils.setAlphaComponent(Color.WHITE, 0.06f)
        )
        binding.contentBox.setOnClickListener { view ->
            // 点击防抖
            val proxy = clickProxy ?: ClickMethodProxy().also { clickProxy = it }
            // The param passes this class path, a lambda name that differs for each listener, and
            // the clicked view to the proxy.
            val param = MethodHookParam.b(
                "com/pridatra/chatroom/ui/room/msg/holder/ChatRoomMsgSharePostViewHolder",
                "_init_\$lambda\$1",
                arrayOf<Any>(view)
            )

            // A true result means the click is swallowed as a repeat, and the handler ends here.
            if (proxy.debounceOnClick(param)) return@setOnClickListener

            // onBindView sets this tag to the share bean's activityUrl; a null or non-String tag
            // does nothing.
            if (binding.contentBox.tag is String) {
                val link = binding.contentBox.tag as? String ?: ""
                if (StringUtils.isNotEmpty(link)) {
                    // Example: "m=forum&a=postDetail&id=1" becomes
                    // "m=forum&a=postDetail&id=1&source=5". A link with "source" anywhere in it is
                    // left unchanged.
                    val finalLink = if (link.startsWith("m=forum&a=postDetail") && !link.contains("source")) {
                        "$link&source=5"
                    } else {
                        link
                    }
                    RouterLaunch.launch(itemView.context, finalLink)
                }
            }
        }
        binding.shareFooter.setOnClickListener { view ->
            // 点击防抖
            val proxy = clickProxy ?: ClickMethodProxy().also { clickProxy = it }
            val param = MethodHookParam.b(
                "com/pridatra/chatroom/ui/room/msg/holder/ChatRoomMsgSharePostViewHolder",
                "_init_\$lambda\$2",
                arrayOf<Any>(view)
            )

            if (proxy.debounceOnClick(param)) return@setOnClickListener

            // The tag is read at click time; if it is not a String, or is empty, the click does
            // nothing.
            if (binding.shareFooter.tag is String) {
                val link = binding.shareFooter.tag as String
                if (StringUtils.isNotEmpty(link)) {
                    // 网页链接通过内置浏览页打开
                    val finalLink = if (link.startsWith("http://") || link.startsWith("https://")) {
                        "m=wap&a=url&hide_nav=1&ul=$link"
                    } else {
                        link
                    }
                    // Nothing opens here; the link travels inside EventChatRoomMinimize to whoever
                    // subscribes on the bus.
                    XEventBus.post(EventChatRoomMinimize(finalLink))
                }
            }
        }
    }

    /**
     * Gives the base holder the avatar view of this layout.
     */
    override fun getAvatarView(): View {
        return binding.avatarView
    }

    /**
     * Prefers the message's own account, then the share bean's account. A share bean with no
     * account yields Pair(null, null), not null; null is returned only when neither bean applies.
     */
    override fun getSenderInfo(item: ChatRoomBaseIMBean): Pair<String?, String?>? {
        item.accountInfoBean?.let { accountBean ->
            return Pair(accountBean.uuid, accountBean.userName)
        }
        ((item.msgContentBean as? ChatRoomShareInviteBean)?.let { shareBean ->
            return Pair(shareBean.accountInfoBean?.uuid, shareBean.accountInfoBean?.userName)
        })
        return null
    }

    /**
     * Three cases: a share message, a non-share message with an account, and neither, which leaves
     * the header as the previous bind left it.
     */
    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        super.onBindView(bean)
        // region 发布者基础信息
        // 先处理关联的帖子信息
        if (bean?.msgContentBean is ChatRoomShareInviteBean) {
            // In a share message the header shows the shared bean's account first and falls back
            // to the message's account; with neither, the header is not touched.
            val shareInfo = bean.msgContentBean as ChatRoomShareInviteBean
            // Chooses the album kind for the cover URL: "COMMON_PUBLIC" for H5 shares, otherwise
            // "POST_ALBUM".
            val isShareH5Msg = bean.isShareH5Msg()
            if (shareInfo.accountInfoBean != null) {
                shareInfo.accountInfoBean?.let { account ->
                    binding.avatarView.setImageUrl(
                        ChatWebpUtil.getWebpUrl(account.avatar ?: "", ChatHostHelper.getUserAlbumUrl2())
                    )
                    // Set again on every bind so the uuid it captures belongs to the current item
                    // and not to one bound earlier to this recycled holder.
                    binding.avatarView.setOnClickListener {
                        // 点击防抖
                        val proxy = clickProxy ?: ClickMethodProxy().also { created -> clickProxy = created }
                        val param = MethodHookParam.b(
                            "com/pridatra/chatroom/ui/room/msg/holder/ChatRoomMsgSharePostViewHolder",
                            "onBindView\$lambda\$5\$lambda\$3",
                            arrayOf<Any>(it)
                        )

                        if (proxy.debounceOnClick(param)) return@setOnClickListener
                        
                        avatarClickListener?.invoke(account.uuid ?: "")
                    }
                    binding.userInfoLayout.tvUserName.text = account.userName
                    binding.userInfoLayout.wealthLevelView.isVisible = account.wealthLevelVisible()
                    // When wealthLevel is null, the view keeps its earlier level, and only its
                    // visibility comes from wealthLevelVisible().
                    account.wealthLevel?.let {
                        binding.userInfoLayout.wealthLevelView.setLevel(StringUtils.toInt(it))
                    }
                    // A null role falls back to 3.
                    binding.userInfoLayout.roleView.setRoleIcon(shareInfo.accountInfoBean?.role ?: 3)
                    binding.userInfoLayout.newTitleView.setTitleData(
                        account.titleIcon ?: "", account.supportDiyTitle(), account.titleDiyText ?: "",
                        account.titleBgImg ?: ""
                    )
                    // The title shows only when titleIcon is non-empty, even though setTitleData
                    // was called just above.
                    binding.userInfoLayout.newTitleView.isVisible = StringUtils.isNotEmpty(account.titleIcon ?: "")
                    val vipView = binding.userInfoLayout.viewVip
                    vipView.isVisible = account.isVip()
                    // Refreshed after its visibility is set from isVip().
                    vipView.refresh()
                }
            } else if (bean.accountInfoBean != null) {
                binding.avatarView.setImageUrl(
                    ChatWebpUtil.getWebpUrl(bean.accountInfoBean?.avatar ?: "", ChatHostHelper.getUserAlbumUrl2())
                )
                binding.avatarView.setOnClickListener {
                    // 点击防抖
                    val proxy = clickProxy ?: ClickMethodProxy().also { created -> clickProxy = created }
                    val param = MethodHookParam.b(
                        "com/pridatra/chatroom/ui/room/msg/holder/ChatRoomMsgSharePostViewHolder",
                        "onBindView\$lambda\$6",
                        arrayOf<Any>(it)
                    )

                    if (proxy.debounceOnClick(param)) return@setOnClickListener

                    avatarClickListener?.invoke(bean.accountInfoBean?.uuid ?: "")
                }
                bean.accountInfoBean?.let { account ->
                    binding.userInfoLayout.tvUserName.text = account.userName
                    binding.userInfoLayout.wealthLevelView.isVisible = account.wealthLevelVisible()
                    account.wealthLevel?.let {
                        binding.userInfoLayout.wealthLevelView.setLevel(StringUtils.toInt(it))
                    }
                    binding.userInfoLayout.roleView.setRoleIcon(account.role ?: 3)
                    binding.userInfoLayout.newTitleView.setTitleData(
                        account.titleIcon ?: "", account.supportDiyTitle(), account.titleDiyText ?: "",
                        account.titleBgImg ?: ""
                    )
                    binding.userInfoLayout.newTitleView.isVisible = StringUtils.isNotEmpty(account.titleIcon ?: "")
                    val vipView = binding.userInfoLayout.viewVip
                    vipView.isVisible = account.isVip()
                    vipView.refresh()
                }
            }
            // 跳转链接
            binding.contentBox.tag = shareInfo.activityUrl
            // 封面图
            if (StringUtils.isNotEmpty(shareInfo.picUrl)) {
                // Cover loads with radius 8, center crop and a placeholder; with an empty picUrl
                // the image view is hidden instead.
                binding.postImageView.loadImage(
                    ChatWebpUtil.getAlbumWebpUrl(
                        shareInfo.picUrl ?: "",
                        if (isShareH5Msg) "COMMON_PUBLIC" else "POST_ALBUM"
                    ),
                    8,
                    placeHolder = getResDrawable(com.hb.base.R.drawable.ic_image_placeholder, itemView.context),
                    centerCrop = true
                )
                binding.postImageView.visible()
            } else {
                binding.postImageView.gone()
            }
        } else if (bean?.accountInfoBean != null) {
            // Non-share message: the header comes only from the message's account.
            binding.avatarView.setImageUrl(
                ChatWebpUtil.getWebpUrl(bean.accountInfoBean?.avatar ?: "", ChatHostHelper.getUserAlbumUrl2())
            )
            binding.avatarView.setOnClickListener {
                // 点击防抖
                val proxy = clickProxy ?: ClickMethodProxy().also { created -> clickProxy = created }
                val param = MethodHookParam.b(
                    "com/pridatra/chatroom/ui/room/msg/holder/ChatRoomMsgSharePostViewHolder",
                    "onBindView\$lambda\$9",
                    arrayOf<Any>(it)
                )

                if (proxy.debounceOnClick(param)) return@setOnClickListener

                avatarClickListener?.invoke(bean.accountInfoBean?.uuid ?: "")
            }
            // The name here comes from accountName, not userName as in the share branches.
            bean.accountInfoBean?.let { account ->
                binding.userInfoLayout.tvUserName.text = account.accountName ?: ""
                binding.userInfoLayout.wealthLevelView.isVisible = account.wealthLevelVisible()
                account.wealthLevel?.let {
                    binding.userInfoLayout.wealthLevelView.setLevel(StringUtils.toInt(it))
                }
                binding.userInfoLayout.roleView.setRoleIcon(account.role ?: 3)
                binding.userInfoLayout.newTitleView.setTitleData(
                    account.titleIcon ?: "", account.supportDiyTitle(), account.titleDiyText ?: "",
                    account.titleBgImg ?: ""
                )
                binding.userInfoLayout.newTitleView.isVisible = StringUtils.isNotEmpty(account.titleIcon ?: "")
                val vipView = binding.userInfoLayout.viewVip
                vipView.isVisible = account.isVip()
                vipView.refresh()
            }
        }

        // This is null for non-share messages, which leaves the content text empty and hides the
        // footer.
        val shareBean = bean?.msgContentBean as? ChatRoomShareInviteBean

        // 标题
        binding.tvContent.text = shareBean?.content ?: ""

        // 是否显示其他的
        val shareInfo = shareBean?.shareInfoBean
        // The footer shows only when linkTitle is non-empty; linkUrl may still be empty.
        if (StringUtils.isNotEmpty(shareInfo?.linkTitle)) {
            binding.shareFooter.apply {
                // The footer gets a 0.08 background alpha before the link title and URL are set.
                setBackgroundAlpha(0.08F)
                setLinkInfo(shareInfo?.linkTitle ?: "", shareInfo?.linkUrl ?: "")
                visible()
            }
        } else {
            binding.shareFooter.gone()
        }

        val userBeautifulNumberBean = bean?.userBeautifulNumberBean

        // Shown whenever the bean is present; setImageUrl runs even when it is absent, with an
        // empty icon path.
        binding.userInfoLayout.ivBrightId.isVisible = userBeautifulNumberBean != null
        binding.userInfoLayout.ivBrightId.setImageUrl(
            ChatWebpUtil.getWebpUrl(userBeautifulNumberBean?.icon ?: "", ChatHostHelper.getCommonPublicUrl2())
        )

        // Tribe data comes from the account first, then falls back to the message's taillight
        // bean.
        binding.userInfoLayout.tribeBadgeView.setTribeInfo(
            bean?.accountInfoBean?.tribeInfo ?: bean?.tribeTaillightInfoBean,
            3
        )
        // Same fallback order for the talent star: the account first, then the message's own bean.
        binding.userInfoLayout.talentStarView.setData(
            bean?.accountInfoBean?.talentStar
                ?: bean?.tribeTalentStarBean
        )
        // endregion
    }

}
