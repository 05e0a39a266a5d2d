package com.pridatra.message.ui.holder.pm

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import com.pridatra.message.R
import com.pridatra.message.bean.MessageDiceRollBean
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.pridatra.message.widget.MessageGameDiceRollView
import hb.message.db.entity.HBMessageContentDO

/** A row of the chat's list (ChatMessageListAdapter): a dice roll of the signed-in user. */
class MessageGameDiceRollFromMeViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageDiceRollBean>(parent, R.layout.message_chat_dice_roll_row) {

    private val diceView = itemView.requireViewById<MessageGameDiceRollView>(R.id.message_chat_dice_roll_view)

    init {
        diceView.setDiceRollDirection(false)
    }

    override fun onBindViewHolder(message: HBMessageContentDO?, bean: MessageDiceRollBean?) {
        message ?: return
        itemView.tag = message
        bindTimeText(message)
        bindDiceRoll(diceView, message, bean)
    }
}

/**
 * Shows [bean]'s roll in [view]: a die not rolled yet on this device rolls once, then shows the face
 * it came to (also when the row is bound again). A message without a face 1 to 6 shows no die.
 */
internal fun bindDiceRoll(view: MessageGameDiceRollView, message: HBMessageContentDO, bean: MessageDiceRollBean?) {
    val point = bean?.point ?: 0
    view.visibility = if (point in 1..6) View.VISIBLE else View.GONE
    if (point !in 1..6) return
    val result = bean?.result
    view.getLottieView().removeAllAnimatorListeners()
    view.bindRoll(point, result, message)
    if (result?.hasPlayed == true) return
    view.getLottieView().addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            result?.hasPlayed = true
            view.refreshDiceFace()
        }
    })
}
