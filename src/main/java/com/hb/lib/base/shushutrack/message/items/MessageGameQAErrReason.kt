package com.hb.lib.base.shushutrack.message.items

/** Why sending or answering a chat game failed, as the game tracking reports it ([source]). */
enum class MessageGameQAErrReason {
    none,
    noMoney,
    conditionNotMet,
    other;

    val source: String
        get() = name
}
