/*
 * Backs the Me page: each request method loads one piece of profile, entrance, store, feedback or
 * relation data through MineRepository or MinePinsRepository and publishes it to a StateFlow,
 * SharedFlow or LiveData that the page observes. Changing the avatar is a chain: uploadPhoto
 * uploads the file, passes the returned image name to updateUserInfo, which saves it to the
 * account and then calls the caller's callback. Several members near the end are plain aliases
 * that forward to earlier methods or flows. familyDialogState is shared with appOperateDialogFlow,
 * so clearing one clears what the page sees through the other.
 */
package com.pridatra.mine.ui.main.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.taqu.lib.okhttp.callback.GsonCallBack
import cn.taqu.lib.okhttp.model.IResponseInfo
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.FamilyAppOperateDialogBean
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.utils.TimoToast
import com.pridatra.mine.api.repository.MinePinsRepository
import com.pridatra.mine.bean.ExchangeRewardInfoBean
import com.pridatra.mine.bean.MineInviteEntranceConfigBean
import com.pridatra.mine.bean.MineMainInfoBean
import com.pridatra.mine.bean.MinePropStoreBean
import com.pridatra.mine.bean.MineTribeEntranceBean
import com.pridatra.mine.bean.MineUserRelationAvatarPartyBean
import com.pridatra.mine.constants.MineConstants
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.unsafeLazy
import hb.upload.file.OnUploadListener
import hb.upload.file.XUpload
import hb.upload.file.XUploadResponseInfo
import hb.utils.TimeUtils
import hb.utils.WebpUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchCatching
import java.util.HashMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class MineMainViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Starts at null, and requestMineInfo sets null again on failure, so observers see null both
     * before the first load and after an error.
     */
    val mineInfoFlow = MutableStateFlow<MineMainInfoBean?>(null)

    val propStoreFlow = MutableStateFlow<MinePropStoreBean?>(null)
    val textFlow = MutableStateFlow("")

    /**
     * Has no initial value, so the first setTribeNewFlag call always sets it, whether true or
     * false.
     */
    private val _newFlag = MutableLiveData<Boolean>()
    val newFlagLiveData: LiveData<Boolean> = _newFlag

    /**
     * The same instance is exposed as appOperateDialogFlow; clearPushDialogState resets it to
     * null.
     */
    val familyDialogState = MutableStateFlow<FamilyAppOperateDialogBean?>(null)

    private val pinsRepository by lazy { MinePinsRepository() }

    private val repository by unsafeLazy { MineRepository() }

    val inviteConfigLiveData = MutableLiveData<Result<MineInviteEntranceConfigBean?>>()

    /**
     * A SharedFlow with no replay: a party emitted while nothing collects is dropped, so the page
     * must collect relationAvatarFlow or inPartyFlow before requesting.
     */
    private val relationAvatarMutableFlow by unsafeLazy { MutableSharedFlow<MineUserRelationAvatarPartyBean?>() }

    val relationAvatarFlow = relationAvatarMutableFlow.asSharedFlow()

    val tribeEntranceLiveData by lazy {
        MutableLiveData<MineTribeEntranceBean>()
    }

    val exchangeRewardLiveData by lazy {
        MutableLiveData<ExchangeRewardInfoBean>()
    }

    /**
     * Also has no replay, so a reply time emitted before collection starts is lost.
     */
    val lastReplyTimeFlow by lazy { MutableSharedFlow<Long?>() }

    fun clearPushDialogState() {
        viewModelScope.safeLaunch {
            familyDialogState.value = null
        }
    }

    /**
     * Shows loading in onStart and hides it in onFinish; the callback gets true on success and
     * false on failure, and a failure also toasts the server message.
     */
    fun updateUserInfo(map: HashMap<String, String>, callBack: (Boolean) -> Unit) {
        repository.postUserInfo(map)
            .execute(object : GsonCallBack<String>() {

                override fun onFinish(
                    cancelled: Boolean,
                    data: String?,
                    resultInfo: IResponseInfo<out IResponseInfo<*>>
                ) {
                    super.onFinish(cancelled, data, resultInfo)
                    hideLoading()
                }

                override fun onSuccess(
                    cancelled: Boolean,
                    data: String?,
                    resultInfo: IResponseInfo<out IResponseInfo<*>>
                ) {
                    // Only an avatar change touches the local account; other fields are just
                    // reported through the callback.
                    if (map.containsKey("avatar")) {
                        val av = map["avatar"]
                        // The raw image name is kept as the real avatar, and a WebP URL built with
                        // the user-album host is kept as the account avatar; save() persists both.
                        val account = AppAccountBean.get()
                        account.setRealAvatar(av)
                        account.setAccountAvatar(
                            WebpUtils.getWebpUrl(
                                av,
                                ChatHostHelper.getUserAlbumUrl2()
                            )
                        )
                        account.save()
                    }
                    callBack(true)
                }

                override fun onFailure(cancelled: Boolean, resultInfo: IResponseInfo<out IResponseInfo<*>>) {
                    callBack(false)
                    TimoToast.showText(resultInfo.responseMsg)
                }

                override fun onStart(requestCanceled: Boolean) {
                    super.onStart(requestCanceled)
                    showLoading()
                }
            })
    }

    fun getFeedbackLastReplyTime() {
        launchRequest {
            // Emits null when the response or its lastReplyTime is missing, so collectors must
            // handle null.
            val lastReplyTime = pinsRepository.fetchFeedbackLastReplyTime()?.lastReplyTime
            lastReplyTimeFlow.emit(lastReplyTime)
        }
    }

    fun requestTribeEntrance() {
        launchRequest {
            val bean = repository.requestTribeEntrance()
            tribeEntranceLiveData.updateValue(bean)
        }
    }

    fun requestGiftPackExchange(exchangeCode: String) {
        launchRequest {
            val bean = repository.requestGiftPackExchange(exchangeCode)
            // Reached only when the exchange call returns, so the toast shows just before the
            // LiveData update.
            TimoToast.show(R.string.TT)
            exchangeRewardLiveData.updateValue(bean)
        }
    }

    fun requestInviteEntranceConfig() {
        launchCatching(viewModelScope, {
            val result = repository.requestInviteEntranceConfig()
            // Wrapping in Result lets observers tell a successful null config apart from a
            // failure, which sets Result.failure below.
            inviteConfigLiveData.value = Result.success(result)
        }, {
            inviteConfigLiveData.value = Result.failure(it)
            true
        })
    }

    fun requestMineInfo() {
        launchCatching(viewModelScope, {
            val bean = repository.requestMineDataNew()
            mineInfoFlow.emit(bean)
        }, {
            // Emits null from a new coroutine in viewModelScope so the page sees that loading
            // ended without data.
            viewModelScope.launch {
                mineInfoFlow.emit(null)
            }
            true
        })
        // Runs right after the request is started, not after it completes.
        ShareAppViewModel.getInstance().checkUserHasRecharged()
    }

    fun requestUserRelationAvatarParty() {
        // Only request when nothing was received yet today
        val receiveTime = KVCacheUtils.getLong(MineConstants.RELATION_AVATAR_PARTY_RECEIVE_TIME, 0L)
        // A zero time means nothing was stored yet; any stored time not from today also allows a
        // new request.
        if (receiveTime == 0L || !TimeUtils.isToday(receiveTime)) {
            launchCatching(viewModelScope, {
                val party = repository.requestUserRelationAvatarParty()
                relationAvatarMutableFlow.emit(party)
            }, { _ ->
                false
            })
        }
    }

    fun setTribeNewFlag(show: Boolean) {
        // Skips the set when the value is unchanged, so observers are not notified again with the
        // same flag.
        if (show == _newFlag.value) return
        _newFlag.value = show
    }

    fun markTribeNewFlagShown() {
        // The flag is stored as the integer 1 under a fixed key; isTribeNewFlagShown treats every
        // other value, including the default 0, as not shown.
        KVCacheUtils.putInt(
            "mine_tribe_new_flag_show",
            1
        )
    }

    fun isTribeNewFlagShown(): Boolean {
        val result = KVCacheUtils.getInt(
            "mine_tribe_new_flag_show",
            0
        )
        return result == 1
    }

    fun obtainPropStoreConfig() {
        launchCatching(viewModelScope, {
            val propStoreBean = repository.obtainPropStoreConfig()
            propStoreFlow.emit(propStoreBean)
        }, {
            true
        })
    }

    /**
     * The callback gets false when the upload fails; otherwise it is reached through
     * updateUserInfo, after an upload that returns exactly one file.
     */
    fun uploadPhoto(avatar: String, callback: (Boolean) -> Unit) {
        showLoading()
        launchCatching(viewModelScope, {
            showLoading()
            // The builder sets the bucket, file type and local path; start() runs the upload and
            // reports through the listener below.
            XUpload.create()
                .setBucket("user_album")
                .setFileType(101)
                .setFilePath(avatar)
                .setListener(object : OnUploadListener {
                    override fun onProgress(totalCount: Int, progress: Double) {
                    }

                    // Failure hides the loading, reports false and shows the upload-failed toast.
                    override fun onFailure() {
                        hideLoading()
                        callback(false)
                        TimoToast.show(R.string.toast_upload_failed)
                    }

                    override fun onSuccess(result: String?, info: List<XUploadResponseInfo>?) {
                        // Exactly one result is required, since the avatar name is taken with
                        // single(); any other count hides the loading and reports false.
                        if (info != null && info.size == 1) {
                            // Loading stays on here; updateUserInfo hides it in its onFinish, so
                            // it spans both upload and profile update.
                            updateUserInfo(
                                hashMapOf("avatar" to info.single().imgName),
                                callback
                            )
                        } else {
                            hideLoading()
                            callback(false)
                        }
                    }
                })
                .start()
        }, {
            // Runs when starting the upload throws, mirroring the listener's failure path without
            // its toast.
            hideLoading()
            callback(false)
            false
        })
    }

    // ---- the names the Me page (MineMainFragment) reads these by

    /** The avatar shown on the Me page; set again after an upload. */
    val avatarFlow = MutableStateFlow<String?>(null)

    /** true when the user has no avatar yet and should be asked to upload one. */
    val avatarUploadDialogFlow = MutableStateFlow<Boolean?>(null)

    /** A friend or partner in a party now (the in-party bubble); null hides it. */
    val inPartyFlow = relationAvatarFlow

    /**
     * A read-only view of inviteConfigLiveData under the name the page uses.
     */
    val inviteEntranceConfigLiveData: LiveData<Result<MineInviteEntranceConfigBean?>> get() = inviteConfigLiveData

    /** The operation dialog of the page (MY_INFO_PAGE_APP), as requested by the page. */
    val appOperateDialogFlow = familyDialogState

    /**
     * No initial value, so the first setInviteCodeVisible call always posts.
     */
    private val _inviteCodeVisible = MutableLiveData<Boolean>()

    /** The invite-code tab slides aside while the page scrolls. */
    val inviteCodeVisibleLiveData: LiveData<Boolean> = _inviteCodeVisible

    fun setInviteCodeVisible(visible: Boolean) {
        // Posts only on change, so repeated scroll events with the same visibility do not
        // re-notify observers.
        if (_inviteCodeVisible.value != visible) _inviteCodeVisible.value = visible
    }

    /**
     * These one-line methods forward to the request methods above under the names the page calls.
     */
    fun requestInviteConfig() = requestInviteEntranceConfig()

    fun requestRelationInfo() = requestUserRelationAvatarParty()

    fun requestFeedbackNotice() = getFeedbackLastReplyTime()

    fun onAppPushDialogShown() = clearPushDialogState()

    /** Loads the entrance data the child card fragments show (tribe card). */
    fun requestTaskCount() = requestTribeEntrance()

    /** Asks for the avatar upload when the account has no avatar. */
    fun requestAvatarState() {
        // Example: a null or empty avatar sets avatarFlow to that value and the dialog flow to
        // true; a non-empty one sets the dialog flow to false.
        val avatar = AppAccountBean.get().avatar
        avatarFlow.value = avatar
        avatarUploadDialogFlow.value = avatar.isNullOrEmpty()
    }

    /** Uploads the avatar file at [path]; [callback] gets true when it failed. */
    fun uploadAvatar(path: String, callback: (Boolean) -> Unit) {
        // On success avatarFlow takes the account avatar that updateUserInfo just saved, the WebP
        // URL, and the callback receives false.
        uploadPhoto(path) { success ->
            if (success) avatarFlow.value = AppAccountBean.get().avatar
            callback(!success)
        }
    }
}
