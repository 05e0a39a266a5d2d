/*
 * Binds one ChatRoomListBean to a room card in the chat room list. The constructor applies the
 * bean-independent styling once: a pill-shaped category tag, a right-tag corner that depends on
 * layout direction, a rounded flag background and the compact mode of the level view. onBindView
 * fills the title, tags, lock, cover, frame, member count, host, flag and level from the bean. It
 * then sends an exposure event whose floor id is the row's 1-based position. A null bean leaves
 * the views as they were and sends no event.
 */
package com.pridatra.chatroom.ui.home.holder.join

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.shape.ShapeAppearanceModel
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.toPxSize
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.databinding.ChatroomListItemNewRelatedBinding
import hb.drawable.shape.extend.applyShape
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder
import org.json.JSONObject

class ChatRoomJoinListOnlineViewHolder(
    parent: ViewGroup
) : XBaseViewHolder<ChatRoomListBean>(parent, R.layout.chatroom_list_item_new_related) {

    val binding = ChatroomListItemNewRelatedBinding.bind(itemView)

    init {
        binding.tvIconTagText.applyShape(
            radius = 100.dpToPx(),
            bgDrawable = ContextCompat.getColor(itemView.context, hb.xstyle.R.color.icon_tag_background)

        )

        // Only one bottom corner of the right tag is rounded by 8: bottom-right under RTL,
        // bottom-left otherwise.
        if (LayoutDirectionUtil.isRtl()) {
            binding.ivTagRight.shapeAppearanceModel =
                ShapeAppearanceModel.builder().setBottomRightCornerSize(8.toPxSize().toFloat()).build()
        } else {
            binding.ivTagRight.shapeAppearanceModel =
                ShapeAppearanceModel.builder().setBottomLeftCornerSize(8.toPxSize().toFloat()).build()
        }

        binding.ivFlagCountry.applyShape(
            radius = 4.dpToPx(),
            bgDrawable = ContextCompat.getColor(itemView.context, com.pridatra.resource.R.color.flag_country_background)
        )

        binding.partyLevelView.applyCompactLayout(false)
    }

    /**
     * The tab type is always "3". Because this runs on every bind, a row that is bound again
     * reports exposure again.
     */
    private fun reportFloorTrack(bean: ChatRoomListBean, floorPosition: String) {
        val jsonObject = JSONObject()
        jsonObject.put("chatroom_tab_type", "3")
        jsonObject.put("chat_room_id", bean.chatPartyId)
        jsonObject.put("floor_id", floorPosition)
        ChatRoomShuTrackUtils.trackChatHallChatroomExposure(jsonObject)
    }

    override fun onBindView(bean: ChatRoomListBean?) {
        bean?.let {
            //设置列表标题
            binding.tvPartyOpenTitle.visibility = if (bean.partyOpenPosition0TitleVisible) {
                View.VISIBLE
            } else if (bean.partyOpenPosition1TitleInvisible) {
                // This branch is reached only when the position-0 flag is false. INVISIBLE keeps
                // the title's space, while the final GONE branch removes it.
                View.INVISIBLE
            } else {
                View.GONE
            }

            // The tag pill is shown only when categoryName is not empty.
            binding.tvIconTagText.text = bean.categoryName
            //设置标签
            binding.tvIconTagText.isVisible = StringUtils.isNotEmpty(bean.categoryName)

            binding.mIvTagIcon.loadImage(
                ChatWebpUtil.getImageUrl(bean.categoryPic ?: "", "COMMON_PUBLIC"),
                playAnimation = true
            )

            //设置房间锁
            binding.ivLock.visibility = if (it.isLock == true && it.isOpen) View.VISIBLE else View.GONE

            //设置右上角标签
            val ivTagRightBean = bean.labelList?.sortedByDescending { it.sort }?.firstOrNull()
            // The label with the highest sort wins: sorts 1, 5, 3 pick the label with 5. The tag
            // is hidden when the list is null or empty or the chosen pic is blank.
            binding.ivTagRight.visibility =
                if (ivTagRightBean?.pic.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.ivTagRight.loadImage(
                ChatWebpUtil.getFullImageUrl(ivTagRightBean?.pic ?: "", "COMMON_PUBLIC"),
                errorRes = 0,
                playAnimation = true
            )
            //设置房间封面
            binding.ivCover.loadUrl(ChatWebpUtil.getFullImageUrl(bean.coverUrl ?: "", "USER_ALBUM"))
            //房间边框
            binding.ivFrame.loadUrl(ChatWebpUtil.getFullImageUrl(bean.frameUrl ?: "", "COMMON_PUBLIC"))

            binding.tvTotalNum.text = bean.totalNum.toString()
            // 更新数字间距
            val params = binding.tvTotalNum.layoutParams as ConstraintLayout.LayoutParams
            binding.tvNickName.text = bean.nickName
            //设置头像
            binding.ivAvatar.loadUrl(ChatWebpUtil.getImageUrl(bean.avatar ?: "", "USER_ALBUM"))

            //显示头像和昵称
            binding.tvNickName.visibility = View.VISIBLE
            binding.ivAvatar.visibility = View.VISIBLE
            params.bottomMargin = SizeUtils.dp2px(2.0f)
            // The layout params are reassigned so that the 2dp bottom margin set above takes
            // effect.
            binding.tvTotalNum.layoutParams = params
            //设置房间国旗
            binding.ivFlagCountry.loadUrl(ChatWebpUtil.getImageUrl(bean.nationalFlagUrl ?: "", "COMMON_PUBLIC"))

            //房间标题
            binding.tvTitle.text = bean.title


            val level = bean.partyLevel
            // A null partyLevel hides the level view. Otherwise the view is shown with the level
            // and its icon, or an empty string when there is no icon.
            if (level == null) {
                binding.partyLevelView.hide()
            } else {
                binding.partyLevelView.show()
                binding.partyLevelView.updateLevel(level, bean.partyLevelIcon ?: "")
            }

            // layoutPosition is 0-based, so the first row reports floor "1".
            reportFloorTrack(bean, (layoutPosition + 1).toString())
        }
    }
}
