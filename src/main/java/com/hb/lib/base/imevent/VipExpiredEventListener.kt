/*
 * On VIP expiry, with arguments ignored, publishes a successful VipAccountInfoBean(0, false, 0) to
 * the shared vipAccountInfo and marks the local AppAccountBean as non-VIP with member level 0.
 */
package com.hb.lib.base.imevent

import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.VipAccountInfoBean
import com.hb.lib.base.kt.setResult
import hb.qim.base.listener.BaseEmListener
import kotlin.Result

class VipExpiredEventListener : BaseEmListener() {

    override fun callback(vararg args: Any?) {

        val model = ShareAppViewModel.getInstance()
        val vipAccountData = model.vipAccountInfo
        setResult(vipAccountData, Result.success(VipAccountInfoBean(0, false, 0)))

        val accountInfo = AppAccountBean.get()
        accountInfo.setVip(false)
        accountInfo.setMemberLevelId(0)
    }
}
