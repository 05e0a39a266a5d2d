package com.hb.lib.base.router.service

import android.app.Activity
import androidx.annotation.Keep
import com.protocol.annotation.Protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** What the tribe module does for the others; answered by @ProtocolImpl("TribeService"). */
@Keep
@Protocol("TribeService")
interface TribeService {
    fun openTribeChat(
        activity: Activity?,
        accountUuid: String,
        tribeId: Long,
        isOpenHomeFirst: Boolean,
        showGift: Boolean,
        sayHi: Boolean,
        welcomeUserUuid: String
    )

    fun openTribeChatActivity(
        familyUuid: Long,
        hasSendGift: Boolean,
        hasApplyCount: Boolean,
        hasCoinBagSplit: Boolean,
        source: String,
        isOpenHomeFirst: Boolean
    )

    /** True once the tribe has new applications. */
    fun requestTribeApplyHasNew(scope: CoroutineScope, familyUuid: Long): MutableStateFlow<Boolean>
}
