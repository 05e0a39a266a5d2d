package com.pridatra.tribe.api.event

import com.pridatra.tribe.api.bean.TribeSayHiBean

/**
 * Posted after the say-hi request succeeded; the hint holds the text the chat sends.
 */
class TribeSayHiSuccessEvent(private val hint: TribeSayHiBean?) {
    fun getHint(): TribeSayHiBean? = hint
}
