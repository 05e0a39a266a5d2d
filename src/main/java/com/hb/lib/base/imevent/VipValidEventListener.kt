/*
 * Any VIP-valid event, with arguments ignored, makes ShareAppViewModel request the account VIP
 * state with flags.
 */
package com.hb.lib.base.imevent

import com.hb.lib.base.ShareAppViewModel
import hb.qim.base.listener.BaseEmListener

class VipValidEventListener : BaseEmListener() {

    override fun callback(vararg args: Any?) {
        ShareAppViewModel.getInstance().requestAccountVipWithFlags()
    }
}
