/*
 * Binds one chat room list row from a ChatRoomListBean and reports an exposure event each time the
 * row is bound. The constructor styles the tag, flag, badge and level views once, because those
 * settings do not depend on the data. onBindView then fills each view from the bean, showing or
 * hiding each part by whether its field is present, and ends by calling trackItemShow. The caller
 * must set tabType, tabKey and the click listener before binding, since onBindView and
 * trackItemShow read them at that moment.
 */
package com.pridatra.chatroom.ui.home.holder

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.shape.ShapeAppearanceModel
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.constants.toUnderTabAll
import com.pridatra.chatroom.databinding.ChatroomListItemBinding
import hb.drawable.shape.extend.applyShape
import hb.kotlin_extension.hide
import hb.kotlin_extension.lazyInit
import hb.kotlin_extension.show
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder
import org.json.JSONObject

class ChatRoomListPartyViewHolder(parent: ViewGroup) : XBaseViewHolder<ChatRoomListBean>(parent, R.layout.chatroom_list_item) {
    /**
     * Bound lazily to itemView on first use, so the constructor's styling and every later bind
     * share the same binding.
     */
    private val binding : ChatroomListItemBinding by lazyInit { ChatroomListItemBinding.bind(itemView) }
    var itemClickListener : ((bean: ChatRoomListBean)-> Unit) ?= null

    init {
        binding.tvIconTagText.applyShape(
            radius = 10.dp,
            solidColor = ContextCompat.getColor(itemView.context, hb.xstyle.R.color.tag_text_background)
        )

        if (LayoutDirectionUtil.isRtl()) {
            // The 8dp rounded corner follows the layout direction: the top-left corner is rounded
            // in right-to-left layouts, the top-right corner otherwise.
            binding.ivTagRight.shapeAppearanceModel = ShapeAppearanceModel.builder().setTopLeftCornerSize(8.dpToPx().toFloat()).build()
        } else {
            binding.ivTagRight.shapeAppearanceModel = ShapeAppearanceModel.builder().setTopRightCornerSize(8.dpToPx().toFloat()).build()
        }

        binding.ivFlagCountry.applyShape(
            radius = 4.dp,
            solidColor = ContextCompat.getColor(itemView.context, com.pridatra.resource.R.color.flag_background)
        )
        binding.tribeBadgeView.applyDefaultStyle()
        binding.partyLevelView.applyCompactLayout(false)

    }

    /**
     * Read only by trackItemShow. A value of 2 reports tab type "2" and adds under_tab_all derived
     * from tabKey; any other value reports "1" and leaves tabKey unused.
     */
    var tabType : Int = 2
    var tabKey : String = "1"

    fun setOnItemClickListener(listener: (bean: ChatRoomListBean) -> Unit) {
        itemClickListener = listener
    }

    override fun onBindView(bean: ChatRoomListBean?) {
        bean ?: return

        if (bean.categoryName.isNullOrBlank()) {
            binding.tvIconTagText.hide()
            binding.mIvTagIcon.hide()
        } else {
            binding.tvIconTagText.text = bean.categoryName
            binding.mIvTagIcon.loadImage(ChatWebpUtil.formatUrl(bean.categoryPic ?: "", "COMMON_PUBLIC"), isAnimated = true)
            binding.tvIconTagText.show()
            binding.mIvTagIcon.show()
        }

        // This block runs after the category block, so a theme label wins: when themeLabelUrl is
        // non-empty, the category text and icon are hidden even if categoryName is set.
        if (StringUtils.isNotEmpty(bean.themeLabelUrl)) {
            binding.ivThemeTag.show()
            binding.ivThemeTag.loadImage(ChatWebpUtil.formatOriginalUrl(bean.themeLabelUrl ?: "", "COMMON_PUBLIC"), isAnimated = true)
            binding.tvIconTagText.hide()
            binding.mIvTagIcon.hide()
        } else {
            binding.ivThemeTag.hide()
        }

        if (StringUtils.isNotEmpty(bean.roomIcon)) {
            binding.cdvCommon.loadUrl(ChatWebpUtil.formatUrl(bean.roomIcon ?: "", "COMMON_PUBLIC"))
        }
        // Visibility is set separately from the load, so a row without roomIcon both skips the
        // load and hides the view.
        binding.cdvCommon.visibility = if(bean.roomIcon.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.ivLock.visibility = if (bean.isLock == true) View.VISIBLE else View.GONE

        // Only the highest-level label is shown. For example, levels 1, 3, 2 sort to 3, 2, 1 and
        // the level-3 label is taken; a null or empty list gives null and hides the view.
        val tagBean = bean.labelList?.sortedByDescending { it.level }?.firstOrNull()
        binding.ivTagRight.visibility = if (tagBean?.pic.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.ivTagRight.loadImage(ChatWebpUtil.formatOriginalUrl(tagBean?.pic ?: "", "COMMON_PUBLIC"), errorRes = 0, isAnimated = true)

        binding.draweeViewTwo.loadUrl(ChatWebpUtil.formatOriginalUrl(bean.coverUrl ?: "", "USER_ALBUM"))
        binding.draweeViewFour.loadUrl(ChatWebpUtil.formatOriginalUrl(bean.frameUrl ?: "", "COMMON_PUBLIC"))
        val urls = bean.avatarList?.toMutableList() ?: mutableListOf()
        binding.hallAllUserView.setAvatars(urls, bean.totalNum)
        binding.ivFlagCountry.loadUrl(ChatWebpUtil.formatUrl(bean.nationalFlagUrl ?: "", "COMMON_PUBLIC"))

        binding.dynamicTextView.text = bean.title
        //房间尾灯显示
        binding.tribeBadgeView.setTaillightInfo(bean.tribeTaillightInfo, showAnim = false)
        binding.ivThemeFrame.loadImage(ChatWebpUtil.formatOriginalUrl(bean.themeFrameUrl ?: "", "COMMON_PUBLIC"), isAnimated = true)
        val level = bean.partyLevel
        if (level == null) {
            binding.partyLevelView.hide()
        } else {
            binding.partyLevelView.show()
            binding.partyLevelView.updateLevel(level, bean.partyLevelIcon.orEmpty() )
        }

        // The handler is attached only when a listener exists at bind time, so
        // setOnItemClickListener must be called before binding. The lambda reads itemClickListener
        // when tapped and passes the bean from this bind.
        if (itemClickListener != null) {
            binding.root.setOnClickListener {
                itemClickListener?.invoke(bean)
            }
        }

        // floor_id is 1-based: the row at layoutPosition 0 is reported as "1".
        trackItemShow(bean, (layoutPosition + 1).toString())
    }

    /**
     * Builds one exposure event per bind and passes it to ChatRoomShuTrackUtils. tabTypeValue is
     * either 2 or "1" and is converted with toString in both cases, so the JSON always holds the
     * string "2" or "1".
     */
    private fun trackItemShow(bean: ChatRoomListBean, index : String) {
        val tabTypeValue = if(tabType == 2) 2 else "1"
        val jsonObject = JSONObject()
        jsonObject.put("chatroom_tab_type", tabTypeValue.toString())
        jsonObject.put("chat_room_id", bean.chatPartyId)
        jsonObject.put("floor_id", index)
        jsonObject.put("is_room_top", bean.topping)
        if (tabType == 2) {
            jsonObject.put("under_tab_all", tabKey.toUnderTabAll())
        }
        ChatRoomShuTrackUtils.trackChatHallChatroomExposure(jsonObject)
    }

}
