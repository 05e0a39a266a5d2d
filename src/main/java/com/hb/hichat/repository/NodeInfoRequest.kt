/*
 * Wraps an XRequest so that its awaited result is typed as NodeInfoBean.
 */
package com.hb.hichat.repository

import androidx.annotation.Keep
import com.hb.lib.base.bean.NodeInfoBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

@Keep
class NodeInfoRequest(request: XRequest<*>?) : XRequestWrapper<NodeInfoBean>(request) {
}
