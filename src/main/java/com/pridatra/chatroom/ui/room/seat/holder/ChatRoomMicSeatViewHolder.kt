/*
 * Renders one microphone seat in a chat room list, from a ChatRoomMikeBean, in one of two modes:
 * an occupied seat when the bean has a non-empty uuid, or an empty seat otherwise. onBindView
 * resets every view a recycled holder may have changed, then stores the seat's screen centre in
 * ChatRoomFlyGiftHelper's shared map and attaches click handlers that call whichever listener the
 * owner has set. The optional ChatRoomViewModel must be set before binding for the theme avatar
 * frame and host-seat role image to apply. The owner calls loadHatAnimation, the game and welcome
 * methods and stopVoiceAnimation on a holder already bound to a seat, and onViewDetachedFromWindow
 * stops any hat animation.
 */
package com.pridatra.chatroom.ui.room.seat.holder

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.dpToPxWithContext
import com.hb.lib.base.extension.loadUrl
import com.hb.lib.base.extension.resColor
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomHatChangeBean
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeActConfigBean
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.databinding.ChatroomItemMicSeatBinding
import com.pridatra.chatroom.event.EventChatRoomHatRequest
import com.pridatra.chatroom.helper.ChatRoomFlyGiftHelper
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomGameBean
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourcePathConstant
import hb.drawable.shape.bean.ViewDrawableConfigBean
import hb.drawable.shape.extend.createDrawable
import hb.kotlin_extension.gone
import hb.kotlin_extension.hide
import hb.kotlin_extension.invisible
import hb.kotlin_extension.setLeftDrawable
import hb.kotlin_extension.show
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder
import hb.xstatic.tools.XEventBus
import org.libpag.PAGView

/**
 * Layout sizes are fixed once per holder when it is built, so a theme type change only reaches
 * holders created afterwards.
 */
class ChatRoomMicSeatViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomMikeBean>(parent, R.layout.chatroom_item_mic_seat) {

    /**
     * Lazy, so the binding is made on first use inside init, once itemView exists.
     */
    private val binding by lazy { ChatroomItemMicSeatBinding.bind(itemView) }

    /**
     * Stays null until setChatRoomViewModel is called; while null, binding falls back to the
     * user's own avatar frame and the normal host-seat image.
     */
    private var chatRoomViewModel: ChatRoomViewModel? = null

    /**
     * Read when a click happens, not when the seat is bound, so a listener set after binding still
     * receives clicks on this seat.
     */
    private var seatClickListener: ((View, ChatRoomMikeBean) -> Unit)? = null

    private var innerClickListener: ((View, ChatRoomMikeBean) -> Unit)? = null

    /**
     * Holds the listener last added to pagView so that the next hat animation can remove it first,
     * and listeners do not pile up across hat changes.
     */
    private var hatPagListener: PAGView.PAGViewListener? = null

