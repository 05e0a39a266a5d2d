/*
 * Contract for Huawei sign-in: start it from an activity, then hand the result intent to
 * onHandleResult.
 */
package com.pridatra.account.api.router.service

import android.app.Activity
import android.content.Intent
import androidx.annotation.Keep
import com.protocol.annotation.Protocol

/**
 * 华为登录服务 (only in Huawei builds)
 */
@Protocol("HwService")
@Keep
interface HwService {
    fun onHuaweiLogin(activity: Activity)

    fun onHandleResult(data: Intent?)
}
