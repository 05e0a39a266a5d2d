package com.pridatra.account.router

import android.app.Activity
import android.content.Intent
import androidx.annotation.Keep
import com.hb.lib.base.utils.TimoToast
import com.pridatra.account.api.router.service.HwService
import com.protocol.annotation.ProtocolImpl
import hb.hwsj.module_str.R

/**
 * 华为登录：the Huawei account kit is not in this build (no HMS), so a Huawei sign-in answers
 * "not signed in": the login fails with its message and a result carries no account.
 */
@Keep
@ProtocolImpl("HwService")
class HwServiceImpl : HwService {

    override fun onHuaweiLogin(activity: Activity) {
        TimoToast.showToast(R.string.login_failed)
    }

    override fun onHandleResult(data: Intent?) {
    }
}
