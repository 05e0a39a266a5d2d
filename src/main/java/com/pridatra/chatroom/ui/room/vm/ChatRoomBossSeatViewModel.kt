/*
 * Reads and changes a chat room's boss seat through a repository, always for the room id that
 * ChatRoomHelper currently holds. Each request runs in a coroutine and posts its result to one of
 * three LiveData: the detail bean, the rule text, or the switch value after an update. Only
 * updates have their own error handler. It opens a level-not-reached dialog for one response
 * status and shows a toast for all others.
 */
package com.pridatra.chatroom.ui.room.vm

import android.app.Activity
import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.extension.launchWithErrorHandler
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomBossSeatDetailBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomBossSeatRepository
import com.pridatra.chatroom.ui.room.dialog.ChatRoomLevelNotReachDialog

import hb.common.xstatic.viewmodel.BaseViewModel
import hb.kotlin_extension.orZero
import hb.utils.ActivityUtils
import hb.xrequest.RequestException

import org.json.JSONObject

class ChatRoomBossSeatViewModel constructor(app: Application) : BaseViewModel(app) {

    /**
     * The repository and the LiveData are created on first access through the companion factories.
     */
    val repository: ChatRoomBossSeatRepository by lazy { newRepository() }

    val detailLiveData: MutableLiveData<ChatRoomBossSeatDetailBean> by lazy { newDetailLiveData() }
    val ruleLiveData: MutableLiveData<String> by lazy { newRuleLiveData() }
    /**
     * Holds the switch value returned by the server, not the value that was requested.
     */
    val switchLiveData: MutableLiveData<Int> by lazy { newSwitchLiveData() }

    fun requestBossSeatDetail() {
        launchSafely {
            val bean = repository.getBossSeatDetail(ChatRoomHelper.getInstance().getRoomId())
            detailLiveData.safeSetValue(bean)
        }
    }

    fun requestBossSeatRule() {
        launchSafely {
            val bean = repository.getBossSeatRule(ChatRoomHelper.getInstance().getRoomId())
            // A missing rule or missing content posts an empty string, so observers still receive
            // a value.
            ruleLiveData.safeSetValue(bean?.content ?: "")
        }
    }

    /** [switchLiveData] under the owner settings' name: the boss seat's switch after each change. */
    val bossSeatState: MutableLiveData<Int> get() = switchLiveData

    /**
     * Same call as updateBossSeat.
     */
    fun switchBossSeat(bossMicSwitch: Int) = updateBossSeat(bossMicSwitch)

    fun updateBossSeat(bossMicSwitch: Int) {
        launchWithErrorHandler({
            val bossSeatSwitch = repository.updateBossSeat(bossMicSwitch, ChatRoomHelper.getInstance().getRoomId())
            // A null response or null switch posts 0.
            switchLiveData.safeSetValue(bossSeatSwitch?.bossMicSwitch.orZero())
        }) {
            handleRequestError(it)
        }
    }

    companion object {
        private fun newDetailLiveData(): MutableLiveData<ChatRoomBossSeatDetailBean> = MutableLiveData()
        private fun newRuleLiveData(): MutableLiveData<String> = MutableLiveData()
        private fun newSwitchLiveData(): MutableLiveData<Int> = MutableLiveData()
        private fun newRepository(): ChatRoomBossSeatRepository = ChatRoomBossSeatRepository()

        /**
         * Returns true in every branch.
         */
        private fun handleRequestError(e: RequestException): Boolean {
            // For this status the response message is JSON carrying needLevel; e.g.
            // {"needLevel":5} opens the dialog with 5, and a missing key gives 0.
            if (e.responseStatus == "B25LEVEL001") {
                try {
                    val needLevel = JSONObject(e.responseMsg).optInt("needLevel")
                    // Nothing is shown if there is no top activity or it is not active.
                    ActivityUtils.getTopActivity()?.runIfActivityActive {
                        showLevelNotReachDialog(needLevel, it)
                    }
                } catch (e: Throwable) {
                    // A malformed response message is ignored
                }
            } else {
                TimoToast.show(e.responseMsg)
            }
            return true
        }

        private fun showLevelNotReachDialog(needLevel: Int, act: Activity) {
            // Any other activity type gets neither the tracking event nor the dialog.
            if (act is FragmentActivity) {
                ChatRoomShuTrackUtils.trackLevelNotReach("老板位")
                ChatRoomLevelNotReachDialog.newInstance(needLevel)
                    .showDialog(act.supportFragmentManager.beginTransaction())
            }
        }
    }

}
