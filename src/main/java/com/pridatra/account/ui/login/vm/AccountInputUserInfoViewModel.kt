package com.pridatra.account.ui.login.vm

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.utils.TimoToast
import com.pridatra.account.repository.AccountRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.upload.file.OnUploadListener
import hb.upload.file.XUpload
import hb.upload.file.XUploadResponseInfo
import hb.xrequest.RequestException
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 填写个人信息页 VM：头像、邀请码、提交注册信息
 */
class AccountInputUserInfoViewModel(app: Application) : BaseViewModel(app) {

    private val repository by lazy { AccountRepository() }

    /** A local file path (picked or cropped) or the url a sign-in gave. */
    private var selectedAvatar: String? = ""

    /** An invite code found in the deep link or on the clipboard, offered to the invite field. */
    private val inviteCodeFlow = MutableStateFlow("")

    fun getSelectedAvatar(): String? = selectedAvatar

    fun setSelectedAvatar(avatar: String?) {
        selectedAvatar = avatar
    }

    fun getInviteCodeFlow(): StateFlow<String> = inviteCodeFlow

    fun setPasteInviteCode(code: String) {
        inviteCodeFlow.value = code.trim()
    }

    /**
     * Uploads a local avatar first, then sends the profile. A failure carries the server's status
     * (e.g. B01399 nickname taken) as the message of a RuntimeException; its text is shown.
     */
    fun submitUserInfo(activity: Activity, nickName: String, gender: String, birthday: String, inviteCode: String?): LiveData<Result<Any?>> {
        val result = MutableLiveData<Result<Any?>>()
        showLoading()
        viewModelScope.launch {
            val answer = runCatching {
                val avatar = uploadAvatar(selectedAvatar.orEmpty())
                repository.submitUserInfo(nickName, gender, birthday, inviteCode, avatar)
            }
            hideLoading()
            (answer.exceptionOrNull() as? CancellationException)?.let { throw it }
            result.value = answer.fold({ Result.success(it) }) { e ->
                val status = (e as? RequestException)?.responseStatus ?: e.message
                val message = (e as? RequestException)?.responseMsg ?: e.message
                if (!message.isNullOrEmpty()) TimoToast.showText(message)
                Result.failure(RuntimeException(status, e))
            }
        }
        return result
    }

    /** A local file goes to the album bucket and its stored name is sent; a url is sent as it is. */
    private suspend fun uploadAvatar(avatar: String): String {
        if (avatar.isEmpty() || !File(avatar).exists()) return avatar
        return suspendCancellableCoroutine { cont ->
            XUpload.create()
                .setBucket("user_album")
                .setFileType(101)
                .setFilePath(avatar)
                .setListener(object : OnUploadListener {
                    override fun onProgress(totalCount: Int, progress: Double) {
                    }

                    override fun onFailure() {
                        if (cont.isActive) cont.resumeWithException(RequestException(-1, "", "upload failed"))
                    }

                    override fun onSuccess(result: String?, info: List<XUploadResponseInfo>?) {
                        if (cont.isActive) cont.resume(info?.firstOrNull()?.imgName ?: avatar)
                    }
                })
                .start()
        }
    }
}
