/*
 * Loads the user's detail and a voice description text, and uploads a recorded voice file. After
 * the upload it saves the voice either to the profile or to a host application. Uploads go through
 * XUpload. On success, the first returned item's name goes to the matching save step, which
 * reports back through the caller's callback with a success flag and the saved value.
 */
package com.pridatra.mine.ui.home.vm

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.utils.TimoToast
import com.pridatra.mine.api.bean.MineUserDetailInfoBean
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.editprofile.vm.MineEditMyProfileViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.lazyValue
import hb.upload.file.OnUploadListener
import hb.upload.file.XUpload
import hb.upload.file.XUploadResponseInfo
import hb.xrequest.request
import kotlinx.coroutines.flow.MutableStateFlow

class MineRecordAudioViewModel(app: Application) : MineEditMyProfileViewModel(app) {

    private val repository: MineRepository by lazyValue { MineRepository() }
    /**
     * Stays null until a forced refresh in requestData loads the user detail.
     */
    val userDetailState = MutableStateFlow<MineUserDetailInfoBean?>(null)


    /**
     * The detail load runs only when forceRefresh is set, but the voice description request always
     * runs. Neither waits on the other, and each shows and hides loading itself.
     */
    fun requestData(forceRefresh: Boolean, callback: (String?) -> Unit) {
        if (forceRefresh) {
            viewModelScope.request(block = {
                showLoading()
                userDetailState.emit(repository.getUserDetailInfoNew())
                hideLoading()
            }, onError = {
                hideLoading()
                false
            })
        }
        // The callback gets the description's content only on success. On error the response
        // message is toasted and the callback is not called.
        viewModelScope.request(
            block = {
                showLoading()
                val desc = repository.requestVoiceDescUrl()
                hideLoading()
                callback.invoke(desc.content)
            },
            onError = {
                hideLoading()
                TimoToast.show(it.responseMsg)
                true
            }
        )
    }

    fun uploadVoiceForProfile(
        url: String, lifecycleOwner: LifecycleOwner, callback: (Boolean, String?) -> Unit
    ) {
        // Loading is shown before the upload and hidden in both the failure and success callbacks.
        // Progress updates are ignored.
        showLoading()
        XUpload.create().filePath(url).lifecycleOwner(lifecycleOwner).category("user_media").type(103)
            .listener(object : OnUploadListener {
                override fun onUploadFailed() {
                    hideLoading()
                    TimoToast.showRes(R.string.upload_voice_failed)
                }

                override fun onUploadSuccess(response: String?, list: MutableList<XUploadResponseInfo>?) {
                    hideLoading()
                    // An empty or missing response list is treated as a failure: the toast is
                    // shown and the callback is never invoked.
                    if (list.isNullOrEmpty()) {
                        TimoToast.showRes(R.string.upload_voice_failed)
                    } else {
                        saveVoiceToProfile(list[0].name, callback)

                    }

                }

                override fun onUploadProgress(index: Int, progress: Double) {
                }
            }).start()
    }


    /**
     * Same upload as uploadVoiceForProfile, but failures show the host-apply message and success
     * continues in saveVoiceToHostApply.
     */
    fun uploadVoiceForHostApply(
        url: String, lifecycleOwner: LifecycleOwner, callback: (Boolean, String?) -> Unit
    ) {
        showLoading()
        XUpload.create().filePath(url).lifecycleOwner(lifecycleOwner).category("user_media").type(103)
            .listener(object : OnUploadListener {
                override fun onUploadFailed() {
                    hideLoading()
                    TimoToast.showRes(R.string.upload_host_voice_failed)
                }

                override fun onUploadSuccess(response: String?, list: MutableList<XUploadResponseInfo>?) {
                    hideLoading()
                    if (list.isNullOrEmpty()) {
                        TimoToast.showRes(R.string.upload_host_voice_failed)
                    } else {
                        saveVoiceToHostApply(list[0].name, callback)
                    }

                }

                override fun onUploadProgress(index: Int, progress: Double) {
                }
            }).start()
    }

    fun saveVoiceToHostApply(
        voiceDataUrl: String, callback: (Boolean, String?) -> Unit
    ) {
        // Reports true with the uploaded file's name once the repository call returns, or false
        // with an empty string if the request fails.
        viewModelScope.request({
            repository.hostApplyUploadFile(voiceDataUrl, "4")
            callback.invoke(true, voiceDataUrl)
        }, onError = {
            callback.invoke(false, "")
            false
        })


    }

}
