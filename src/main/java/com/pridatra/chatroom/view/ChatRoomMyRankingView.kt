package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO
import com.pridatra.chatroom.databinding.ChatroomMyRankingViewBinding
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The bar under a ranking page with the user's own place: rank, avatar, name, value and level
 * (wealth level on the wealth list, charm level otherwise), and when the list was last refreshed.
 */
class ChatRoomMyRankingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        orientation = HORIZONTAL
    }

    private val binding = ChatroomMyRankingViewBinding.inflate(LayoutInflater.from(context), this)

    /** Shows [vo] (null: no place yet, "-" as rank); [wealthMode] picks the level shown. */
    fun bindMyRank(wealthMode: Boolean, vo: ChatPartyRankWeekVO?) {
        binding.primaryText.text = vo?.rankStr ?: "-"
        binding.secondaryText.text = vo?.userNickName.orEmpty()
        binding.tertiaryText.text = vo?.formatValue()?.toString() ?: "0"
        binding.avatarView.loadImage(ChatWebpUtil.getWebpUrl(vo?.userAvatar, "USER_ALBUM"))
        if (wealthMode) {
            binding.wealthLevelView.visible()
            binding.charmLevelView.gone()
            binding.wealthLevelView.bindSmallIcon(vo?.level ?: 0)
        } else {
            binding.wealthLevelView.gone()
            binding.charmLevelView.visible()
            binding.charmLevelView.setLevel(vo?.level)
        }
        if (vo?.isMember == true) binding.iconImage.visible() else binding.iconImage.gone()
        binding.badgeView.bindTribeInfo(vo?.tribeInfo, 5)
        binding.talentStarView.setData(vo?.talentStar)
    }

    /** When the list was refreshed ([time] in ms; 0: not known, hidden): the time of day on the daily list, else the date. */
    fun bindRefreshTime(daily: Boolean, time: Long) {
        if (time <= 0L) {
            binding.quaternaryText.gone()
            return
        }
        binding.quaternaryText.visible()
        binding.quaternaryText.text = SimpleDateFormat(if (daily) "HH:mm" else "MM-dd HH:mm", Locale.getDefault()).format(Date(time))
    }
}
