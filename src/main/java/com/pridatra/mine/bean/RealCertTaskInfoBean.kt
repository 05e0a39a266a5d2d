package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * A certification of the certification centre (MineRepository.requestUserRealCertTaskList): its
 * name, whether the user has passed it ([status] 1) and the app link that starts it.
 */
@Keep
class RealCertTaskInfoBean {
    var title: String? = null
    var status: Int? = null
    var jumpUrl: String? = null

    fun isDone(): Boolean = status == 1
}
