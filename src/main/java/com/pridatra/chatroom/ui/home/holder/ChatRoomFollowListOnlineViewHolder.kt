/*
 * Renders one chat room entry in a RecyclerView from a ChatRoomListBean: category tag, lock icon,
 * a label image, cover and frame, member count, owner name, avatar and flag, title and party
 * level. Styling that does not depend on data (tag background, corner shape, flag shape, compact
 * level layout) is applied once in init. onBindView then fills every view per bind. It ends by
 * sending a tracking event, so a report is made each time an item is bound.
 */
package com.pridatra.chatroom.ui.home.holder

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import com.google.android.material.shape.ShapeAppearanceModel
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.load
import com.hb.lib.base.extension.xdp
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.databinding.ChatroomListItemNewBinding
import hb.drawable.shape.extend.applyShape
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder
import org.json.JSONObject

/**
 *  新的房间列表条目
 */
class ChatRoomFollowListOnlineViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomListBean>(parent, R.layout.e3) {
    private val binding = ChatroomListItemNewBinding.bind(itemView)

    /**
     * Builds the tracking payload with a fixed tab type "3", the room id and the given floor id,
     * then passes it to ChatRoomShuTrackUtils.report.
     */
    private fun trackClick(bean: ChatRoomListBean, column: String) {
        val jsonObject = JSONObject()
        jsonObject.put("chatroom_tab_type", "3")
        jsonObject.put("chat_room_id", bean.chatPartyId)
        jsonObject.put("floor_id", column)
        ChatRoomShuTrackUtils.report(jsonObject)
    }


    init {
        binding.tvIconTagText.applyShape(
            angle = 100.dp,
            solidColor = ContextCompat.getColor(
                itemView.context,
                hb.xstyle.R.color.n0
            )
        )

        // Mirrors the 8-unit rounded corner of the label image: top-left in right-to-left layouts,
        // top-right otherwise.
        if (LayoutDirectionUtil.isRtl()){
            binding.ivTagRight.shapeAppearanceModel = ShapeAppearanceModel.builder().setTopLeftCornerSize(8.xdp().toFloat()).build()
        }else{
            binding.ivTagRight.shapeAppearanceModel = ShapeAppearanceModel.builder().setTopRightCornerSize(8.xdp().toFloat()).build()
        }

        binding.ivFlagCountry.applyShape(
            angle = 4.dp,
            solidColor = ContextCompat.getColor(itemView.context, com.pridatra.resource.R.color.h)
        )
        binding.partyLevelView.applyCompactLayout(false)
    }

    override fun onBindView(bean: ChatRoomListBean?) {
        // A null bean returns early, so the views keep whatever a previous bind set on this
        // recycled holder.
        if (bean == null) return
        //标题是否需要显示
        binding.tvHeaderTitle.visibility = when{
            // The first flag takes priority, so the header is VISIBLE when both flags are set.
            // INVISIBLE keeps the header's space, while GONE removes it.
            bean.partyOpenPosition0TitleVisible -> View.VISIBLE
            bean.partyOpenPosition1TitleInvisible -> View.INVISIBLE
            else -> View.GONE
        }
        binding.tvIconTagText.text = bean.categoryName
        binding.tvIconTagText.visibility = if(StringUtils.isNotEmpty(bean.categoryName)) View.VISIBLE else View.GONE
        binding.mIvTagIcon.load(ChatWebpUtil.iconUrl(bean.categoryPic ?: "", "COMMON_PUBLIC"), animated = true)
        // The lock shows only when isLock is exactly true (null counts as false) and the room is
        // open.
        binding.ivLock.visibility = if(bean.isLock == true&&bean.isOpen) View.VISIBLE else View.GONE
        // Picks the label with the highest sort value, so sorts 1, 5, 3 select the label with 5. A
        // null or empty list gives null, which hides the tag below.
        val lableItem =  bean.labelList?.sortedByDescending { it.sort }?.firstOrNull()
        binding.ivTagRight.visibility = if(lableItem?.pic.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.ivTagRight.load(
            ChatWebpUtil.imageUrl(lableItem?.pic?:"", "COMMON_PUBLIC"),
            error = 0,
            animated = true
        )
        //显示封面
        binding.ivCover.loadUrl(ChatWebpUtil.imageUrl(bean.coverUrl ?: "", "USER_ALBUM"))
        binding.ivFrame.loadUrl(ChatWebpUtil.imageUrl(bean.frameUrl ?: "", "COMMON_PUBLIC"))
        //显示房间人数
        binding.tvTotalNum.text = bean.totalNum.toString()
        val deValue = SizeUtils.dpToPx(2f)
        // The bottom margin is reset on every bind. The cast throws ClassCastException if the
        // view's params are not ConstraintLayout.LayoutParams.
        binding.tvTotalNum.layoutParams = (binding.tvTotalNum.layoutParams as ConstraintLayout.LayoutParams).apply {
            //底部显示
            bottomMargin = deValue
        }
        //显示房主信息
        binding.tvNickName.text = bean.nickName
        binding.ivAvatar.loadUrl(ChatWebpUtil.iconUrl(bean.avatar ?: "", "USER_ALBUM"))
        // Forces the owner name and avatar visible on every bind.
        binding.tvNickName.isInvisible = false
        binding.ivAvatar.isInvisible = false
        //显示房主国旗信息
        binding.ivFlagCountry.loadUrl(ChatWebpUtil.iconUrl(bean.nationalFlagUrl ?: "", "COMMON_PUBLIC"))
        binding.tvRoomTitle.text = bean.title
        //设置房间等级
        bean.partyLevel?.let {
            binding.partyLevelView.show()
            binding.partyLevelView.updateLevel(it, bean.partyLevelIcon.orEmpty())
        }?: binding.partyLevelView.hide()


        // layoutPosition is 0-based, so the first row reports floor "1".
        trackClick(bean, layoutPosition.inc().toString())
    }
}
