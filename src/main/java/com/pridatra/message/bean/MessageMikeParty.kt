package com.pridatra.message.bean

import androidx.annotation.Keep

/** The party the chat partner is on the mic of, shown over the chat (its fields are read by the top layout). */
@Keep
class MessageMikeParty
