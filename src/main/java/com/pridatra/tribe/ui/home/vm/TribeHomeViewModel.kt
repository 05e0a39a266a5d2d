/*
 * Drives the tribe home screen by loading a tribe's home page info, deriving membership and role
 * from it, and publishing the info and an optional strength-keep config through LiveData. Joining
 * goes through the repository. An empty conversation id shows a toast and emits the item's
 * position on a shared flow. Otherwise the enter-family screen opens, and its callback can reload
 * the home info quietly and posts a join-success event. A cached flag stops the keep-level dialog
 * once it has been marked shown, and a quiet request reports whether new applications exist.
 */
package com.pridatra.tribe.ui.home.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.hb.lib.base.extension.launchQuietRequest
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.utils.TimoToast
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.bean.TribeHomeInfoBean
import com.pridatra.tribe.bean.TribeStrengthKeepBean
import com.pridatra.tribe.event.TribeJoinSuccessEvent
import com.pridatra.tribe.repository.TribeRepository

import hb.common.data.AccountHelper
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.utils.ActivityUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchTryCatch
import hb.xstatic.tools.XEventBus

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 部落首页 ViewModel
 */
class TribeHomeViewModel(
    application: Application,
) : BaseViewModel(application) {

    private val repository: TribeRepository by lazy {
        TribeRepository()
    }
    private var tribeUuid: Long = 0

    private var hasFamily = false

    private val homeInfo: MutableLiveData<TribeHomeInfoBean> = MutableLiveData()
    fun getHomeInfo(): MutableLiveData<TribeHomeInfoBean> = homeInfo

    /**
     * The JvmName keeps this lazy property's getter from clashing with the explicit
     * getStrengthKeepData() on the JVM.
     */
    @get:JvmName("strengthKeepDataValue")
    private val strengthKeepData: MutableLiveData<TribeStrengthKeepBean> by lazy {
        MutableLiveData()
    }

    fun getStrengthKeepData(): MutableLiveData<TribeStrengthKeepBean> {
        return strengthKeepData
    }

    /**
     * Calling with showLoading false gives a silent refresh, which is how the join callback
     * reloads the page.
     */
    fun getTribeHomePageInfo(tribeUuid: Long, showLoading: Boolean = true) {
        this.tribeUuid = tribeUuid
        launchRequest(this, {
            if (showLoading) {
                showLoadingDialog()
            }
            // A null response skips every update, so earlier LiveData values and membership fields
            // stay as they were, and the dialog is still dismissed below.
            repository.getTribeHomePageInfo(tribeUuid)?.run {
                this@TribeHomeViewModel.hasFamily = this.haveFamily ?: false
                // A role of -1 means non-member: a null role becomes -1 and isMember is false,
                // while role 0 makes isMember true.
                this@TribeHomeViewModel.memberRole = this.memberRole ?: -1
                this@TribeHomeViewModel.isMember = (this.memberRole ?: -1) != -1
                homeInfo.safeSetValue(this)

                val strengthKeepConfDTO = this.strengthKeepConfDTO

                // Strength-keep data is published only for members whose config has
                // keepLevelSwitch == 1. For example, a member with switch 0 gets null, so
                // observers can clear any earlier value.
                if (this@TribeHomeViewModel.isMember) {
                    val keepLevelSwitch = strengthKeepConfDTO?.keepLevelSwitch

                    if (strengthKeepConfDTO != null
                        && keepLevelSwitch == 1
                    ) {
                        strengthKeepData.safeSetValue(strengthKeepConfDTO)
                    } else {
                        strengthKeepData.safeSetValue(null)
                    }
                } else {
                    strengthKeepData.safeSetValue(null)
                }
            }

            if (showLoading) {
                dismissLoadingDialog()
            }

        }, {
            if (showLoading) {
                dismissLoadingDialog()
            }
            // Only status "B230049" closes the screen; other failures just drop the dialog.
            if (it.responseStatus == "B230049") {
                finish()
            }
            false
        }
        )

    }

    /**
     * Holds (responseStatus, responseMsg) for the join errors that the catch block handles itself.
     */
    private val joinErrorData: MutableLiveData<Pair<String, String>> = MutableLiveData()
    fun getJoinErrorData() = joinErrorData
    /**
     * Set on each home-info load from memberRole; shouldShowKeepLevelDialog reads it.
     */
    var isMember = false

    private var joinJob: Job? = null

    fun joinTribe(tribeUuid: Long, mInviteUuid: String?, position: Int = -1, type: Int) {

        // Both blocks dismiss the loading dialog. The catch block returns true only for its three
        // listed statuses, after posting them to joinErrorData.
        joinJob = launchTryCatch(
            viewModelScope,
            tryBlock = {
                showLoadingDialog()
                val bean = repository.joinTribe(
                    tribeUuid,
                    mInviteUuid,
                    type,
                )

                if (bean?.conversationId.isNullOrBlank()) {
                    TimoToast.show(hb.hwsj.module_str.R.string.Yv)
                    // Emits the item's position, which is -1 by default. MutableSharedFlow() has
                    // no buffer, so this suspends until current collectors take it, or returns at
                    // once if none collect.
                    eventFlow.emit(position)
                } else {
                    TribePinsRouter.launchEnterFamilyActivity(
                        activity = ActivityUtils.getTopActivity(),
                        gid = AccountHelper.getAccountUuid(),
                        tid = tribeUuid,
                        callback = {
                            if (it) {
                                // A true callback reloads the page without the dialog, and the
                                // success event below is posted whatever the flag.
                                getTribeHomePageInfo(tribeUuid, false)
                            }

                            // 通知部落加入成功
                            XEventBus.post(TribeJoinSuccessEvent())
                        },
                        false,
                    )
                }

                dismissLoadingDialog()
            },
            catchBlock = {
                dismissLoadingDialog()
                if (it.responseStatus == "B23049" ||
                    it.responseStatus == "B230022" ||
                    it.responseStatus == "B230023"
                ) {
                    joinErrorData.safeSetValue(Pair(it.responseStatus, it.responseMsg))
                    true
                } else {
                    false
                }
            },
        )
    }

    /**
     * The JvmName avoids a clash with the explicit getEventFlow().
     */
    @get:JvmName("eventFlowValue")
    private val eventFlow: MutableSharedFlow<Int> by lazy {
        MutableSharedFlow()
    }
    fun getEventFlow() = eventFlow
    var memberRole = -1

    fun markKeepLevelDialogShown() {
        // The key has no tribe id, so the mark applies to all tribes.
        KVCacheUtils.putInt("tribe_home_keep_level_dialog", 1)
    }

    /**
     * For example, flag 0, switch 1 and a member gives true; after markKeepLevelDialogShown stores
     * 1, it gives false.
     */
    fun shouldShowKeepLevelDialog(bean: TribeStrengthKeepBean?): Boolean {
        val dialogShown = KVCacheUtils.getInt("tribe_home_keep_level_dialog", 0) != 0
        return dialogShown.not() &&
            bean != null &&
            bean.keepLevelSwitch == 1 &&
            isMember
    }

    private val hasNewApplyData = MutableLiveData<Boolean>()
    fun getHasNewApplyData(): MutableLiveData<Boolean> {
        return hasNewApplyData
    }

    fun getApplyHasNew(tribeUuid: Long) {
        launchQuietRequest(this, {
            val bean = repository.getApplyHasNew(tribeUuid)
            // A null bean, or a hasNew that is not true, publishes false.
            hasNewApplyData.safeSetValue(bean?.hasNew == true)
        })
    }

    /** The home page's info ([showLoading]: with the loading dialog), as the tribe home asks. */
    fun fetchTribeHomePageInfo(tribeUuid: Long, showLoading: Boolean = true) =
        getTribeHomePageInfo(tribeUuid, showLoading)

    fun fetchApplyHasNew(tribeUuid: Long) = getApplyHasNew(tribeUuid)

    /** Applies to join [tribeId] ([inviteUuid]: the invitation followed; [source]: where from). */
    fun requestJoinTribe(tribeId: Long, inviteUuid: String?, source: Int) =
        joinTribe(tribeId, inviteUuid, type = source)
}
