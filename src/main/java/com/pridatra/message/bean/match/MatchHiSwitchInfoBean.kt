/*
 * Nullable show flag with minimum and maximum size settings.
 */
package com.pridatra.message.bean.match

import androidx.annotation.Keep

@Keep
data class MatchHiSwitchInfoBean(
        var isShow:Int?,
        var minSize:Int?,
        var maxSize:Int?
){
    /**
     * Only an isShow of exactly 1 gives true; null or any other value gives false.
     */
    fun supportShow():Boolean{
        return isShow == 1
    }
}
