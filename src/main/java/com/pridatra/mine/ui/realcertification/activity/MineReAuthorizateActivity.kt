package com.pridatra.mine.ui.realcertification.activity

import android.view.View
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.AliAuthorizeBean
import com.hb.lib.base.bean.AppReAuthorityBean
import com.hb.lib.base.feature.service.HbAliveImpl
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.R
import com.pridatra.mine.api.router.MinePinsRouter
import hb.xstatic.tools.XEventBus

/**
 * The re-verification page: the main page opens it (MinePinsRouter.openReAuthorization) when the
 * server asks the user to pass the liveness check again. Its button runs the check; once the
 * server has the passed result the page reports AppReAuthorityBean(true) and closes with
 * RESULT_OK (the charge manager opens it for a result as its certification).
 */
class MineReAuthorizateActivity : ChatMVVMActivity<EmptyViewModel>() {

    override fun getLayoutRes(): Any = R.layout.mine_activity_re_authorizate

    override fun isRegisterEventBus(): Boolean = true

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.mine_re_auth_verify)!!.setOnClickListener {
            HbAliveImpl().launchHbAlive(this, MinePinsRouter.NUMBER_1)
        }
    }

    /** HbAliveImpl posts this once the server has accepted the passed check. */
    fun onEventMainThread(event: AliAuthorizeBean) {
        XEventBus.post(AppReAuthorityBean(true))
        setResult(RESULT_OK)
        finish()
    }
}
