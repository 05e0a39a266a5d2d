package com.hb.hichat.vm

import android.app.Application
import com.hb.lib.base.ShareAppViewModel
import hb.common.xstatic.viewmodel.BaseViewModel

/**
 * 登录后刷新账号信息
 */
class ImLoginViewModel(application: Application) : BaseViewModel(application) {

    /** The account's VIP state and level, read again from the server. */
    fun refreshAccountAndLevel() {
        ShareAppViewModel.getInstance().refreshVipAndLevel()
    }
}
