package com.pridatra.wallet.api.intf

/**
 * A screen that wants to hear how a coin-spending action it started ended (e.g. the chat page
 * after a paid message or gift): [result] true when the coins were taken, [lossCoinType] the kind
 * of spending, [extraMsg] the server's message.
 */
interface OnLossCoinListener {
    fun onLossCoinResult(result: Boolean, lossCoinType: Int, extraMsg: String)
}
