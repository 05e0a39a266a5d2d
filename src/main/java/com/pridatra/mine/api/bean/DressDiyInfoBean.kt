/*
 * Holds Gson-mapped, parcelable custom text with its length limit, audit flag, background and a
 * remaining-edit counter, which deductingEditCount lowers and isSupportEdit tests.
 */
package com.pridatra.mine.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DressDiyInfoBean(
    var textLimit: Int?,
    @SerializedName("diyText")
    var content: String?,
    @SerializedName("isAudit")
    var status: Int?,
    var editTimes: Int?,
    var background: String?,
) : Parcelable {

    fun deductingEditCount() {
        editTimes?.let {
            // A null counter stays null and a counter at zero stays at zero, so it never goes
            // negative.
            if (it > 0) {
                editTimes = it - 1
            }
        }
    }

    fun isSupportEdit(): Boolean {
        // Null counts as zero, so a null counter allows no edits.
        return (editTimes ?: 0) > 0
    }
}
