package com.pridatra.call.ui.main.fragment

import com.hb.lib.base.bean.AppAccountBean
import com.pridatra.mine.api.router.MineService

/**
 * Whether the user has a real-person record, as the account holds it (set by the verification
 * result, CallRealPersonResultEvent, and by the account data).
 */
fun MineService.checkUserHasRealPerson(callback: (Boolean) -> Unit) {
    callback(AppAccountBean.get()?.isRealPerson() == true)
}
