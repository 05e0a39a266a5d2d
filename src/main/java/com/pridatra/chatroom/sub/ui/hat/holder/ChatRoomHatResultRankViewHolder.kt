/*
 * Builds a ranking row entirely in code, with no layout file: a horizontal LinearLayout holding a
 * place label, an avatar and a name. The children are tagged with framework ids so that onBindView
 * can find them again. Each bind replaces all three values from one RankInfo, and a null item
 * leaves the row unchanged.
 */
package com.pridatra.chatroom.sub.ui.hat.holder

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.RankInfo
import hb.xadapter.XBaseViewHolder

/** One row of the hat game's result ranking: place, avatar and name. */
class ChatRoomHatResultRankViewHolder(parent: ViewGroup) : XBaseViewHolder<RankInfo>(
    LinearLayout(parent.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        /**
         * The params are RecyclerView.LayoutParams because the row becomes a list item directly
         * under the RecyclerView. Each row is full width and 40dp tall.
         */
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40.dp())
        /**
         * The 28dp minimum width gives every place label at least the same width, so the avatars
         * line up across rows whose place text is narrower than that.
         */
        addView(TextView(context).apply { id = android.R.id.text1; minWidth = 28.dp() })
        addView(ImageView(context).apply { id = android.R.id.icon }, LinearLayout.LayoutParams(32.dp(), 32.dp()))
        addView(TextView(context).apply { id = android.R.id.text2; setPadding(8.dp(), 0, 0, 0) })
    }
) {
    override fun onBindView(data: RankInfo?) {
        // A null item returns early, so a recycled row keeps whatever it showed before.
        data ?: return
        // A null rank is shown as "0".
        itemView.findViewById<TextView>(android.R.id.text1)!!.text = (data.rank ?: 0).toString()
        // The avatar URL is built from an empty string when the avatar is null, so the load still
        // runs. The "USER_ALBUM" tag is passed to ChatWebpUtil.getWebpUrl unchanged.
        itemView.findViewById<ImageView>(android.R.id.icon)!!
            .loadImage(ChatWebpUtil.getWebpUrl(data.avatar ?: "", "USER_ALBUM"))
        itemView.findViewById<TextView>(android.R.id.text2)!!.text = data.nickName
    }
}
