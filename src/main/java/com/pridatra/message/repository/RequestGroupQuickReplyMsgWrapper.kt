/*
 * Types the quick reply list response as a GreetingListBean, for requestGroupQuickReplyMsg.
 */
package com.pridatra.message.repository

import com.pridatra.message.bean.GreetingListBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

class RequestGroupQuickReplyMsgWrapper (request: XRequest<*>):XRequestWrapper<GreetingListBean>(request) {
}
