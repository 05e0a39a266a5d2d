package com.pridatra.chatroom.ui.room.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pridatra.mine.api.repository.MinePinsRepository
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel

/**
 * The party room's edit-info guide (its dialog and pages share it): the introduction typed and the
 * hobbies picked (their keys, at most three), saved together.
 */
class ChatRoomNewUserGuideViewModel(app: Application) : XBaseViewModel(app) {

    val selectHobbySportsKeys = mutableListOf<String>()

    var introduction: String? = null
        private set

    /** True once the guide's answers were saved. */
    val savedLiveData = MutableLiveData<Boolean>()

    fun setUserIntroduction(introduction: String?) {
        this.introduction = introduction
    }

    fun submit() {
        viewModelScope.launchRequest({
            MinePinsRepository().savePartyGuideInfo(introduction.orEmpty(), selectHobbySportsKeys.joinToString(","))
            savedLiveData.value = true
        })
    }
}
