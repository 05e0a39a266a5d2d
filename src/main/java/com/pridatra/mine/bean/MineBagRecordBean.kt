package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * One entry of the bag's record (MineRepository.backpackLogUrl): the item [name] and [icon], what
 * happened to it ([desc]: got, used, ran out), how many ([num]) and when ([createTime]).
 */
@Keep
class MineBagRecordBean {
    var name: String? = null
    var icon: String? = null
    var desc: String? = null
    var num: String? = null
    var createTime: String? = null
}
