package com.pridatra.account.api.router.service

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.protocol.annotation.Protocol

/**
 * 账号服务
 */
@Protocol("AccountService")
@Keep
interface AccountService {
    /** Tells the server whether the app is in the foreground. */
    fun reportAppState(foreground: Boolean)

    /** The account's state (1 active) once the server answers. */
    fun checkUserActiveState(): MutableLiveData<Result<Int>>
}
