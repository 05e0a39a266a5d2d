package com.pridatra.message.ui.tribe.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One quick function of the tribe chat (a shortcut shown above the input). */
@Keep
class TribeQuickFunctionInfoBean {

    @SerializedName("entrance_name")
    var entranceName: String? = null

    @SerializedName("picture_url")
    var pictureUrl: String? = null

    /** The link a tap on the shortcut opens (m=…&a=…). */
    @SerializedName("relation")
    var relation: String? = null

    /** What the shortcut does: "check_in" (the tribe's sign-in), "say_hi" (greets the tribe), others open [relation]. */
    @SerializedName("type")
    var type: String? = null

    fun isCheckIn(): Boolean = type == "check_in"

    fun isSayHi(): Boolean = type == "say_hi"
}
