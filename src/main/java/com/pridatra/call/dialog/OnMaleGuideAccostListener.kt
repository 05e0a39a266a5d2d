package com.pridatra.call.dialog

/** The page the new male user's greeting guide points at: how many greetings it can offer. */
interface OnMaleGuideAccostListener {
    fun getAccostCount(): Int = 1
}
