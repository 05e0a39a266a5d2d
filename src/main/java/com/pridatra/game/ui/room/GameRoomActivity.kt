/*
 * Shows a full-screen screen holding one GameRoomFragment, built from the party id and background
 * URL in the intent. start packs both values into the intent that initData reads.
 */
package com.pridatra.game.ui.room

import android.content.Context
import android.content.Intent
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.game.R

/**
 * The game room screen: the game party [KEY_GAME_PARTY_ID] with its background [KEY_BACKGROUND_URL]
 * (the room page, GameRoomFragment, fills R.id.fl_game_room).
 */
class GameRoomActivity : ChatMVVMActivity<EmptyViewModel>() {

    override fun getLayout(): Any = R.layout.game_activity_room

    override fun initData() {
        // When the activity is recreated, the fragment manager has already restored the room page,
        // so the page is added only when the container is empty; this avoids a second copy.
        if (supportFragmentManager.findFragmentById(R.id.fl_game_room) == null) {
            // A missing party id reads as 0 and a missing background reads as an empty string.
            supportFragmentManager.beginTransaction().replace(
                R.id.fl_game_room,
                GameRoomFragment.newInstance(
                    intent.getLongExtra(KEY_GAME_PARTY_ID, 0L),
                    intent.getStringExtra(KEY_BACKGROUND_URL).orEmpty()
                )
            ).commitNow()
        }
    }

    override val isFullScreen: Boolean
        get() = true

    companion object {
        const val KEY_GAME_PARTY_ID = "gamePartyId"
        const val KEY_BACKGROUND_URL = "backgroundUrl"

        fun start(context: Context, gamePartyId: Long, backgroundUrl: String) {
            context.startActivity(
                Intent(context, GameRoomActivity::class.java)
                    .putExtra(KEY_GAME_PARTY_ID, gamePartyId)
                    .putExtra(KEY_BACKGROUND_URL, backgroundUrl)
            )
        }
    }
}
