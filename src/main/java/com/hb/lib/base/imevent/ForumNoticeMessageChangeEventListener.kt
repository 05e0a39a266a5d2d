/*
 * Reacts to a forum notice change by refreshing the forum read state through ShareAppViewModel,
 * unless the current activity is the notice message center. Event arguments are ignored.
 */
package com.hb.lib.base.imevent

import android.app.Activity
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.protocol.ForumService
import com.protocol.core.ProtocolFactory
import hb.qim.base.listener.BaseEmListener
import hb.utils.ActivityUtils

class ForumNoticeMessageChangeEventListener : BaseEmListener() {
    override fun callback(vararg args: Any?) {
        // A failed lookup yields null, which is still passed to the check.
        val activity: Activity? = runCatching { ActivityUtils.P()}.getOrNull()
        val isNoticeMessageCenterActivity = ProtocolFactory.getInstance().getService(ForumService::class.java).isNoticeMessageCenterActivity(activity)
        if(!isNoticeMessageCenterActivity){
            ShareAppViewModel.getInstance().requestForumReadState()
        }

    }
}
