package com.pridatra.mine.api.bean

import androidx.annotation.Keep

/**
 * One task of a female income task type (MineRepository.getTaskTypeList: 1001 newbie, 1003
 * growth, 1005 fun chat, 1006 limit time): what to do, its reward, its [status] and where its
 * button leads ([jumpAddress]); a finished task's reward is claimed by its [recordId].
 */
@Keep
class MineInComeTaskTypeListResp {
    var recordId: Long? = null
    var taskName: String? = null
    var taskDesc: String? = null
    var rewardDesc: String? = null
    var jumpAddress: String? = null
    var status: Int? = null

    companion object {
        /** Done, its reward not claimed yet. */
        const val STATUS_FINISHED = 1
        /** Its reward claimed. */
        const val STATUS_RECEIVED = 2
    }
}
