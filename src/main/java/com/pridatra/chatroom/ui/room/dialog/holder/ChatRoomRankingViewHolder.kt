/*
 * Binds one weekly ranking row: rank text, nickname, avatar, membership badge, level view, value
 * and tribe-related views, all from a ChatPartyRankWeekVO. setOptions should be called before
 * binding because it stores the avatar callback and the wealthMode flag. onBindView uses that flag
 * to choose the level setter and the value color.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO
import com.pridatra.chatroom.databinding.ChatroomItemRankingBinding

import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.xadapter.XBaseViewHolder

/**
 * 语聊房-周榜布局
 */
class ChatRoomRankingViewHolder(parent: ViewGroup) : XBaseViewHolder<ChatPartyRankWeekVO>(parent, R.layout.chatroom_item_ranking) {

    private val binding by lazy { ChatroomItemRankingBinding.bind(itemView) }

    /**
     * Invoked with the row's item when the avatar is tapped, unless that item's rankHidden is 1.
     */
    var listener: ((vo: ChatPartyRankWeekVO) -> Unit)? = null

    var familyNameClick: ((familyId: Long) -> Unit)? = null
    var wealthMode = true

    init {
        binding.tribeBadgeView.initView()
    }

    /**
     * The visibility of the two level views is set here, not on each bind, so it stays fixed until
     * setOptions runs again.
     */
    fun setOptions(listener: (vo: ChatPartyRankWeekVO) -> Unit, wealthMode: Boolean, mFamilyNameClick: (familyId: Long) -> Unit) {
        this.listener = listener
        this.wealthMode = wealthMode
        if (wealthMode) {
            binding.wealthLevelView.visible()
            binding.charmLevelView.gone()
        } else {
            binding.wealthLevelView.gone()
            binding.charmLevelView.visible()
        }
        this.familyNameClick = mFamilyNameClick
    }

    override fun onBindView(vo: ChatPartyRankWeekVO?) {
        vo?.let {
            // The avatar's tag holds the bound item and is replaced on every bind.
            binding.ivAvatar.tag = it
            binding.tvRank.text = vo.rankStr
            binding.tvNickName.text = vo.userNickName

            // A present userBeautifulNumber shows the id icon, but the nickname is bright only
            // when isEffect is true; a null isEffect counts as false.
            if (vo.userBeautifulNumber != null) {
                binding.ivBrightId.visible()
                binding.tvNickName.setBright(vo.userBeautifulNumber?.isEffect ?: false)
            } else {
                binding.ivBrightId.gone()
                binding.tvNickName.setBright(false)
            }
            binding.ivAvatar.loadUrl(ChatWebpUtil.formatUrl(vo.userAvatar ?: "", "USER_ALBUM"))
            if(vo.isMember==true){
            binding.vipView.visible()
            }else{
                binding.vipView.gone()
            }
            // Both modes show the same formatValue() text, and only the level view and the text
            // color differ. In wealth mode a null level skips bindSmallIcon, so the previous icon
            // stays.
            if (wealthMode) {
                vo.level?.let { binding.wealthLevelView.bindSmallIcon(it) }
                binding.tvValue.text = vo.formatValue().toString()
                binding.tvValue.setTextColor(ContextCompat.getColor(itemView.context, com.pridatra.resource.R.color.ranking_wealth_value))
            } else {
                binding.charmLevelView.setLevel(vo.level)
                binding.tvValue.text = vo.formatValue().toString()
                binding.tvValue.setTextColor(ContextCompat.getColor(itemView.context, com.pridatra.resource.R.color.ranking_charm_value))
            }
            binding.ivAvatar.setOnClickListener {
                if(vo.rankHidden==1){}else
                listener?.invoke(vo)
            }
            // The last argument is false exactly when rankHidden is 1.
            binding.tribeBadgeView.bindTribe(vo.tribeInfo, 5, vo.rankHidden != 1)
            binding.familyTagView.bindTribeRole(vo.isSameTribe, vo.tribeMemberRole, vo.userUuid ?: "")
            binding.talentStarView.setData(vo.talentStar)
    binding.talentStarView.setClick(5)
        }
    }
}
