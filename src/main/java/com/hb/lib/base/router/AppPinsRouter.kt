package com.hb.lib.base.router

import android.content.Intent
import com.hb.lib.base.event.LoginSuccessEvent
import com.hb.lib.base.router.service.MainProtocolService
import com.protocol.core.ProtocolFactory
import hb.xstatic.tools.XEventBus

/**
 * App 模块路由：首页
 */
object AppPinsRouter {

    private fun mainService(): MainProtocolService =
        ProtocolFactory.getInstance().getService(MainProtocolService::class.java)

    /** After login: the home page replaces the login screens, which the login's success closes. */
    @JvmStatic
    fun startMain() {
        mainService().go2MainActivity()
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .startActivity2()
        XEventBus.post(LoginSuccessEvent())
    }

    /** After registering: the same as startMain. */
    @JvmStatic
    fun openMainPage() {
        startMain()
    }
}
