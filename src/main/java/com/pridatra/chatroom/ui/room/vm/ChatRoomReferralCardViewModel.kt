/*
 * Loads a user's hot referral cards and spends one, each call handing back its own fresh LiveData
 * for the caller to observe. Both requests run through launchRequest in viewModelScope, and every
 * path hides the loading indicator, though neither method shows it.
 */
package com.pridatra.chatroom.ui.room.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pridatra.chatroom.api.bean.ChatRoomHotReferralCardBean
import com.pridatra.chatroom.repository.ChatRoomRepository
import hb.kotlin_extension.lazyInit
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel

class ChatRoomReferralCardViewModel(app: Application) : XBaseViewModel(app) {

    private val repository: ChatRoomRepository by lazyInit { ChatRoomRepository() }

    /**
     * On failure the returned LiveData never gets a value, so observers only hear of success.
     */
    fun requestHotReferralCard(userUuid: String): MutableLiveData<List<ChatRoomHotReferralCardBean>> {
        val hotReferralCardInfoBean = MutableLiveData<List<ChatRoomHotReferralCardBean>>()
        viewModelScope.launchRequest({
            val result = repository.hotReferralCards(userUuid)
            hideLoading()
            hotReferralCardInfoBean.value = result
        }, error = {
            hideLoading()
            false
        })
        return hotReferralCardInfoBean
    }

    fun useHotReferralCard(
        partyId: String,
        userUuid: String,
        bagUuid: String
    ): MutableLiveData<Result<Boolean>> {
        val result = MutableLiveData<Result<Boolean>>()
        viewModelScope.launchRequest({
            repository.useHotReferralCard(partyId, userUuid, bagUuid)
            // Set only after the repository call returns without throwing; errors become
            // Result.failure instead.
            result.value = Result.success(true)
            hideLoading()
        }, error = { error ->
            hideLoading()
            result.value = Result.failure(error)
            true
        })
        return result
    }

}
