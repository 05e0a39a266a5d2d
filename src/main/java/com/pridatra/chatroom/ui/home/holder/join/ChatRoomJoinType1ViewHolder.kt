/*
 * Binds one room entry of a chat room list into a recycled list row. bindData reads a
 * ChatRoomListBean and sets every visible part of the row: the background, a tagged or plain
 * title, the cover, the theme, the play type chip, the online count, the party level, the tribe
 * badge and the notice. Rows shown for the signed-in user's own room get a gradient background and
 * an inline tag, and their more button is hidden. The more button's listener is set once in init
 * and reads the bean stored in its tag by the latest bindData call. Pressing it posts a
 * ChatRoomDeleteJoinRoomEvent on XEventBus.
 */
package com.pridatra.chatroom.ui.home.holder.join

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.colorValue
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.dpValue
import com.hb.lib.base.extension.drawableValue
import com.hb.lib.base.extension.load
import com.hb.lib.base.extension.stringValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.widget.span.RadiusBackgroundSpan
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.databinding.ChatroomJoinMainItemHolderBinding
import com.pridatra.chatroom.event.ChatRoomDeleteJoinRoomEvent
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.drawable.shape.extend.shapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.visible
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder
import hb.xstatic.tools.XEventBus

/**
 * Layout inflation is handed to XBaseViewHolder. The binding below is then bound to the inflated
 * itemView.
 */
class ChatRoomJoinType1ViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomListBean>(parent, R.layout.chatroom_join_main_item_holder) {

    companion object {
        @JvmField
        var clickProxy: ClickMethodProxy? = null
    }

    val binding: ChatroomJoinMainItemHolderBinding = ChatroomJoinMainItemHolderBinding.bind(itemView)

