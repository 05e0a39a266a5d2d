package com.pridatra.game.ui.room.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The game room screen's shared state: whether its pages may scroll (not while a finger is on the game). */
class GameRoomMainViewModel : ViewModel() {
    val canScroll = MutableLiveData(true)
}
