/*
 * Any user-info change event, whatever its arguments, triggers ShareAppViewModel's default
 * user-info update.
 */
package com.hb.lib.base.imevent

import com.hb.lib.base.ShareAppViewModel
import hb.qim.base.listener.BaseEmListener

/**
 * 个人信息变动监听
 */
class UserInfoChangeEventListener : BaseEmListener() {

    override fun callback(vararg args: Any?) {
        ShareAppViewModel.getInstance().updateUserInfoChangeDefault()
    }

}
