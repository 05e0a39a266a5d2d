/*
 * Declares the wrapper with an Any result that editGroupReplyMsg awaits when a quick reply is
 * edited.
 */
package com.pridatra.message.repository

import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

class EditGroupReplyMsgWrapper(request: XRequest<*>):XRequestWrapper<Any>(request) {
}