    /**
     * Rows are recycled, so each branch below sets both the content and the visibility of the
     * views it touches. Otherwise a row would keep state left over from the bean it showed before.
     */
    override fun bindData(bean: ChatRoomListBean?) {
        // The click listener from init reads the bean from this tag, because that listener is
        // created once and cannot capture the bean.
        binding.ivMore.tag = bean
        // Compares the bean's owner id with the signed-in account's id. The result selects the
        // own-room styling below.
        val isSelf = bean?.userUuid == AccountHelper.getUserUuid()
        // Inside this apply, a bare load(...) or this refers to partyTypeImageView, which shows
        // the theme picture.
        binding.partyTypeImageView.apply {
            ChatWebpUtil.let { webpUtil ->
                if (isSelf) {
                    // For an own room, the background is a rounded gradient between two colours
                    // instead of the solid colour used for other rooms.
                    binding.mainBgView.shapeBackground(
                        radius = 8.dpValue,
                        gradientOrientation = 6,
                        gradientColors = intArrayOf(
                            colorValue(com.pridatra.resource.R.color.chatroom_own_room_bg_start, itemView.context),
                            colorValue(com.pridatra.resource.R.color.chatroom_own_room_bg_end, itemView.context)
                        )
                    )
                    val label = stringValue(hb.hwsj.module_str.R.string.chatroom_own_room_tag, itemView.context)
                    // The tag label comes first, then a space, then the title, or an empty title
                    // when there is none.
                    val title = label + " ${bean?.title ?: ""}"
                    val titleSpan = SpannableString(title)
                    // The span covers only indices 0 until label.length, so just the tag gets the
                    // white rounded pill. For example, with a 3-character label and the title
                    // "Fun", the text is 7 characters long and the span covers indices 0 to 3. The
                    // space and the title stay plain.
                    titleSpan.setSpan(
                        RadiusBackgroundSpan(
                            leftMargin = dp2px(10),
                            textMarginTop = dp2px(1),
                            textMarginBottom = dp2px(4),
                            radius = dp2px(12),
                            bgColor = Color.WHITE,
                            textColor = colorValue(com.pridatra.resource.R.color.chatroom_own_room_tag_text, itemView.context),
                            fakeBold = false
                        ),
                        0,
                        label.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.titleView.text = titleSpan
                    // invisible rather than gone keeps the button's space in the layout.
                    binding.ivMore.invisible()
                } else {
                    binding.mainBgView.shapeBackground(
                        radius = 8.dpValue,
                        solidColor = colorValue(com.pridatra.resource.R.color.chatroom_room_item_bg, itemView.context)
                    )
                    // Other rooms show the title with no tag, and the more button is shown.
                    binding.titleView.text = bean?.title ?: ""
                    binding.ivMore.visible()
                }
                // An empty cover URL is still passed to the loader, and the default cover drawable
                // is used as the error image.
                binding.partyCover.load(
                    webpUtil.webpUrl(bean?.coverUrl ?: "", "USER_ALBUM"),
                    errorDrawable = drawableValue(com.hb.base.R.drawable.default_cover, itemView.context)
                )
                // The theme label and the theme picture are shown or hidden together, depending
                // only on whether themeName is non-empty.
                if (StringUtils.isNotEmpty(bean?.themeName)) {
                    binding.tvPartyType.text = bean?.themeName ?: ""
                    load(
                        webpUtil.webpUrl(
                            bean?.themePic ?: "",
                            "COMMON_PUBLIC"
                        ),
                        asBitmap = true
                    )
                    binding.tvPartyType.visible()
                    this.visible()
                } else {
                    binding.tvPartyType.gone()
                    this.gone()
                }
                // A null playType maps to -1 and falls into else. Types 1 to 4 differ only in chip
                // colour, text colour and label string, and each one loads playIcon into
                // ivPartyPlayType.
                when (bean?.playType ?: -1) {
                    1 -> {
                        binding.tvPartyPlayType.shapeBackground(
                            radius = 18.dpValue,
                            solidColor = colorValue(com.pridatra.resource.R.color.chatroom_play_type_1_bg, itemView.context)
                        )
                        binding.tvPartyPlayType.setTextColor(colorValue(com.pridatra.resource.R.color.chatroom_play_type_1_text, itemView.context))
                        binding.tvPartyPlayType.setText(hb.hwsj.module_str.R.string.chatroom_play_type_1)
                        // Here this is ivPartyPlayType, so the icon and the text chip are both
                        // made visible.
                        with(binding.ivPartyPlayType) {
                            load(webpUtil.iconWebpUrl(bean?.playIcon ?: "", "COMMON_PUBLIC"), asBitmap = true)
                            binding.tvPartyPlayType.visible()
                            this.visible()
                        }
                    }
                    2 -> {
                        binding.tvPartyPlayType.shapeBackground(
                            radius = 18.dpValue,
                            solidColor = colorValue(com.pridatra.resource.R.color.chatroom_play_type_2_bg, itemView.context)
                        )
                        binding.tvPartyPlayType.setTextColor(colorValue(com.pridatra.resource.R.color.chatroom_play_type_2_text, itemView.context))
                        binding.tvPartyPlayType.setText(hb.hwsj.module_str.R.string.chatroom_play_type_2)
                        with(binding.ivPartyPlayType) {
                            load(webpUtil.iconWebpUrl(bean?.playIcon ?: "", "COMMON_PUBLIC"), asBitmap = true)
                            binding.tvPartyPlayType.visible()
                            this.visible()
                        }
                    }
                    3 -> {
                        binding.tvPartyPlayType.shapeBackground(
                            radius = 18.dpValue,
                            solidColor = colorValue(com.pridatra.resource.R.color.chatroom_play_type_3_bg, itemView.context)
                        )
                        binding.tvPartyPlayType.setTextColor(colorValue(com.pridatra.resource.R.color.chatroom_play_type_3_text, itemView.context))
                        binding.tvPartyPlayType.setText(hb.hwsj.module_str.R.string.chatroom_play_type_3)
                        with(binding.ivPartyPlayType) {
                            load(webpUtil.iconWebpUrl(bean?.playIcon ?: "", "COMMON_PUBLIC"), asBitmap = true)
                            binding.tvPartyPlayType.visible()
                            this.visible()
                        }
                    }
                    4 -> {
                        binding.tvPartyPlayType.shapeBackground(
                            radius = 18.dpValue,
                            solidColor = colorValue(com.pridatra.resource.R.color.chatroom_play_type_4_bg, itemView.context)
                        )
                        binding.tvPartyPlayType.setTextColor(colorValue(com.pridatra.resource.R.color.chatroom_play_type_4_text, itemView.context))
                        binding.tvPartyPlayType.setText(hb.hwsj.module_str.R.string.chatroom_play_type_4)
                        with(binding.ivPartyPlayType) {
                            load(webpUtil.iconWebpUrl(bean?.playIcon ?: "", "COMMON_PUBLIC"), asBitmap = true)
                            binding.tvPartyPlayType.visible()
                            this.visible()
                        }
                    }
                    else -> {
                        // Hides both the chip and its icon, so a recycled row does not keep the
                        // play type of its previous bean.
                        binding.tvPartyPlayType.gone()
                        binding.ivPartyPlayType.gone()
                    }

                }
                // 在线人数
                if (bean != null && bean.isOpen) {
                    // An open room shows its formatted totalNum. A closed or null bean sets the
                    // closed text and hides onlineView.
                    binding.onlineCountView.text = NumberFormatUtil.formatCount(bean.totalNum)
                    binding.onlineView.visible()
                } else {
                    binding.onlineCountView.setText(hb.hwsj.module_str.R.string.chatroom_room_closed)
                    binding.onlineView.gone()
                }
                // 派队等级
                val partyLevel = bean?.partyLevel
                // A null level hides the level view. Otherwise the view is shown and updated with
                // the level and its icon URL, which may be empty.
                if (partyLevel == null) {
                    binding.partyLevelView.gone()
                } else {
                    binding.partyLevelView.let { levelView ->
                        levelView.visible()
                        levelView.updateLevel(partyLevel, bean?.partyLevelIcon ?: "")
                    }
                }
                // Animation is switched off for the badge inside list rows.
                binding.tribeBadgeView.bindDataAndState(bean?.tribeTaillightInfo, showAnimation = false)
                // 公告
                if (StringUtils.isNotEmpty(bean?.notice)) {
                    // An empty or null notice falls back to the default notice string.
                    binding.noticeView.text = bean?.notice ?: ""
                } else {
                    binding.noticeView.setText(hb.hwsj.module_str.R.string.chatroom_default_notice)
                }
            }
        }
    }

    /**
     * Resumes the online animation only when the last bind left onlineView visible.
     */
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        if (binding.onlineView.visibility == View.VISIBLE) {
            binding.onlineView.resumeAnimation()
        }
    }

