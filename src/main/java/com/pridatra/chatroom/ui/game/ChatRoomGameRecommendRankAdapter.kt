/*
 * Shows recommend-rank winners in a list that scrolls without end. The item count is Int.MAX_VALUE
 * and each position wraps onto the real list by modulo. setItems replaces the list and redraws
 * every row.
 */
package com.pridatra.chatroom.ui.game

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.game.api.bean.GameHallRecommendRankWinnerBean

class ChatRoomGameRecommendRankAdapter : RecyclerView.Adapter<ChatRoomGameRecommendRankViewHolder>() {

    private var items: List<GameHallRecommendRankWinnerBean> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<GameHallRecommendRankWinnerBean>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChatRoomGameRecommendRankViewHolder {
        return ChatRoomGameRecommendRankViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ChatRoomGameRecommendRankViewHolder, position: Int) {
        // Returning early on an empty list keeps the modulo below from dividing by zero.
        if (items.isEmpty()) return
        // With 3 items, position 7 binds items[1], because 7 % 3 = 1.
        items.getOrNull(position % items.size)?.let {
            holder.bindData(it)
        }
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}
