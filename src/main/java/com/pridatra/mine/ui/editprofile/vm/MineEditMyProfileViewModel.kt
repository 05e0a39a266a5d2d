package com.pridatra.mine.ui.editprofile.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.extension.launchRequest
import com.pridatra.mine.api.bean.MineUserDetailInfoBean
import com.pridatra.mine.repository.MineRepository
import hb.upload.file.OnUploadListener
import hb.upload.file.XUpload
import hb.upload.file.XUploadResponseInfo
import hb.xstatic.mvvm.XBaseViewModel

/**
 * The profile editor's data: the user's own details, and saving the fields changed in it
 * (sent to the server under the details' field names).
 */
open class MineEditMyProfileViewModel(app: Application) : XBaseViewModel(app) {

    private val repository: MineRepository by lazy { MineRepository() }

    /** The own details as last loaded. */
    val userDetailLive = MutableLiveData<MineUserDetailInfoBean?>()

    fun loadUserDetail() {
        launchRequest({
            showLoading()
            userDetailLive.value = repository.getUserDetailInfoNew()
            hideLoading()
        }, {
            hideLoading()
            false
        })
    }

    /**
     * Saves the uploaded voice introduction [voiceName] as the profile's voiceIntroductionUrl;
     * [callback] gets (true, voiceName) when the server took it, else (false, "").
     */
    fun saveVoiceToProfile(voiceName: String, callback: (Boolean, String?) -> Unit) {
        saveProfile(mapOf("voiceIntroductionUrl" to voiceName)) { ok ->
            callback(ok, if (ok) voiceName else "")
        }
    }

    /** Saves [fields] (name to new value); [callback] tells whether the server took them. */
    fun saveProfile(fields: Map<String, String>, callback: (Boolean) -> Unit) {
        launchRequest({
            showLoading()
            repository.postUserInfo(fields).await<Any>()
            hideLoading()
            callback(true)
        }, {
            hideLoading()
            callback(false)
            false
        })
    }

    /**
     * Uploads the picture at [path] as the user's avatar and saves it to the profile; [callback]
     * gets (true, the uploaded name) once the server took it, else (false, "").
     */
    fun uploadAvatar(path: String, callback: (Boolean, String) -> Unit) {
        XUpload.create().filePath(path).category("user_album").type(101)
            .listener(object : OnUploadListener {
                override fun onUploadFailed() {
                    callback(false, "")
                }

                override fun onUploadSuccess(response: String?, list: MutableList<XUploadResponseInfo>?) {
                    val name = list?.firstOrNull()?.name
                    if (name.isNullOrEmpty()) {
                        callback(false, "")
                    } else {
                        saveProfile(mapOf("avatar" to name)) { ok -> callback(ok, if (ok) name else "") }
                    }
                }

                override fun onUploadProgress(index: Int, progress: Double) {
                }
            }).start()
    }
}