    /**
     * Pauses the online animation whatever the visibility, so rows scrolled off screen do not keep
     * animating.
     */
    override fun onViewDetachedFromWindow(v: View) {
        super.onViewDetachedFromWindow(v)
        binding.onlineView.pauseAnimation()
    }

    /**
     * Style setup that does not depend on the bean runs once per holder here, not on every bind.
     */
    init {
        binding.tribeBadgeView.useCompactStyle()
        binding.tvPartyType.shapeBackground(
            radius = 100.dpValue,
            solidColor = colorValue(hb.xstyle.R.color.party_type_bg, itemView.context)
        )

        binding.ivMore.setOnClickListener { view ->
            // Skip repeated clicks
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            // Builds the key that clickProxy uses to tell whether this click repeats a recent one.
            // The call returns early when it does.
            val hookParam = MethodHookParam.create(
                "com/panda/chatroom/ui/home/holder/join/ChatRoomJoinType1ViewHolder",
                "_init_\$lambda\$1",
                arrayOf<Any?>(view)
            )
            if (clickProxy!!.isRepeatedClick(hookParam)) return@setOnClickListener

            // The tag holds the bean from the latest bindData. A missing tag or a value of another
            // type posts nothing.
            binding.ivMore.tag?.let {
                val bean = (it as? ChatRoomListBean)
                if (bean != null) {
                    XEventBus.post(ChatRoomDeleteJoinRoomEvent(bean, binding.ivMore))
                }
            }
        }
        binding.partyLevelView.applyCompactLayout(false)
    }


}
