/*
 * Wraps an XRequest so the license request's response is typed as AliveCheckRespBean.
 */
package com.hb.lib.base.api

import com.hb.lib.base.bean.AliveCheckRespBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

internal class CheckAliveLicenseWrapper(request: XRequest<*>): XRequestWrapper<AliveCheckRespBean>(request)
