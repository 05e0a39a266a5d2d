/*
 * Backs the tribe settings screen: each public method starts a coroutine that calls
 * TribeRepository and then reports back through LiveData fields, toasts or a callback. Many write
 * methods end by calling getTribeSetting, which reloads the settings and is the only place
 * memberRole is updated, so canPerformAction answers from the last successful load. Image edits
 * upload local files through QiniuUpload first and pass the returned URL on to the edit request.
 * tribeId must be assigned before getTribeSetting, quitVerify or requestEditBackground, because
 * they read the field instead of taking an id.
 */
package com.pridatra.tribe.ui.setting.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.upload.QiniuUpload
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.api.event.TribeLeaveEvent
import com.pridatra.tribe.bean.TribeDisbandCheckInfoBean
import com.pridatra.tribe.bean.TribeRoleQuitVerifyBean
import com.pridatra.tribe.bean.TribeSettingBean
import com.pridatra.tribe.repository.TribeRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.hwsj.module_str.R
import hb.utils.AppUtils
import hb.utils.FileUtils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus

/**
 * 族设置 ViewModel
 *
 * @property tribeId 族唯一标识
 * @property memberRole 当前成员的角色(由[tribeSettingLiveData]决定，不对外暴露)
 */
class TribeSettingViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Starts at 3, the role canPerformAction allows for most actions, until getTribeSetting
     * replaces it; -1 denies every action.
     */
    private var memberRole: Int = 3
    /**
     * Stays 0 until the caller sets it, and getTribeSetting, quitVerify and requestEditBackground
     * all read it.
     */
    var tribeId = 0L

    /**
     * 权限管理-申请设置
     * @param familyUuid 族id
     * @param checkApply 申请权限设置
     */
    fun requestApplySetting(familyUuid: Long, checkApply: Int) {
        viewModelScope.launchRequest({
            pendingAction()

            repository.requestApplySetting(familyUuid, checkApply)
            //刷新族设置信息
            getTribeSetting(false)
        }) {
            loadFailure()
            false
        }
    }

    /**
     * @description:退出族
     * @param  tribeUuid
     */

    fun requestMemberQuit(tribeUuid: Long) {
        viewModelScope.launchRequest({
            pendingAction()
            repository.requestMemberQuit(tribeUuid)
            loadFailure()
            //发送退出族事件
            XEventBus.post(TribeLeaveEvent())
            finish()
        }) {
            loadFailure()
            false
        }
    }

    /**
     * 上传族背景图，成功后更新
     */
    fun editBackground(type: Int, path: String?) {
        // A null or blank path shows a toast and returns without starting any upload.
        if (path.isNullOrBlank()) {
            TimoToast.showToast(R.string.pk)
            return
        }
        safeLaunch({
            pendingAction()
            // Maps background type to the upload resource type: 13 gives 210, 14 gives 211, any
            // other value gives 206.
            val resourceType = when (type) {
                13 -> 210
                14 -> 211
                else -> 206
            }

            QiniuUpload.upload(
                "common_public",
                resourceType,
                listOf(path)
            ).collect {
                // An empty emitted value counts as a failed upload; a non-empty one is the
                // uploaded URL, which is handed to requestEditBackground and runs in its own
                // coroutine.
                if (TextUtils.isEmpty(it)) {
                    loadFailure()
                    TimoToast.showToast(R.string.pk)
                } else {
                    requestEditBackground(type, it)
                }
            }
        }) {
            loadFailure()
            false
        }
    }

    /**
     * Receives each non-null result of getTribeSetting; a null result leaves the previous value in
     * place.
     */
    val tribeSettingLiveData: MutableLiveData<TribeSettingBean> by lazy { MutableLiveData() }
    /**
     * Carries the text just saved by either updateNotice or updateIntroduce.
     */
    val noticeLiveData: MutableLiveData<String> by lazy { MutableLiveData() }
    /**
     * Receives the responseStatus of a failed notice update.
     */
    val errorStatusLiveData: MutableLiveData<String> by lazy { MutableLiveData() }
    /**
     * Receives the verify content, or null when the verify request fails.
     */
    val quitVerifyLiveData: MutableLiveData<String> by lazy { MutableLiveData() }
    val disbandCheckLiveData: MutableLiveData<TribeDisbandCheckInfoBean> by lazy { MutableLiveData() }

    private val repository: TribeRepository by lazy { TribeRepository() }

    /**
     * 取消族解散申请
     * @param tribeUuid 族id
     */
    fun cancelTribeDisbandApplication(tribeUuid: Long) {
        viewModelScope.launchRequest({
            pendingAction()
            // The repository takes the uuid as a string here; on success a toast is shown and the
            // settings reload with loading shown.
            repository.cancelTribeDisbandApplication(tribeUuid.toString())
            TimoToast.showToast(R.string.Q10)
            getTribeSetting()
        }) {
            loadFailure()
            false
        }
    }

    /**
     * 判断当前是否有执行某一操作的权限
     * @param action 操作类型
     */
    fun canPerformAction(action: Int): Boolean {
        // memberRole 为 -1 时没有任何权限
        if (memberRole == -1) {
            return false
        }
        // Example: role 2 may do 3, 4, 9, 15, 5 and 7 but not 0; role 1 only 5, 7 and 12; action
        // 12 is open to every role except 3, and any unlisted action returns false.
        return when (action) {
            0, 1, 2, 6, 8, 10, 11, 13, 14 -> memberRole == 3
            3, 4, 9, 15 -> {
                memberRole == 3 || memberRole == 2
            }
            5, 7 ->
                memberRole == 3 || memberRole == 2 ||
                memberRole == 1
            12 -> memberRole != 3
            else -> false
        }
    }

    /**
     * 检查是否可以解散族
     * @param tribeUuid 族id
     */
    fun checkTribeDisbandBeforeAction(tribeUuid: Long) {
        // pendingAction runs before the coroutine is launched, unlike most methods here, which
        // call it inside the request block.
        pendingAction()
        viewModelScope.launchRequest({
            val disbandInfoBean = repository.checkTribeDisbandBeforeAction(tribeUuid.toString())
            loadFailure()
            // The check result is posted for the observer, which decides whether disbanding may go
            // ahead.
            disbandCheckLiveData.updateValue(disbandInfoBean)
        }) {
            loadFailure()
            false
        }
    }

    /**
     * 退出族前的校验，校验内容发到[quitVerifyLiveData]
     */
    fun quitVerify() {
        viewModelScope.launchRequest({
            pendingAction()
            // Uses the tribeId field, not a parameter.
            val verifyBean: TribeRoleQuitVerifyBean? = repository.requestQuitVerify(tribeId)
            quitVerifyLiveData.updateValue(verifyBean?.content)
            loadFailure()
        }) {
            loadFailure()
            // Posting null on error means the observer still gets an update and is not left
            // waiting.
            quitVerifyLiveData.updateValue(null)
            true
        }
    }

    /**
     * 申请解散族
     */
    fun requestFamilyDisband(tribeUuid: Long, checkType: String) {
        pendingAction()
        viewModelScope.launchRequest({
            // checkType is passed to the repository unchanged.
            repository.requestTribeDisband(tribeUuid, checkType)
            // 解散族之后，刷新族设置详情
            getTribeSetting()
        }) {
            loadFailure()
            false
        }
    }

    /**
     * @description:更新族公告
     * @param  tribeId
     * @param notice 公告
     */
    fun updateNotice(tribeId: Long, notice: String) {
        safeLaunch({
            pendingAction()
            repository.updateTribeNotice(tribeId, notice)
            noticeLiveData.updateValue(notice)
            loadFailure()
        }) {
            loadFailure()
            // Posts the failure status so the UI can react to a specific error code.
            errorStatusLiveData.updateValue(it.responseStatus)
            false
        }
    }

    /**
     * @description:更新族铭牌
     * @param tribeId
     * @param name 铭牌
     */
    fun updateTribeNameplate(tribeId: Long, name: String) {
        safeLaunch({
            pendingAction()
            repository.updateTribeNameplate(tribeId, name)
            //更新后刷新族设置详情
            getTribeSetting(false)
        }) {
            loadFailure()
            false
        }
    }

    /**
     * @description:更新族介绍
     * @param tribeId
     * @param intro 简介
     */
    fun updateIntroduce(tribeId: Long, intro: String) {
        safeLaunch({
            pendingAction()
            repository.updateTribeIntroduce(tribeId, intro)
            noticeLiveData.updateValue(intro)
            loadFailure()
        }) {
            loadFailure()
            false
        }
    }

    /**
     * @description:获取族设置详情
     * @param  showLoading 是否显示加载
     */
    fun getTribeSetting(showLoading: Boolean = true) {
        // showLoading gates both pendingAction and loadFailure, so the silent refreshes (false)
        // started by other methods do not touch the loading state.
        safeLaunch({
            if (showLoading) {
                pendingAction()
            }

            val tribeSetting = repository.getTribeSetting(tribeId)
            tribeSetting?.also {
                // A null role becomes 0, which canPerformAction allows only for action 12.
                memberRole = it.memberRole ?: 0
                tribeSettingLiveData.updateValue(it)
            }

            if (showLoading) {
                loadFailure()
            }
        }) {
            if (showLoading) {
                loadFailure()
            }
            false
        }
    }

    /**
     * 更新[familyId]对应族的封面，本地图片先用七牛云上传，再用接口
     * @param familyId 族id
     * @param coverUrl 封面图
     * @param success 更新后回调
     */
    fun updateFamilyCover(familyId: Long, coverUrl: String, success: (Boolean) -> Unit) {
        pendingAction()
        viewModelScope.launchRequest({
            // A path that starts with "/storage/" or contains the app package name is treated as a
            // local file; anything else, such as an http URL, is sent to updateCover as is.
            if (coverUrl.startsWith("/storage/") || coverUrl.contains(AppUtils.getAppPackageName())) {
                // A local path whose file is missing shows the fj toast and uploads nothing.
                if (FileUtils.isFileExists(coverUrl)) {
                    QiniuUpload.upload(
                        "common_public", 206, listOf(coverUrl)
                    ).collect {
                        if (TextUtils.isEmpty(it)) {
                            loadFailure()
                            TimoToast.showToast(R.string.pk)
                        } else {
                            updateCover(familyId, it, success)
                        }
                    }
                } else {
                    loadFailure()
                    TimoToast.showToast(R.string.fj)
                }
            } else {
                updateCover(familyId, coverUrl, success)
            }
        }) {
            loadFailure()
            false
        }
    }

    /**
     * 调用接口更新族封面
     */
    private fun updateCover(familyUuid: Long, coverUrl: String, success: (Boolean) -> Unit) {
        // mutableMapOf returns a LinkedHashMap, which is a HashMap subclass, so the cast succeeds.
        val params = mutableMapOf(
            "coverUrl" to coverUrl,
            "familyUuid" to familyUuid.toString()
        ) as HashMap<String, String>
        viewModelScope.launchRequest({
            repository.updateTribeCover(params)
            success(false)
            loadFailure()
        }, {
            val status = it.responseStatus
            // Only these two status codes show the server message to the user; other failures just
            // end loading.
            if (status == "B230021" || status == "B230032") {
                TimoToast.showMessage(it.responseMsg)
            }
            loadFailure()
            true
        })
    }

    /**
     * 设置族背景图
     * @param  type 背景类型
     * @param  url 背景图地址，为空时清除
     */
    fun requestEditBackground(type: Int, url: String?) {
        safeLaunch({
            pendingAction()
            // Only types 13 and 14 send a request; any other type goes straight to the toast and
            // reload.
            when (type) {
                13 -> {
                    repository.editChatBackground(tribeId, url)
                }
                14 -> {
                    repository.editHomeBackground(tribeId, url)
                }
            }
            loadFailure()

            // A null or blank URL is the clearing case and shows lR; otherwise Y0 is shown.
            if (url.isNullOrBlank()) {
                TimoToast.showToast(R.string.lR)
            } else {
                TimoToast.showToast(R.string.Y0)
            }
            // Reloads with loading shown so the new background appears in tribeSettingLiveData.
            getTribeSetting()
        }) {
            loadFailure()
            false
        }
    }

    /**
     * 格式化剩余时间
     */
    fun formatRemainingTime(remainingTime: Long): String {
        // Negative input gives an empty string.
        if (remainingTime < 0) {
            return ""
        }
        val oneMinute = 60L * 1000L
        val oneHour = oneMinute * 60L
        val oneDay = oneHour * 24L
        // Each unit rounds up when there is a remainder, and the comparisons are strict. Example:
        // 90,000,000 ms exceeds one day (86,400,000 ms), so 1 plus a remainder gives "2" days.
        // Exactly 86,400,000 is not greater than one day and gives 24 hours.
        return when {
            remainingTime > oneDay -> formatString(
                R.string.Q00,
                ((remainingTime / oneDay) + if (remainingTime % oneDay == 0L) 0 else 1).toString()
            )
            remainingTime > oneHour -> formatString(
                R.string.E10,
                ((remainingTime / oneHour) + if (remainingTime % oneHour == 0L) 0 else 1).toString()
            )
            remainingTime > oneMinute -> formatString(
                R.string.F10,
                ((remainingTime / oneMinute) + if (remainingTime % oneMinute == 0L) 0 else 1).toString()
            )
            else -> formatString(
                R.string.G10, (remainingTime / 1000L).toString()
            )
        }
    }
}
