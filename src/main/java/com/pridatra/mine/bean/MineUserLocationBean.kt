package com.pridatra.mine.bean

import androidx.annotation.Keep

/** The user's place (MineRepository.requestLocationByUserUuid): the city the fun-chat tasks show. */
@Keep
class MineUserLocationBean {
    var cityName: String? = null
}
