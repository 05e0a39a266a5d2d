package com.pridatra.mine.api.bean

import androidx.annotation.Keep

/**
 * One item of my collections (MineRepository.requestUserDressListByType): a dress (avatar frame,
 * title, ride …: dress* fields, [category] 0 = runs out at [expiredTime]) or a prop card
 * (prop* fields, runs out at [expireTime], [durationTime] once in use).
 */
@Keep
class MineCollectionsItemBean {
    var dressUuid: Long? = null
    /** A prop card's place in the bag and its kind (using it sends both). */
    var bagUuid: Long? = null
    var propType: Int? = null
    var dressName: String? = null
    var dressIcon: String? = null
    var dressEffectsId: Long? = null
    var dressContent: String? = null
    var isUsed: Boolean? = null
    var category: Int? = null
    var expiredTime: Long? = null
    var price: Long? = null
    var diyInfo: DressDiyInfoBean? = null
    var isDiyDress: Boolean = false
    var isDiyCheckEdit: Boolean = false
    var propIcon: String? = null
    var propName: String? = null
    var propProperty: Any? = null
    var propPropertyData: String? = null
    var gradientBegin: String? = null
    var gradientEnd: String? = null
    var durationTime: Long? = null
    var expireTime: Long? = null
}
