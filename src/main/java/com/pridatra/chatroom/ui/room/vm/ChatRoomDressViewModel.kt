/*
 * Drives the chat-room dress-up screens: it loads paged dress lists by type, applies a room
 * background, and marks a collected item as in use. Every request runs in viewModelScope through
 * launch, which takes a success block and a RequestException handler, and calls a lazily created
 * ChatRoomRepository. Results flow back through a paging callback, a caller-supplied success
 * lambda, indexLiveData after a successful use, or indexFlow for one specific error status.
 * Background failures either open a level dialog on the top activity or show a toast.
 */
package com.pridatra.chatroom.ui.room.vm

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.launchTask
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomDressBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.ChatRoomLevelNotReachDialog
import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.xrequest.RequestException
import hb.xrequest.launch
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

/**
 * @Desc   ${聊天室装扮 vm}
 */
class ChatRoomDressViewModel(application: Application) : XBaseViewModel(application) {

    /**
     * Created on first access and shared by every request this view model makes.
     */
    val repository by lazy { ChatRoomRepository() }

    /**
     * 使用收藏索引LiveData
     */
    val indexLiveData by lazy { MutableLiveData(-1) }

    //设置行索引多次刷新
    val indexFlow by lazy { MutableSharedFlow<Int>() }

    /**
     * type 装扮类型
     */
    fun getDressListInfo(
        type: Int,
        pageIndex: Int,
        loadCallback: HbPagingLoadCallback<ChatRoomDressBean>
    ) {
        viewModelScope.launch({
            // A null list counts as empty, so page 1 with null or 5 items reports 1 as the next
            // page, while 20 items on page 3 report 4.
            val list = repository.getDressList(
                type.toString(),
                pageIndex
            )
            // 满一页(20条)时下一页为 pageIndex + 1，否则为 1
            loadCallback.onLoadSuccess(
                pageIndex == 1,
                list,
                pageIndex,
                if ((list?.size ?: 0) >= 20) pageIndex + 1
                else 1
            )
        }, {
            // Failures go to the same paging callback, flagged as a first-page failure only when
            // pageIndex is 1.
            oldHandleError(loadCallback, pageIndex, it)
        })
    }

    private fun oldHandleError(
        callback: HbPagingLoadCallback<ChatRoomDressBean>,
        pageIndex: Int,
        e: RequestException
    ): Boolean {
        // The error code and response message are passed on unchanged.
        callback.onLoadFailed(pageIndex == 1, e.code, e.responseMsg)

        return false
    }

    /**
     * 设置背景
     */
    fun setRoomBackground(partyId: Long, backgroundUuid: String, successBlock: () -> Unit) =
        requestSetBackground(partyId, backgroundUuid, successBlock)

    /**
     * setRoomBackground only delegates here; successBlock runs only after repository.setBackground
     * returns without a RequestException.
     */
    fun requestSetBackground(partyId: Long, backgroundUuid: String, successBlock: () -> Unit) {
        viewModelScope.launch({
            repository.setBackground(partyId, backgroundUuid)

            successBlock()
        }, { handleBackgroundError(it) })
    }

    private fun handleBackgroundError(e: RequestException): Boolean {
        //用户权限等级不足
        if (e.responseStatus == "B25LEVEL001") {
            kotlin.runCatching {
                // The response message is parsed as JSON holding needLevel; optInt yields 0 when
                // the key is missing, and a non-JSON message throws inside runCatching, so neither
                // a dialog nor a toast appears.
                val optInt = JSONObject(e.responseMsg).optInt("needLevel")
                // The dialog goes to whichever activity is on top, and only while that activity is
                // still active.
                ActivityUtils.getTopActivity()?.runIfActivityActive {
                    showLevelNotReachDialog(optInt, it)
                }
            }
        } else {
            TimoToast.showMessage(e.responseMsg)
        }

        return true
    }

    /**
     * 显示等级不够弹窗
     */
    private fun showLevelNotReachDialog(level: Int, activity: Activity) {
        // Any other activity type gets neither the exposure tracking nor the dialog.
        if (activity is FragmentActivity) {
            ChatRoomShuTrackUtils.instance.trackLevelStandardPopExposure("聊天室背景切换")
            ChatRoomLevelNotReachDialog.newInstance(level)
                .showDialog(activity.supportFragmentManager.beginTransaction())
        }
    }

    /**
     * type 收藏类型
     * index 使用行
     */
    fun requestUseCollections(type: Int, item: ChatRoomDressBean, index: Int) {
        // The loading state shown here is hidden on both the success and the error path.
        showLoading()

        viewModelScope.launch({
            // A null dressUuid is sent as 0.
            repository.useCollection(
                type = type,
                dressUuid = item.dressUuid ?: 0
            )

            // This checks the item state from before the call, and an isUsed of null does not
            // match false.
            if (item.isUsed == false && item.supportDiy()) {
                when (type) {
                    3, 2 -> {
                        val content = item.diyInfo?.content

                        if (StringUtils.isEmpty(content)) {
                            TimoToast.showMessageRes(R.string.M10)
                        }
                    }
                }
            }

            // The row index is published only after the use call succeeded.
            indexLiveData.updateValue(index)

            hideLoading()
        }, {
            hideLoading()
            if (TextUtils.equals(it.responseStatus, "B01074")) {
                // emit suspends, so it runs in a new coroutine; the SharedFlow has no replay, so
                // only collectors active at that moment receive the index.
                viewModelScope.launchTask({
                    indexFlow.emit(index)
                })
            }

            false
        })
    }
}
