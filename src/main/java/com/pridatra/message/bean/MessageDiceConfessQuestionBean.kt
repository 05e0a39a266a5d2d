package com.pridatra.message.bean

import androidx.annotation.Keep

/**
 * One preset topic/question of the social games (dice, confession …) as the server lists it.
 * isUserSelect is kept on the client only: the row the user picked in the list.
 */
@Keep
data class MessageDiceConfessQuestionBean(
    var content: String? = null,
    var isUserSelect: Boolean? = null
)
