package com.pridatra.message.helper.pm

import com.hb.lib.base.message.db.MessageImDbUtil
import com.pridatra.message.bean.DiceRollResultBean
import com.pridatra.message.bean.MessageDiceRollBean
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils

/** The chat's dice game (MessageGameDiceRollView): the state of a dice message's game. */
object DiceGameHelper {

    /**
     * The game of the dice [message] is over ([gameOver]; an unanswered game that expired is): its
     * content keeps the state, and with [save] the IM store too, so the row shows it as over.
     */
    fun handleDiceMessage(message: HBMessageContentDO, gameOver: Boolean, save: Boolean) {
        val bean = message.getHBMessageContentBean(MessageDiceRollBean::class.java) ?: return
        val result = bean.result ?: DiceRollResultBean().also { bean.result = it }
        result.gameOver = gameOver
        message.msgContent = GsonUtils.toJson(bean)
        if (save) MessageImDbUtil.instance.getMessageContentDao()?.insert(message)
    }
}
