/*
 * Serves the account service that other modules reach by name through the protocol router.
 * App-state reports and the active-state check run on a main-thread coroutine scope against the
 * pins repository. The wait-response reminder is shown as a dialog on the given activity.
 */
package com.pridatra.account.router

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.pridatra.account.api.bean.AccountUserChatInfoBean
import com.pridatra.account.api.repository.AccountPinsRepository
import com.pridatra.account.api.router.service.AccountService
import com.pridatra.account.ui.setup.dialog.RemindChatUserWaitResponseDialog
import com.protocol.annotation.ProtocolImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Keep
@ProtocolImpl("AccountService")
class AccountServiceImpl : AccountService {

    /**
     * SupervisorJob keeps one failed request from cancelling the scope, so later calls can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val repository by lazy { AccountPinsRepository() }

    override fun reportAppState(foreground: Boolean) {
        // Any error of the report is caught and dropped, and the caller gets no answer.
        scope.launch { runCatching { repository.reportAppState(foreground) } }
    }

    override fun checkUserActiveState(): MutableLiveData<Result<Int>> {
        val liveData = MutableLiveData<Result<Int>>()
        scope.launch {
            // The LiveData is returned at once and filled later; a null state becomes 0, and a
            // thrown error arrives as a failed Result.
            liveData.value = runCatching { repository.getUserActiveState() ?: 0 }
        }
        return liveData
    }

    override fun showRemindChatUserWaitResponseDialog(activity: FragmentActivity, info: AccountUserChatInfoBean, requestCode: Int) {
        RemindChatUserWaitResponseDialog.newInstance(requestCode, info)
            .showDialog(activity.supportFragmentManager.beginTransaction())
    }
}
