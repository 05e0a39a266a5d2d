/*
 * Declares the request wrapper with an untyped Any result that addGroupQuickReplyMsg awaits.
 */
package com.pridatra.message.repository

import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

class AddGroupQuickReplyMsgWrapper (request: XRequest<*>):XRequestWrapper<Any>(request) {
}
