package com.hb.lib.base.router

import android.content.Intent
import com.hb.lib.base.router.service.MainProtocolService
import com.protocol.core.ProtocolFactory

/**
 * App 模块路由：首页
 */
object AppPinsRouter {

    private fun mainService(): MainProtocolService =
        ProtocolFactory.getInstance().getService(MainProtocolService::class.java)

    /** After login: the home page replaces the login screens. */
    @JvmStatic
    fun startMain() {
        mainService().go2MainActivity()
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .startActivity2()
    }

    /** After registering: the same as startMain. */
    @JvmStatic
    fun openMainPage() {
        startMain()
    }
}
