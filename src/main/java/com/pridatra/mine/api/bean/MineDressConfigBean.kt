package com.pridatra.mine.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * One tab of my collections (MineRepository.obtainDressConfig): its dress [type] and name, whether
 * it holds items not seen yet, and whether a store sells its kind ([storeType] = the store's tab).
 */
@Keep
@Parcelize
data class MineDressConfigBean(
    var type: Int? = null,
    var tabName: String? = null,
    var hasNew: Boolean? = null,
    var hasPropStore: Boolean? = null,
    var storeType: Int? = null,
) : Parcelable
