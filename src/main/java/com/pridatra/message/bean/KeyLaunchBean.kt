/*
 * Pairs a keyword with content and a redirect URL, which Gson fills from either redirectUrl or
 * redirect_url JSON keys.
 */
package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KeyLaunchBean(var keyword:String?, var content:String?,
                         @SerializedName(value = "redirectUrl", alternate = ["redirect_url"])
                         var redirectUrl:String?)
