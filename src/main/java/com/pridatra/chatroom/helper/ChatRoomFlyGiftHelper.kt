package com.pridatra.chatroom.helper

import com.pridatra.api.bean.GiftBean

/**
 * Where the room's flying gifts start and land, on screen: the room's views report their spots
 * here (each seat by its user's uuid, one's own mike, the online count, the contribution list),
 * and the room reads the start and target of the next flight.
 */
object ChatRoomFlyGiftHelper {

    /** The centre of each occupied seat, by the seated user's uuid. */
    private val seatLocations = HashMap<String, Pair<Int, Int>>()

    /** The centre of the room's own mike (the speaking host's spot). */
    private var mikePosition: Pair<Int, Int>? = null

    /** The centre of the top bar's online count: where a gift lands for one who is on no seat. */
    private var onlineNumLocation: Pair<Int, Int>? = null

    /** The start of the next flight, flagged true when it starts at a seat. */
    private var sourcePosition: Triple<Int, Int, Boolean>? = null

    /** The target of the next flight. */
    private var targetPosition: Pair<Int, Int>? = null

    /** Gifts waiting for their flight. */
    private val giftQueue = ArrayList<GiftBean>()

    fun getSeatLocations(): MutableMap<String, Pair<Int, Int>> = seatLocations

    fun getMikePosition(): Pair<Int, Int>? = mikePosition

    fun setMikePosition(position: Pair<Int, Int>?) {
        mikePosition = position
    }

    fun setOnlineNumLocation(location: Pair<Int, Int>) {
        onlineNumLocation = location
    }

    /** Where a flight starts or lands when no seat is involved. */
    fun getDefaultPosition(): Pair<Int, Int>? = onlineNumLocation

    /** The contribution list's spot (x, y, and whether it is shown): a flight from one on no seat starts there. */
    fun setContributionLocation(location: Triple<Int, Int, Boolean>) {
        sourcePosition = location
    }

    fun setSourcePosition(position: Triple<Int, Int, Boolean>) {
        sourcePosition = position
    }

    fun setTargetPosition(position: Pair<Int, Int>) {
        targetPosition = position
    }

    fun getTargetPosition(): Pair<Int, Int>? = targetPosition

    /** The start of the next flight; no start, no flight. */
    val startPoint: Pair<Int, Int>?
        get() = sourcePosition?.let { Pair(it.first, it.second) }

    fun getGiftQueue(): MutableList<GiftBean> = giftQueue
}
