/*
 * Shows the partner's dice roll through bindDiceRoll, which hides the die unless the point is 1 to
 * 6 and plays the roll animation only until the result is marked played.
 */
package com.pridatra.message.ui.holder.pm

import android.view.ViewGroup
import com.pridatra.message.R
import com.pridatra.message.bean.MessageDiceRollBean
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.pridatra.message.widget.MessageGameDiceRollView
import hb.message.db.entity.HBMessageContentDO

/** A row of the chat's list (ChatMessageListAdapter): a dice roll of the partner, answered with its respond button. */
class MessageGameDiceRollFromOtherViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageDiceRollBean>(parent, R.layout.message_chat_dice_roll_row) {

    private val diceView = itemView.requireViewById<MessageGameDiceRollView>(R.id.message_chat_dice_roll_view)

    init {
        // Runs once per holder, not once per bind; this holder passes true where the signed-in
        // user's roll holder passes false.
        diceView.setDiceRollDirection(true)
    }

    override fun onBindViewHolder(message: HBMessageContentDO?, bean: MessageDiceRollBean?) {
        message ?: return
        itemView.tag = message
        bindTimeText(message)
        bindDiceRoll(diceView, message, bean)
    }
}
