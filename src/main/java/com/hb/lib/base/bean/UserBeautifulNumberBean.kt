package com.hb.lib.base.bean

import android.os.Parcelable
import androidx.annotation.Keep
import cn.taqu.lib.okhttp.model.IDoExtra
import cn.taqu.lib.okhttp.model.IResponseInfo
import kotlinx.parcelize.Parcelize

/**
 * A user's beautiful (vanity) id: the number, its badge icon and level, and whether it plays an
 * effect.
 */
@Keep
@Parcelize
data class UserBeautifulNumberBean(
    var number: String? = null,
    var icon: String? = null,
    var level: Int? = null,
    var isEffect: Boolean? = null
) : Parcelable, IDoExtra {

    /** The beans that hold one pass the response on to it; it has nothing to finish. */
    override fun doExtra(info: IResponseInfo<*>?) {
    }
}
