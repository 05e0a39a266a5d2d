package com.pridatra.mine.bean

import androidx.annotation.Keep

/** Whether an agency's invitation waits for the user's answer (MineRepository.buildAgencyUnreadMsgRequest). */
@Keep
class MineAgencyUnReadMsgBean {
    var existWaitConfirmInvite: Boolean = false
}
