package com.pridatra.mine.bean

import androidx.annotation.Keep

/** A user's gift wall (MineRepository.requestListGiftWall): the gifts, lit (received) or grey. */
@Keep
class MoreGiftBean {
    var list: List<GiftWallBean>? = null
}
