package com.pridatra.mine.ui.editprofile.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.extension.launchRequest
import com.pridatra.mine.api.bean.MineUserDetailInfoBean
import com.pridatra.mine.repository.MineRepository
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
}
