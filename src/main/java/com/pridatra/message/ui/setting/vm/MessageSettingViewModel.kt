/*
 * Serves the message settings screen with four separate requests on viewModelScope: marking a
 * conversation read, changing the relation to another user, loading that relation, and loading
 * intimacy info. The most recently loaded relation is kept in userRelation for later reads. Each
 * request reports back through a caller callback rather than LiveData.
 */
package com.pridatra.message.ui.setting.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.UserRelationBean
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.utils.TimoToast
import com.pridatra.common.api.utils.UserRelationExceptionHelper
import com.pridatra.message.api.bean.UserIntimacyInfoBean
import com.pridatra.message.repository.MessageRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.launchRequest

class MessageSettingViewModel(application: Application) :
    BaseViewModel(application) {

    /**
     * Set only by requestTargetUserRelation, so it stays null until that request succeeds and
     * keeps its old value when a later request fails.
     */
    var userRelation: UserRelationBean? = null
    private val messageRepository by lazy { MessageRepository() }
    private val baseRepository by lazy { BaseRepository() }

    //消息设置页面阅读消息
    fun requestConversationReadMsg(conversationId: String, callback: () -> Unit) {
        launchRequest(viewModelScope, {
            showLoading()
            messageRepository.readConversationMsg(conversationId)
            // The callback is invoked in both branches, so the caller continues whether or not
            // marking the conversation read succeeded.
            callback.invoke()
        }, errorBlock = {
            callback.invoke()
            return@launchRequest false
        })
    }

    /**
     * 请求操作用户关系链接口
     * */
    fun requestOperatorUserRelation(uuid: String, operator: Int, successBlock: () -> Unit) {
        // Loading is shown before launching. On error, the return value comes from
        // UserRelationExceptionHelper, given the exception and the target uuid.
        showLoading()
        launchRequest(viewModelScope, {
            baseRepository.requestUserRelationOperate(uuid, operator)
            successBlock()
            hideLoading()
        }, errorBlock = {
            hideLoading()
            return@launchRequest UserRelationExceptionHelper.handleRequestException(
                e = it,
                uuid = uuid
            )
        })
    }

    /**
     * 获取目标用户员关注/拉黑等信息
     * */
    fun requestTargetUserRelation(uuid: String, callback: (userRelation: UserRelationBean?) -> Unit) {
        // This method shows no loading itself, but calls hideLoading on success, which clears any
        // loading state still showing. On error, the server message is shown as a toast.
        launchRequest(viewModelScope, {
            userRelation = baseRepository.requestTargetUserRelation(uuid)
            callback.invoke(userRelation)
            hideLoading()
        }, errorBlock = {
            TimoToast.showToast(it.responseMsg)
            return@launchRequest true
        })
    }

    /**
     * 获取用户亲密度信息
     * */
    fun requestUserIntimacyInfo(uuid: String, callback: (intimacyBean: UserIntimacyInfoBean?) -> Unit) {
        showLoading()
        launchRequest(viewModelScope, {
            val response = messageRepository.getUserIntimacyInfo(uuid)
            // hideLoading runs before the callback, so the caller's code runs with loading already
            // cleared.
            hideLoading()
            callback.invoke(response)
        }, errorBlock = {
            hideLoading()
            return@launchRequest false
        })
    }
}
