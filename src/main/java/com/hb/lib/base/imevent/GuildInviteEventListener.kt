/*
 * On a guild invite event whose first argument is a String, posts true to the shared loadingState;
 * the string's contents are unused.
 */
package com.hb.lib.base.imevent

import com.hb.lib.base.ShareAppViewModel
import hb.qim.base.listener.BaseEmListener

class GuildInviteEventListener : BaseEmListener() {
    override fun callback(vararg args: Any?) {
        if (args.isNotEmpty()) {
            val data = args[0]
            if (data is String) {
                ShareAppViewModel.getInstance().loadingState.postValue(true)
            }
        }
    }
}