    init {
        // Theme types 4 and 5 shrink the seat in steps: the wave ring is 8 dp larger than the
        // avatar container (84 over 76, 73 over 65), and the avatar, mic-off mark and empty-seat
        // image are 52 or 45 dp. Any other theme keeps the sizes from the XML layout.
        when (ChatRoomHelper.getInstance().getThemeType()) {
            4 -> {
                binding.lottieVoice.updateLayoutParams {
                    width = 84.dpToPx()
                    height = 84.dpToPx()
                }
                // Only theme 4 sets horizontal margins on the wave view; theme 5 leaves the
                // layout's margins.
                binding.lottieVoice.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = 3.dpToPx()
                    marginEnd = 3.dpToPx()
                }
                binding.ivMicAvatar.updateLayoutParams {
                    width = 76.dpToPx()
                    height = 76.dpToPx()
                }
                binding.ivMicAvatar.setAvatarSize(52.dpToPx())
                binding.ivMicAvatar.setMicOffSize(52.dpToPx())
                binding.ivHat.updateLayoutParams {
                    width = 40.dpToPx()
                    height = 40.dpToPx()
                }
                binding.pagView.updateLayoutParams {
                    width = 76.dpToPx()
                    height = 76.dpToPx()
                }
                binding.micEmotionView.updateLayoutParams {
                    width = 76.dpToPx()
                    height = 76.dpToPx()
                }
                binding.ivChatRoomSeatEmpty.updateLayoutParams {
                    width = 52.dpToPx()
                    height = 52.dpToPx()
                }
            }

            5 -> {
                binding.lottieVoice.updateLayoutParams {
                    width = 73.dpToPx()
                    height = 73.dpToPx()
                }
                binding.ivMicAvatar.updateLayoutParams {
                    width = 65.dpToPx()
                    height = 65.dpToPx()
                }
                binding.ivMicAvatar.setAvatarSize(45.dpToPx())
                binding.ivMicAvatar.setMicOffSize(45.dpToPx())
                binding.ivHat.updateLayoutParams {
                    width = 34.dpToPx()
                    height = 34.dpToPx()
                }
                binding.pagView.updateLayoutParams {
                    width = 65.dpToPx()
                    height = 65.dpToPx()
                }
                binding.micEmotionView.updateLayoutParams {
                    width = 65.dpToPx()
                    height = 65.dpToPx()
                }
                binding.ivChatRoomSeatEmpty.updateLayoutParams {
                    width = 45.dpToPx()
                    height = 45.dpToPx()
                }
            }
        }
    }

    // 普通角色背景
    private val normalRoleBackground =
        createDrawable(
            ViewDrawableConfigBean(
                radius = 100.dpToPx(),
                solidColor = com.pridatra.resource.R.color.chatroom_role_normal_bg.resColor(binding.root.context)
            )
        )

    // 特殊角色背景
    private val specialRoleBackground =
        createDrawable(
            ViewDrawableConfigBean(
                radius = 100.dpToPx(),
                solidColor = com.pridatra.resource.R.color.chatroom_role_special_bg.resColor(binding.root.context)
            )
        )

    /**
     * A null bean leaves the views as they were. Each branch sets the visibility of every view it
     * uses, because the holder may have shown the other kind of seat before.
     */
    override fun onBindView(bean: ChatRoomMikeBean?) {
        bean?.let {
            // Set before the uuid check, so an empty seat passes its empty uuid and the emotion
            // view is tied to no user.
            binding.micEmotionView.setMicSeatUserUuid(it.uuid)
            if (StringUtils.isNotEmpty(it.uuid)) {
                binding.apply {
                    groupMicSeat.show()
                    ivChatRoomSeatEmpty.hide()
                    ivMicAvatar.setAvatarWithGenderPlaceholder(
                        ChatWebpUtil.getWebpUrl(it.avatar ?: "", "USER_ALBUM"),
                        it.sexType
                    )
                    tvNickName.text = it.nickName
                    // Noble colours need both netc1 and netc2 to be non-empty. Otherwise the name
                    // is highlighted only when userBeautifulNumberLevel is above zero, and a null
                    // level counts as 0.
                    if (StringUtils.isNotEmpty(it.netc1 ?: "") && StringUtils.isNotEmpty(it.netc2 ?: "")) {
                        tvNickName.setNobleColors(it.netc1 ?: "", it.netc2 ?: "")
                        tvNickName.bright(true)
                    } else {
                        tvNickName.bright((it.userBeautifulNumberLevel ?: 0) > 0)
                    }
                    // A null popularValue gives null text, which shows as an empty label.
                    tvChatRoomHot.text = it.popularValue?.let { value -> NumberFormatUtil.formatNumber(value) }
                    // The position number is cleared on an occupied seat. The empty-seat branch
                    // sets it instead.
                    tvItemPosition.text = ""
                    binding.lottieVoice.setEffectId(it.waveEffectsId)
                    // PK mode hides the heart group and shows the PK points, with "0" when
                    // pkMikePoint is null. The top icon shows only when pkMikePointTop is exactly
                    // 1.
                    if (it.isInPkMike()) {
                        //当前位置正在参与PK
                        groupHeart.hide()
                        mMikePkLayout.show()
                        tvPkMikePoint.text =
                            it.pkMikePoint?.let { point -> NumberFormatUtil.formatNumber(point) } ?: "0"
                        mIvMikePkIcon.visibility =
                            if ((it.pkMikePointTop ?: 0) == 1) View.VISIBLE else View.GONE
                    } else {
                        //非PK阶段 展示普通UI
                        mMikePkLayout.gone()
                        // During a hat battle the hot badge uses the larger 68x18 dp battle
                        // background. The number is made invisible, so it still keeps its place in
                        // the layout, and the heart group is shown.
                        if (it.hatBattleStart) {
                            viewHot.setImageDrawable(
                                ContextCompat.getDrawable(
                                    itemView.context,
                                    com.pridatra.common.api.R.drawable.common_bg_mic_hot_battle
                                )
                            )
                            viewHot.updateLayoutParams {
                                width = 68.dpToPxWithContext(itemView.context)
                                height = 18.dpToPxWithContext(itemView.context)
                            }
                            tvChatRoomHot.invisible()
                            groupHeart.show()
                        } else {
                            viewHot.setImageDrawable(
                                ContextCompat.getDrawable(
                                    itemView.context,
                                    R.drawable.chatroom_bg_mic_hot
                                )
                            )
                            // Resets the badge to the normal 50x14 dp size, since a recycled
                            // holder may still have the battle size.
                            viewHot.updateLayoutParams {
                                width = 50.dpToPxWithContext(itemView.context)
                                height = 14.dpToPxWithContext(itemView.context)
                            }
                            //数字左侧小图标
                            if (it.sexType == "2") {
                                //女性
                                binding.tvChatRoomHot.setLeftDrawable(com.pridatra.common.api.R.drawable.common_ic_hot_female)
                            } else if (it.sexType == "1") {
                                //男
                                binding.tvChatRoomHot.setLeftDrawable(com.pridatra.common.api.R.drawable.common_ic_hot_male)
                            }
                            //心跳状态判断
                            if (ChatRoomHelper.getInstance().getNewHotValueSwitch() == 1) {
                                // Outside PK and hat battle, the heart group depends only on the
                                // global new-hot-value switch being 1.
                                groupHeart.show()
                            } else {
                                groupHeart.hide()
                            }
                        }
                    }
                    ivMicAvatar.setShowMicOff(it.isProhibitMike == 1)
                    // The static hat is hidden while a hat PAG animation plays, so a rebind during
                    // the animation does not put both on screen. It is also hidden when hatPic is
                    // null or empty.
                    ivHat.isVisible = !binding.pagView.isPlaying() && StringUtils.isNotEmpty(it.hatPic ?: "")
                    ivHat.loadUrl(
                        ChatWebpUtil.getHostUrl(it.hatPic.orEmpty(), ChatHostHelper.getCommonPublicUrl2())
                    )
                    // Tapping the hat reports the hat package uuid, or an empty string if it is
                    // null, and then posts a hat request event.
                    ivHat.setOnClickListener { _ ->
                        ChatRoomTrackUtils.reportHatClick(it.hatPackageUuid ?: "")
                        XEventBus.post(EventChatRoomHatRequest())
                    }
                    //从主题配置获取头像挂件，覆盖用户自身的头像挂件
                    if (chatRoomViewModel != null && chatRoomViewModel!!.themeActConfig?.value != null) {
                        //头像挂件资源
                        if (StringUtils.isNotEmpty(chatRoomViewModel!!.themeActConfig?.value!!.avatarFrameUrl)) {
                            // A theme frame with a non-empty URL replaces the user's own frame and
                            // clears the DIY text. A theme config with an empty URL falls back to
                            // the user's frame.
                            bindThemeAvatarFrame(chatRoomViewModel!!.themeActConfig?.value as ChatRoomThemeActConfigBean)
                        } else {
                            bindAvatarFrame(it)
                        }
                    } else {
                        //头像挂件
                        bindAvatarFrame(it)
                    }
                    // 记录麦位中心点的屏幕坐标
                    ivChatRoomSeatEmpty.post {
                        val locs = IntArray(2)
                        binding.ivChatRoomSeatEmpty.getLocationOnScreen(locs)
                        ChatRoomFlyGiftHelper.getSeatLocations()[it.uuid.toString()] =
                            Pair(locs[0] + (binding.ivChatRoomSeatEmpty.width / 2), locs[1] + (binding.ivChatRoomSeatEmpty.height / 2))
                    }
                    // Both role views are reset first. roleType 1 shows the icon, 2 shows the
                    // label on the special background, and 0 or 3 show it on the normal
                    // background; any other value leaves both hidden.
                    tvAdminRole.visibility = View.GONE
                    ivAdminRole.visibility = View.INVISIBLE
                    when (it.roleType) {
                        1 -> {
                            ivAdminRole.visibility = View.VISIBLE
                        }

                        2 -> {
                            tvAdminRole.visibility = View.VISIBLE
                            tvAdminRole.background = specialRoleBackground
                        }

                        0,3 -> {
                            tvAdminRole.visibility = View.VISIBLE
                            tvAdminRole.background = normalRoleBackground
                        }
                    }
                    // The label always shows the seat's itemPosition. It is only visible for role
                    // types 0, 2 and 3.
                    tvAdminRole.text = it.itemPosition.toString()
                    // The handler captures this bind's bean, so each rebind replaces it with one
                    // for the current seat.
                    binding.innerClickArea.setOnClickListener { view ->
                        innerClickListener?.invoke(view, it)
                    }
                }
            } else {
                // Empty seat: the avatar frame can still come from the theme, but the user's own
                // frame, DIY text, hat, voice wave and PK views are all cleared.
                binding.apply {
                    //空麦位显示主题头像框
                    if (chatRoomViewModel != null && chatRoomViewModel!!.themeActConfig?.value != null) {
                        //头像挂件资源
                        if (StringUtils.isNotEmpty(chatRoomViewModel!!.themeActConfig?.value!!.avatarFrameUrl)) {
                            binding.ivMicAvatar.setAvatarFrameEffect(
                                ChatWebpUtil.getWebpUrl(
                                    chatRoomViewModel!!.themeActConfig?.value!!.avatarFrameUrl.orEmpty(),
                                    "COMMON_PUBLIC"
                                ),
                                chatRoomViewModel!!.themeActConfig?.value!!.avatarFrameEffectsId.orEmpty()
                            )
                        } else {
                            binding.ivMicAvatar.setAvatarFrameEffect("", "")
                        }
                    } else {
                        binding.ivMicAvatar.setAvatarFrameEffect("", "")
                    }
                    binding.ivMicAvatar.setDiyContent("")
                    mMikePkLayout.gone()
                    lottieVoice.hide()
                    ivHat.gone()
                    ivMicAvatar.getAvatar().hide()
                    viewHot.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.chatroom_bg_mic_hot
                        )
                    )
                    viewHot.updateLayoutParams {
                        width = 50.dpToPxWithContext(itemView.context)
                        height = 14.dpToPxWithContext(itemView.context)
                    }
                    ivAdminRole.visibility = View.INVISIBLE
                    tvAdminRole.visibility = View.GONE
                    // INVISIBLE rather than GONE keeps the seat's layout space, so the grid does
                    // not shift when a user leaves.
                    groupMicSeat.visibility = View.INVISIBLE
                    groupHeart.visibility = View.INVISIBLE
                    ivChatRoomSeatEmpty.show()
                    ivMicAvatar.setShowMicOff(false)
                    lottieVoice.clear()
                    tvItemPosition.text = it.itemPosition.toString()
                    // 清除挂件播放信息
                    binding.apply {
                        // The hat animation is stopped and hidden only when it is playing or
                        // visible.
                        if (pagView.isPlaying || pagView.isVisible) {
                            pagView.stop()
                            pagView.gone()
                        }
                    }
                    tvNickName.bright(false)
                    // Position 0 is the host seat, and its image depends on whether the view model
                    // reports a special role. For other seats, lockType 2 selects the special
                    // image and any other value selects the normal one.
                    if (it.itemPosition == 0) {
                        if (chatRoomViewModel != null && chatRoomViewModel?.isSpecialRole() == true) {
                            binding.ivChatRoomSeatEmpty.setImageDrawable(
                                ContextCompat.getDrawable(itemView.context, com.pridatra.common.api.R.drawable.img_host_mic_special_role)
                            )
                        } else {
                            binding.ivChatRoomSeatEmpty.setImageDrawable(
                                ContextCompat.getDrawable(
                                    itemView.context, com.pridatra.common.api.R.drawable.img_host_mic_normal_role
                                )
                            )
                        }

                    } else {
                        if (it.lockType == 2) {
                            binding.ivChatRoomSeatEmpty.setImageDrawable(
                                ContextCompat.getDrawable(
                                    itemView.context,
                                    com.pridatra.common.api.R.drawable.img_host_mic_special_role
                                )
                            )
                        } else {
                            binding.ivChatRoomSeatEmpty.setImageDrawable(
                                ContextCompat.getDrawable(
                                    itemView.context,
                                    com.pridatra.common.api.R.drawable.img_host_mic_normal_role
                                )
                            )
                        }
                    }
                    binding.micEmotionView.reset()
                }
            }
            // Both the seat area and the empty-seat image pass ivChatRoomSeatEmpty as the view, so
            // the listener gets the same view whichever one was tapped.
            binding.seatClickArea.setOnClickListener { _ ->
                seatClickListener?.invoke(binding.ivChatRoomSeatEmpty, it)
            }
            binding.ivChatRoomSeatEmpty.setOnClickListener { _ ->
                seatClickListener?.invoke(binding.ivChatRoomSeatEmpty, it)
            }
        }
    }

    fun stopVoiceAnimation() {
        binding.lottieVoice.stopWave()
    }

    fun playWelcomeAnimation() {
        binding.micEmotionView.playPag(
            "pag/chatroom_mic_seat_welcome.pag"
        )
    }

    /**
     * Runs only when ResourcePathConstant.beanCache has an entry for the hat's effectsConfigId and
     * ResourceDownload finds its local file in the PAG directory. Otherwise no animation plays and
     * the hat views are left unchanged.
     */
    fun loadHatAnimation(hatBean: ChatRoomHatChangeBean) {
        binding.apply {
            ResourcePathConstant.beanCache[hatBean.effectsConfigId]?.let {
                val dir = ResourcePathConstant.getPagDir().absolutePath
                val file = ResourceDownload.getLocalFile(it, dir)
                file?.let {
                    val desPath = it.absolutePath
                    // The previous hat listener is removed first. Otherwise its end callback would
                    // also run and could load an older hat's picture.
                    hatPagListener?.let { old -> pagView.removeListener(old) }
                    val listener = object : PAGView.PAGViewListener {
                        override fun onAnimationUpdate(view: PAGView?) {

                        }

                        override fun onAnimationCancel(view: PAGView?) {
                            binding.pagView.gone()
                        }

                        // The static hat picture is loaded only when isWear is true. A removal
                        // animation ends with just the PAG view hidden.
                        override fun onAnimationEnd(view: PAGView?) {
                            binding.pagView.gone()
                            if (hatBean.isWear == true) {
                                binding.ivHat.loadUrl(
                                    ChatWebpUtil.getHostUrl(
                                        hatBean.hatPic.orEmpty(), ChatHostHelper.getCommonPublicUrl2()
                                    )
                                )
                            }
                        }

                        override fun onAnimationRepeat(view: PAGView?) {

                        }

                        // Hides the static hat while the animation plays, matching the check in
                        // onBindView that keeps it hidden during playback.
                        override fun onAnimationStart(view: PAGView?) {
                            binding.ivHat.gone()
                        }
                    }
                    hatPagListener = listener
                    pagView.addListener(listener)
                    // Steps run in order: set the path, prepare, play, then show the view.
                    pagView.setPagPath(desPath)
                    pagView.prepare()
                    pagView.play()
                    pagView.show()
                }
            }
        }
    }

    /**
     * A null game bean is ignored and leaves any game already shown. Use clearGameInfo to remove
     * it.
     */
    fun showGameInfo(bean: ChatRoomGameBean?) {
        bean?.let {
            binding.micEmotionView.showGame(it)
        }
    }

    fun clearGameInfo() {
        binding.micEmotionView.clearGame()
    }

    fun setChatRoomViewModel(chatRoomViewModel: ChatRoomViewModel) {
        this.chatRoomViewModel = chatRoomViewModel
    }

    /**
     * avatarFrameOverdue is read as epoch milliseconds. An empty or non-numeric value becomes 0,
     * so the current time is always past it and the frame is cleared. For example, with an expiry
     * of 5,000 and the current time at 10,000, 10,000 − 5,000 > 0, so the frame and DIY text are
     * removed.
     */
    private fun bindAvatarFrame(it: ChatRoomMikeBean) {
        val overdueExpire = it.avatarFrameOverdue.orEmpty().let {
            (if (StringUtils.isNotEmpty(it)) it.toLongOrNull() else null) ?: 0L
        }
        if (System.currentTimeMillis() - overdueExpire > 0L) {
            binding.ivMicAvatar.setAvatarFrameEffect("", "")
            binding.ivMicAvatar.setDiyContent("")
        } else {
            binding.ivMicAvatar.setAvatarFrameEffect(
                ChatWebpUtil.getWebpUrl(
                    it.avatarFrameIcon.orEmpty(), "COMMON_PUBLIC"
                ), it.avatarFrameEffectsId.toString()
            )
            // DIY text is shown only for frames that supportDiy reports true for. Otherwise any
            // earlier text is cleared.
            if (it.supportDiy()) {
                binding.ivMicAvatar.setDiyContent(it.avatarFrameDiyText.orEmpty())
            } else {
                binding.ivMicAvatar.setDiyContent("")
            }
        }
    }

    /**
     * The theme frame never shows DIY text.
     */
    private fun bindThemeAvatarFrame(it: ChatRoomThemeActConfigBean) {
        binding.ivMicAvatar.setAvatarFrameEffect(
            ChatWebpUtil.getWebpUrl(
                it.avatarFrameUrl.orEmpty(), "COMMON_PUBLIC"
            ), it.avatarFrameEffectsId.orEmpty()
        )
        binding.ivMicAvatar.setDiyContent("")
    }

    fun getSeatClickListener(): ((View, ChatRoomMikeBean) -> Unit)? = seatClickListener

    fun getInnerClickListener(): ((View, ChatRoomMikeBean) -> Unit)? = innerClickListener

    fun setSeatClickListener(listener: ((View, ChatRoomMikeBean) -> Unit)?) {
        this.seatClickListener = listener
    }

    fun setInnerClickListener(listener: ((View, ChatRoomMikeBean) -> Unit)?) {
        this.innerClickListener = listener
    }

    /**
     * true starts the avatar frame animation and false stops it.
     */
    fun setAvatarMicOffVisible(visible: Boolean) {
        if (visible) {
            binding.ivMicAvatar.playAvatarFrame()
        } else {
            binding.ivMicAvatar.stopAvatarFrame()
        }
    }

    /**
     * Stopping on detach keeps a hat animation from running off screen, and hiding it means the
     * next bind starts with the PAG view hidden.
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        binding.pagView.stop()
        binding.pagView.gone()
    }
}
