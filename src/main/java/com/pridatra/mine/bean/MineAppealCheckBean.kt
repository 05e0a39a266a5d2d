package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * Answer of the appeal check (MineRepository.requestAppealCheck): [value] -1 means no appeal was
 * made yet (the appeal page opens), any other value is the state of the appeal made (its result page).
 */
@Keep
class MineAppealCheckBean {
    var value: Int? = null
}
