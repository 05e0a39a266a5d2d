package com.pridatra.account.api.router.service

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.pridatra.account.api.bean.AccountUserChatInfoBean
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

    /**
     * Before leaving while [info]'s user waits for a reply: the answer comes back as
     * AccountUserUnregisterActionEvent with [requestCode].
     */
    fun showRemindChatUserWaitResponseDialog(activity: FragmentActivity, info: AccountUserChatInfoBean, requestCode: Int)
}
