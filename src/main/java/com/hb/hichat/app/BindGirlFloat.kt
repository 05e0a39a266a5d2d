/*
 * Binds info to the float view when it is non-null or the view already exists; the lambda is false
 * when the delay flag is "6".
 */
package com.hb.hichat.app

import com.pridatra.common.api.bean.GirlFloatInfoBean

fun MainActivity.bindGirlFloat(info: GirlFloatInfoBean?) {
    if (info != null || girlFloatViewCreated) {
        getGirlMainFloatView().bindData(
            info
        ) { girl_talk_room_delay_show != "6" }
    }
}
