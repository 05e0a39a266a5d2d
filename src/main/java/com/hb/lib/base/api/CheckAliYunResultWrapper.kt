/*
 * Wraps an XRequest so the result callback's response is typed as AliveCheckRespBean.
 */
package com.hb.lib.base.api

import com.hb.lib.base.bean.AliveCheckRespBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

internal class CheckAliYunResultWrapper(request: XRequest<*>): XRequestWrapper<AliveCheckRespBean>(request)
