/*
 * Wraps an XRequest so that its awaited result is typed as a list of AppSplashScreenConfigBean.
 */
package com.hb.hichat.repository

import androidx.annotation.Keep
import com.hb.lib.base.bean.AppSplashScreenConfigBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

@Keep
class UserSplashScreenConfigRequest(request: XRequest<*>?) : XRequestWrapper<List<AppSplashScreenConfigBean>>(request) {
}
