/*
 * Routes a relation link to a game. Only the "h5game" type does anything. It loads the game's
 * detail, gets a player token for the game's partner, and builds the page URL from both plus the
 * room or group the link came from. It then opens that URL full screen on whichever activity is on
 * top when the requests finish.
 */
package com.pridatra.game.router

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.extension.setUrlParam
import com.hb.lib.base.router.service.RelationService
import com.pridatra.game.api.router.GamePinsRouter
import com.pridatra.game.repository.GameRepository
import com.pridatra.game.ui.center.GameFullScreenActivity
import com.protocol.annotation.ProtocolImpl
import hb.kotlin_extension.isActivityValid
import hb.utils.ActivityUtils
import hb.xrequest.launchRequest
import hb.xstatic.core.XBaseActivity

/**
 * The game and lottery links ("m=game&a=…", "m=lottery&a=…"). h5game (id = the game): the game's
 * page opens full screen with the user's token, for the room or group the link was shown in
 * (from_key = its kind, id_key = its id). Other actions open nothing.
 */
@Keep
@ProtocolImpl("GameRelationService")
class GameRelationServiceImpl : RelationService {

    override fun dealRelation(context: Context?, relationType: String?, extras: HashMap<String, String>?) {
        when (relationType) {
            "h5game" -> openH5Game(extras?.get("id").orEmpty(), extras?.get("from_key"), extras?.get("id_key"))
        }
    }

    private fun openH5Game(gameId: String, fromKey: String?, idKey: String?) {
        // A link with no id, or with no extras at all, arrives here with an empty id and opens
        // nothing.
        if (gameId.isEmpty()) return
        ((ActivityUtils.getTopActivity() as? XBaseActivity)?.lifecycleScope
            ?: ShareAppViewModel.getInstance().viewModelScope).launchRequest({
            val repository = GameRepository()
            val detail = repository.getGameDetail(gameId)
            // When there is no token the request ends quietly and nothing opens.
            val token = repository.getPlayerToken(detail.partnerId.orEmpty()) ?: return@launchRequest
            // A missing from_key makes extra_type "5", and a missing id_key leaves extra_id empty.
            val url = detail.gameUrl.orEmpty() + detail.gameUrl.orEmpty().setUrlParam("access_token", token.accessToken) +
                "&open_id=" + token.openId + "&refresh_token=" + token.refreshToken +
                "&expire_at=" + token.expireAt + "&partner_id=" + detail.partnerId +
                "&extra_id=" + idKey.orEmpty() + "&extra_type=" + (fromKey ?: "5") +
                "&service_node=" + token.serviceNode + "&env=" + GamePinsRouter.getEnvironment()
            // The top activity is looked up again here because it may have changed while the
            // requests ran, and only a valid one is used.
            ActivityUtils.getTopActivity()?.takeIf { it.isActivityValid() }?.let { GameFullScreenActivity.start(it, url) }
        }, { false })
    }
}
