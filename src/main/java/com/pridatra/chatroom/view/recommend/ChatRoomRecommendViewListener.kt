package com.pridatra.chatroom.view.recommend

/** What the room recommendation card (ChatRoomRecommendCardView) tells the layer that shows it. */
interface ChatRoomRecommendViewListener {

    /** The card has slid away (its time ran out or it was dismissed): it can be removed. */
    fun onClose()
}
