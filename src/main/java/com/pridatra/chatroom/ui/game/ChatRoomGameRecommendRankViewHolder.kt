/*
 * Binds one winner entry of a game recommend rank list. It loads the winner's avatar, then fills a
 * string template: the "{0}" token becomes an inline centered image span and the "{1}" token
 * becomes the reward amount, highlighted and bold. The binding is created lazily from itemView, so
 * it wraps the view the superclass inflated.
 */
package com.pridatra.chatroom.ui.game

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import com.hb.lib.base.extension.colorRes
import com.hb.lib.base.extension.load
import com.hb.lib.base.extension.str
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.view.replaceSpan
import com.hb.lib.base.view.span.HighlightReplaceSpan
import com.hb.lib.base.widget.CenterImageSpan
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomGameRecommendRankItemLayoutBinding
import com.pridatra.game.api.bean.GameHallRecommendRankWinnerBean
import hb.xadapter.XBaseViewHolder
import hb.hwsj.module_str.R.string as hbString

class ChatRoomGameRecommendRankViewHolder(parent: ViewGroup) :
    XBaseViewHolder<GameHallRecommendRankWinnerBean>(parent, R.layout.b2) {

    val parentView: ViewGroup = parent

    val binding by lazy {
        ChatroomGameRecommendRankItemLayoutBinding.bind(itemView)
    }

    override fun onBindView(data: GameHallRecommendRankWinnerBean?) {
        // A null bean returns early, so a recycled holder keeps the avatar and text from its
        // earlier bind.
        data ?: return
        // A null avatar becomes an empty path before the URL is built.
        binding.mIvAvatar.load(ChatWebpUtil.getUserImageUrl(data.avatar.orEmpty(), "USER_ALBUM"))
        // A new builder is made on each bind, so spans from an earlier bind never carry over.
        val text = SpannableStringBuilder(
            hbString.R40.str(itemView.context)
        )

        text.replaceSpan("{0}") {
            CenterImageSpan(itemView.context, com.hb.base.R.drawable.v3)
        }

        text.replaceSpan("{1}") {
            HighlightReplaceSpan(
                data.rewardCoins ?: "0",
                com.pridatra.resource.R.color.Xb.colorRes(),
                Typeface.DEFAULT_BOLD
            )
        }

        binding.mTvContent.text = text
    }
}
