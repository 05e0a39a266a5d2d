/*
 * Backs the settings screen: each public method runs one network request or feature-module step in
 * viewModelScope and reports through a callback, a LiveData or a stored field. requestResult is
 * shared by logout and by the chat-info timeout path, so its observer cannot tell them apart. The
 * net-check flow needs loadAliNetCheckService to set aliNetCheckService before
 * startNetCheckWithHost or stopNetCheck can do anything.
 */
package com.pridatra.mine.ui.setting.vm

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.taqu.lib.okhttp.OkHttpUtils
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.hb.base.R
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppUpdateBean
import com.hb.lib.base.extension.launchX
import com.hb.lib.base.extension.toIntOrDefault
import com.hb.lib.base.feature.FeatureProxyController
import com.hb.lib.base.feature.FeatureProxyUtil
import com.hb.lib.base.feature.service.HbAliNetCheckService
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.shushutrack.mine.MineThinkDataHelper
import com.pridatra.account.api.bean.AccountLogoutInfoBean
import com.pridatra.account.api.bean.AccountUserChatInfoBean
import com.pridatra.account.api.repository.AccountPinsRepository
import com.pridatra.mine.repository.MineRepository
import hb.kotlin_extension.createLazy
import hb.utils.AppUtils
import hb.utils.Loger
import hb.xrequest.launch
import hb.xstatic.mvvm.XBaseViewModel
import java.lang.ref.WeakReference

class MineSetupViewModel(app: Application) : XBaseViewModel(app) {
    /**
     * Set by checkAppVersion whenever the server returns a version bean, even if no update is
     * offered.
     */
    var appUpdate: AppUpdateBean? = null
    /**
     * Set by requestLogout on success; on failure it keeps its previous value.
     */
    var logoutInfo: AccountLogoutInfoBean? = null
    val requestResult: MutableLiveData<Result<Boolean>> = MutableLiveData()
    private val mineRepository: MineRepository by createLazy { MineRepository() }

    val accountPinsRepository: AccountPinsRepository by lazy { AccountPinsRepository() }
    val aristocratData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val featureProxyUtil: FeatureProxyUtil by lazy { FeatureProxyUtil() }
    private var featureProxyController: FeatureProxyController? = null
    /**
     * Held weakly and compared by identity to decide whether the cached controller still belongs
     * to the caller's activity.
     */
    private var featureProxyActivity: WeakReference<FragmentActivity>? = null
    private var aliNetCheckService: HbAliNetCheckService? = null

    val loading = MutableLiveData(false)
    fun checkAppVersion(requestSuccess: (Boolean) -> Unit) {
        viewModelScope.launch({
            val update = mineRepository.getAppVersion()
            // A null response skips the callback entirely.
            update?.let {
                appUpdate = it
                val versionCode = AppUtils.getAppVersionCode()
                // An unparseable latest_version becomes -1, which the check below treats as no
                // update: version 120 with "125" gives true, with "abc" gives false.
                val latestVersion = it.latest_version.toIntOrDefault(-1)
                //版本大于当前版本，提示更新
                requestSuccess(latestVersion != -1 && versionCode < latestVersion)
            }
        }) {
            false
        }
    }

    /**
     * 保证接口错误不影响app使用
     */
    fun submitScoring(scoring: String) {
        viewModelScope.launch({
            mineRepository.requestPlayReviewShow(scoring)
        }) {
            true
        }
    }

    fun fetchUserRemindChatUserInfo(success: (AccountUserChatInfoBean?) -> Unit) {
        viewModelScope.launch({
            // Every pending OkHttp request is cancelled before this fetch starts, not only earlier
            // chat-info calls.
            OkHttpUtils.getInstance().cancelAll()
            val result: AccountUserChatInfoBean? = accountPinsRepository.getUserChatInfo()
            success(result)
        }) {
            // A "Timeout" failure posts to requestResult and never calls the callback; any other
            // failure calls it with null.
            when (it.responseStatus) {
                "Timeout" -> {
                    requestResult.value = Result.success(true)
                }
                else -> {
                    success(null)
                }
            }

            true
        }
    }

    fun requestAristocratEntrance() {
        launchX({
            val result = mineRepository.requestAristocratEntrance()
            // A null result or any status other than 1 posts false.
            aristocratData.updateValue(result?.status == 1)
        })
    }

    /**
     * 退出登录，为了保证用户能退出其登录
     */
    fun requestLogout() {
        // Reported before the request starts, so it is sent even when the logout call fails.
        MineThinkDataHelper.reportLogOff()
        viewModelScope.launch({
            showLoading()
            val requestLogOut: AccountLogoutInfoBean? = mineRepository.requestLogOut()
            logoutInfo = requestLogOut
            hideLoading()
            // Observers of requestResult get the same success(true) whether or not the request
            // succeeded.
            requestResult.value = Result.success(true)
        }) {
            hideLoading()
            //即使接口错误也要关闭本地登录
            requestResult.value = Result.success(true)
            true
        }
    }
    fun loadAliNetCheckService(context: FragmentActivity) {
        if (featureProxyUtil.isFeatureEnabled()) {
            // The controller is reused while the same activity is passed in, and recreated for a new one.
            if (featureProxyController == null || featureProxyActivity?.get() !== context) {
                featureProxyController = FeatureProxyController(context)
                featureProxyActivity = WeakReference(context)
            }

            // The first callback and the INSTALLED status both load and start the service the same
            // way; other install statuses are ignored.
            featureProxyController?.loadAndLaunchModule(
                context.getString(R.string.E0),
                {
                    loading.updateValue(true)
                    aliNetCheckService = featureProxyUtil.getNetCheckService()
                    aliNetCheckService?.launchAliNetCheckService(context)
                    Loger.log(
                        "FeatureDynamic",
                        "loadAliNetCheckService aab-> ${aliNetCheckService?.aliNetCheckVersion}"
                    )
                },
                {
                },
                {
                    when (it.status()) {
                        SplitInstallSessionStatus.INSTALLED -> {
                            loading.updateValue(true)
                            aliNetCheckService = featureProxyUtil.getNetCheckService()
                            aliNetCheckService?.launchAliNetCheckService(context)
                            Loger.log(
                                "FeatureDynamic",
                                "loadAliNetCheckService aab-> ${aliNetCheckService?.aliNetCheckVersion}"
                            )
                        }
                        else -> {}
                    }
                }
            )
        } else {
            // Without the feature flag the service is taken directly, and the log tag says apk
            // instead of aab.
            loading.updateValue(true)
            aliNetCheckService = featureProxyUtil.getNetCheckService()
            aliNetCheckService?.launchAliNetCheckService(context)
            Loger.log(
                "FeatureDynamic",
                "loadAliNetCheckService apk-> ${aliNetCheckService?.aliNetCheckVersion}"
            )
        }
    }

    fun startNetCheckWithHost() {
        val appDomain = ShareAppViewModel.instance.appDomain
        val pre = "https://"
        val host =
            appDomain
                .replace("/hwsj-", "")
                .replace(pre, "")
                .replace("/", "")
        // Does nothing until loadAliNetCheckService has set the service.
        aliNetCheckService?.startAliNetCheck(host, "$pre$host/user/v1/auth/login")
    }

    fun stopNetCheck() {
        // Like start, a no-op while no service has been loaded.
        aliNetCheckService?.stopAliNetCheck()
    }
}
