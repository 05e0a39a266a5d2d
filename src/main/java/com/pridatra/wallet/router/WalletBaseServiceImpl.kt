/*
 * Turns wallet requests that arrive as a context, a JSON string and a callbackId into native work:
 * coin and merchant recharge, VIP purchase, withdrawal email and password steps, and effect
 * preview. Each entry point parses its JSON with Gson into a bean. It then either opens a routed
 * page, starts Google Play billing through GooglePayHelper, or runs a WalletRepository request on
 * the activity's lifecycleScope. Results go back to the caller in one of two ways: by posting
 * EventWithdrawBean(callbackId, "true"/"false") on XEventBus, or by storing the callbackId in
 * payMaxH5CallbackId, which getPayMaxCallbackId hands out once. The instance also holds the
 * processing dialog and the refreshState observer used by the Google listener, and
 * releaseDataForH5 resets the callback id, the billing listener and the dialog.
 */
package com.pridatra.wallet.router

import android.content.Context
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.EventWithdrawBean
import com.hb.lib.base.bean.RechargeBaseConfigBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.bean.VipOrderInfoBean
import com.hb.lib.base.bean.VipRechargeInfoBean
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.helper.RechargeDialogHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.router.service.config.BalanceConfigBean
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.GoogleConnectCheckUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.base64.Base64
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.wallet.api.dialog.RechargeCancelByUserDialog
import com.pridatra.wallet.api.dialog.RechargeProcessingDialog
import com.pridatra.wallet.api.dialog.WalletRechargeSuccessDialog
import com.pridatra.wallet.api.intf.GooglePayListener
import com.pridatra.wallet.api.pay.GooglePayHelper
import com.pridatra.wallet.api.router.WalletPinsRouter
import com.pridatra.wallet.api.track.WalletShuTrackUtil
import com.pridatra.wallet.bean.WalletCoinMerchantRechargeInfoBean
import com.pridatra.wallet.bean.WalletUserWithdrawalInfoBean
import com.pridatra.wallet.bean.WalletWithdrawConfigBean
import com.pridatra.wallet.dialog.WalletWithdrawPasswordPopup
import com.pridatra.wallet.repository.WalletRepository
import com.pridatra.wallet.ui.customerbig.activity.WalletContactSearchActivity
import com.pridatra.wallet.ui.withdrawal.withdraw.activity.WalletWithdrawLinkEmailActivity
import com.pridatra.wallet.ui.withdrawal.withdraw.activity.WalletWithdrawPasswordActivity
import com.pridatra.wallet.ui.withdrawal.withdraw.activity.WalletWithdrawVerificationCodeActivity
import com.pridatra.wallet.ui.withdrawal.withdraw.dialog.WalletAuthenticationTipsDialog
import com.pridatra.wallet.ui.withdrawal.withdraw.dialog.WithdrawalInstructionsDialog
import com.protocol.annotation.ProtocolImpl
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.http.ResourceItemBean
import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.utils.GsonUtils
import hb.utils.Loger
import hb.utils.StringUtils
import hb.xrequest.requestWithLoading
import hb.xstatic.core.XBaseActivity
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.CoroutineScope

@Keep
@ProtocolImpl("WalletForBaseService")
class WalletBaseServiceImpl {

    /**
     * Empty means no recharge callback is pending. It is set only by the two routed recharge
     * paths, read once by getPayMaxCallbackId, and also cleared by releaseDataForH5.
     */
    private var payMaxH5CallbackId: String = ""
    /**
     * The repository is built on the first network call, so entry points that never hit the
     * network never create it.
     */
    private val walletRepository by lazy {
        WalletRepository()
    }


    /**
     * Does nothing, and the context is ignored, so no setup order is required before the other
     * methods.
     */
    fun init(context: Context?) {

    }

    /**
     * Returns silently unless the context is a live XBaseActivity, because the Google path needs
     * its loading and lifecycle methods. After the tracking setup it picks one branch: Google-only
     * pay, the routed recharge page when safe mode allows it, or a not-available toast.
     */
    fun coinRechargeFromCommon(context: Context, rechargeJson: String, callbackId: String) {
        if (!ActivityUtils.isContextAlive(context)) {
            return
        }
        if (context !is XBaseActivity) {
            return
        }
        // A malformed rechargeJson makes Gson throw, and nothing in this method catches it.
        val rechargeBean = GsonUtils.getGson().fromJson(rechargeJson, RechargeBaseConfigBean::class.java)
        // The seven-day event is reported only when ShareAppViewModel invokes this callback, so it
        // may fire later or not at all.
        ShareAppViewModel.instance.requestSevenDayRegisterReport {
            TrackEventBean("Recharge_coins_click7d").reportEvent()
        }
        // Reported on every call, before any branch is chosen, so a click is counted even when
        // recharge then turns out to be unavailable.
        TrackEventBean("Recharge_coins_click").ignoreAdjustTrackPlatform().reportEvent()
        // Tracking source 15 is set here and set again in payByGoogle just before the purchase
        // launches.
        ThinkingDataGlobalValue.rechargeSource = 15
        val amountGold = rechargeBean.amountGold.toBigDecimal()
        ThinkingDataGlobalValue.reportAmount(amountGold)
        // These WalletShuTrackUtil fields are globals shared with later tracking, and every call
        // overwrites them. The merchant flow uses "8" and 32 instead of "5" and 33.
        WalletShuTrackUtil.balanceConfig = BalanceConfigBean(
            10000,
            "",
            "5"
        ).apply {
            updateShuTrackData(33, false)
        }
        WalletShuTrackUtil.skuJsonArray = rechargeBean.rechargeCoinSkuJsonArray
        // Cleared so that extra info set by an earlier flow is not read with this recharge.
        WalletShuTrackUtil.extraInfo = null

        // goodsId!! throws if the bean has no goodsId, while a missing rechargeRelationUuid falls
        // back to 0 and reaches pay as the string "0".
        if (rechargeBean.isOnlyGoogle) {
            payByGoogle(
                context,
                rechargeBean.goodsId!!,
                rechargeBean.rechargeRelationUuid ?: 0,
                callbackId = callbackId,
                rechargeBean = rechargeBean,
            )
        } else if (SafeModeHelper.safeModeConfig.isSafeModeAllowed()) {
            // The callbackId goes to the routed page and is also kept below, so the result can
            // come back through either one.
            WalletPinsRouter.openRecharge(
                2,
                rechargeBean.configUuid,
                rechargeBean.amountGold,
                rechargeBean.handselGold,
                "5",
                isMerchantRecharge = false,
                extraRewardStr = rechargeBean.extraRewardStr,
                callbackId = callbackId,
                bizPageScene = "3"
            )
            // A later recharge call overwrites this value, so only the most recent routed
            // recharge's callbackId can be fetched.
            this.payMaxH5CallbackId = callbackId
        } else {
            TimoToast.show(R.string.recharge_not_available)
        }
    }

    /**
     * Runs only when safe mode allows it and configUuid is present; otherwise it shows the toast.
     * Unlike the common flow, the tracking globals are written only on the success branch.
     */
    fun coinRechargeFromMerchant(context: Context, rechargeJson: String, callbackId: String) {
        if (!ActivityUtils.isContextAlive(context)) {
            return
        }
        if (context !is XBaseActivity) {
            return
        }
        val rechargeBean = GsonUtils.getGson().fromJson(rechargeJson, WalletCoinMerchantRechargeInfoBean::class.java)


        if (SafeModeHelper.safeModeConfig.isSafeModeAllowed() && rechargeBean.configUuid!= null) {
            WalletShuTrackUtil.balanceConfig = BalanceConfigBean(
                10000,
                "",
                "8"
            ).apply {
                updateShuTrackData(32, false)
            }
            WalletShuTrackUtil.skuJsonArray = rechargeBean.rechargeCoinSkuJsonArray
            WalletShuTrackUtil.extraInfo = null

            // The configUuid fallback to 0L cannot be taken because of the check above. A null
            // price becomes 0L, handsel gold is fixed at 0 and the source is "0".
            WalletPinsRouter.openRecharge(
                3,
                rechargeBean.configUuid ?:0L,
                rechargeBean.price ?:0L,
                0,
                "0",
                isMerchantRecharge = true,
                callbackId = callbackId
            )
            this.payMaxH5CallbackId = callbackId
        } else {
            TimoToast.show(R.string.recharge_not_available)
        }
    }

    /**
     * Reads once and always clears. For example, after coinRechargeFromMerchant(..., "cb7"), the
     * first call returns "cb7" and the next returns "" until another routed recharge stores a new
     * id.
     */
    fun getPayMaxCallbackId() = (if(StringUtils.isNotEmpty(payMaxH5CallbackId)) payMaxH5CallbackId  else "").also {
        payMaxH5CallbackId = ""
    }

    /**
     * Works on the current top activity rather than a passed context, and returns quietly if that
     * activity is missing, is not an XBaseActivity, or is no longer alive.
     */
    fun openCoinMerchantTransferPage(callbackId: String) {
        val activity = ActivityUtils.getTopActivity()
        if (activity == null || activity !is XBaseActivity) {
            return
        }
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        // 创建默认的提现配置
        val defaultWithdrawConfig = WalletWithdrawConfigBean(
            exchangeRate = 100.0,
            estimatedValue = 100.0,
            1 ,
            gshNumber = "",
            1,
            1,
            appId = "",
            bizModule = "",
            "",
            "",
            0.0,
            true
        )

        // The routing runs only if the withdrawal-info request succeeds. The order is: not a real
        // person shows the tips dialog; no email opens email linking with the default config and
        // skipped auth; an email without a password opens password setup; everything else opens
        // contact search.
        checkUserHasFirstBindEmail(activity, activity.lifecycleScope) { bean->
            val isRealPerson = bean.isRealPerson ?: true
            if (!isRealPerson) {
                val dialog = WalletAuthenticationTipsDialog(activity)
                dialog.show()
                return@checkUserHasFirstBindEmail
            }
            val email = bean.email ?: ""
            if (TextUtils.isEmpty(email)) {
                // 跳转到绑定邮箱界面
                WalletWithdrawLinkEmailActivity.start(
                    context = activity,
                    withdrawConfig = defaultWithdrawConfig,
                    isSkipAuth = true
                )
            } else {
                // A null isSetPassword counts as set, just as a null isRealPerson counts as real
                // above, so missing fields move the user to the later step.
                val isSetPassword: Boolean = bean.isSetPassword ?: true
                if (!isSetPassword) {
                    WalletWithdrawPasswordActivity.start(
                        activity,
                        email,
                        defaultWithdrawConfig,
                        userFirstBindEmail = true
                    )
                } else {
                    WalletContactSearchActivity.start(activity)
                }
            }
        }
    }

    /**
     * Needs a live XBaseActivity. A non-empty goodsId leads to a server check and then a Google
     * purchase with retry 2; otherwise the payment-method page opens. No GooglePayListener is
     * registered here, unlike payByGoogle.
     */
    fun payForVip(context: Context, rechargeJson: String, callbackId: String) {
        if (!ActivityUtils.isContextAlive(context)) {
            return
        }
        if (context !is XBaseActivity) {
            return
        }
        val rechargeBean = GsonUtils.getGson().fromJson(rechargeJson, VipRechargeInfoBean::class.java)
        TrackEventBean("VipPage_continue_click").ignoreAdjustTrackPlatform().reportEvent()
        // The order is reported before the branch, so it is tracked whether or not a Google
        // product id exists.
        val orderInfoBean = VipOrderInfoBean(
            rechargeBean.vipDuration,
            rechargeBean.price,
            rechargeBean.unitPrice,
            rechargeBean.discounts,
            true,
            rechargeBean
        )
        ThinkingDataGlobalValue.reportVipOrder(orderInfoBean)
        val googlePayId = rechargeBean.goodsId
        // isNotEmpty also rejects null, so the orEmpty calls below only satisfy the non-null
        // parameter type.
        if (StringUtils.isNotEmpty(googlePayId)) {
            context.showLoading()
            // The first lambda runs when the check passes and starts the purchase; the second only
            // hides the loading shown above.
            ShareAppViewModel.instance.requestVipPayCheck(googlePayId.orEmpty(), {
                context.hideLoading()
                GooglePayHelper.pay(googlePayId.orEmpty(), true, "","", retry = 2) {
                }
            }) {
                context.hideLoading()
            }
        } else {
            // 无谷歌商品 ID 时打开支付方式页面
            MinePinsRouter.launchVipPaymentMethod(
                rechargeBean.configUuid.orEmpty(),
                orderInfoBean.dayStr
            )
        }

    }

    /**
     * Created in onPaySuccessCallback after any previous one is dismissed, so at most one is
     * referenced. It is dismissed on cancel, error and success, and dropped by releaseDataForH5.
     */
    private var mRechargeProcessingDialog: RechargeProcessingDialog? = null

    /**
     * The refreshState observer added while vipFlag is unknown; only one is kept at a time.
     */
    private var mRefreshStateObserver: Observer<Boolean>? = null

    /**
     * Resets what payByGoogle and the routed recharge paths leave behind: the pending callback id,
     * the billing listener and connection, and the processing dialog. mRefreshStateObserver is not
     * touched here.
     */
    fun releaseDataForH5() {
        this.payMaxH5CallbackId = ""
        GooglePayHelper.clearListener()
        GooglePayHelper.disconnect()
        mRechargeProcessingDialog?.dismiss()
        mRechargeProcessingDialog = null
    }


    // 显示动效预览
    fun showEffectPreview(context: Context, effectId: String, callbackId: String) {
        // Opens the preview only when effectId is already in ResourcePathConstant.beanCache; an
        // empty or uncached id does nothing.
        if (StringUtils.isNotEmpty(effectId)) {
            val effectBean: ResourceItemBean? = ResourcePathConstant.beanCache[effectId]
            if (effectBean != null) {
                MinePinsRouter.openCommonEffectPreview(effectId)
            }
        }
    }

    // 显示提现说明弹窗
    fun showWithdrawDescDialog(context: Context, callbackId: String) {
        // The problem-type request runs in the activity's lifecycleScope, and liveness is checked
        // again before the dialog is built because the activity can finish while the request is
        // suspended.
        if (ActivityUtils.isContextAlive(context) && context is XBaseActivity) {
            context.lifecycleScope.requestWithLoading(callBack = {
                context.showLoading()
                val serviceProblemType = walletRepository.getCustomerServiceProblemType("5")
                context.hideLoading()
                if (ActivityUtils.isActivityAlive(context)) {
                    val dialog = WithdrawalInstructionsDialog(context, serviceProblemType)
                    dialog.show()
                }
            }, onError = {
                context.hideLoading()
                true
            })
        }
    }

    // 显示绑定邮箱界面
    fun showWithdrawLinkEmailActivity(context: Context, withdrawalUuidJson: String, isSkipAuth: Boolean, callbackId: String) {
        // Only liveness is checked here, not the activity type. The JSON becomes a
        // WalletWithdrawConfigBean that is passed unchanged to the email-linking page together
        // with the callbackId.
        if (ActivityUtils.isContextAlive(context)) {
            val withdrawalUuid = GsonUtils.getGson().fromJson(withdrawalUuidJson, WalletWithdrawConfigBean::class.java)
            WalletWithdrawLinkEmailActivity.start(context, withdrawalUuid, isSkipAuth, callbackId)
        }
    }

    // 显示设置密码界面
    fun showWithdrawPasswordActivity(context: Context, withdrawalUuidJson: String, email: String, callbackId: String) {
        // Same parsing as the email page; the config, the email and the callbackId are forwarded
        // to password setup.
        if (ActivityUtils.isContextAlive(context)) {
            val withdrawalUuid = GsonUtils.getGson().fromJson(withdrawalUuidJson, WalletWithdrawConfigBean::class.java)
            WalletWithdrawPasswordActivity.start(context, email, withdrawalUuid, callbackId = callbackId)
        }
    }

    // 显示密码弹窗
    fun showWithdrawPasswordDialog(context: Context, withdrawalUuidJson: String, email: String, callbackId: String) {
        // Reports to the caller only through XEventBus with this callbackId. "true" is posted
        // after a correct password, once the popup is dismissed. "false" is posted when the
        // account is locked, or when the forgot-password path dismisses the popup just before the
        // verification-code page opens with mode 2.
        if (!ActivityUtils.isContextAlive(context)) {
            return
        }
        if (context !is XBaseActivity) {
            return
        }
        val withdrawalUuid = GsonUtils.getGson().fromJson(withdrawalUuidJson, WalletWithdrawConfigBean::class.java)
        WalletWithdrawPasswordPopup(context).bind(context, email, onForgotPassword = { popup ->
            sendEmailVerificationCode(context, context.lifecycleScope, email) {
                popup.setOnDismissAction {
                    XEventBus.post(EventWithdrawBean(callbackId, "false"))
                    WalletWithdrawVerificationCodeActivity.start(context, email, withdrawalUuid, 2, callbackId = callbackId)
                }
            }
        }, onPasswordSubmit = { popup, password ->
            requestVerifyWithdrawPassword(context, context.lifecycleScope, password, {
                // 验证成功后在关闭弹窗后回调 true
                popup.setOnDismissAction {
                    // Posting is deferred to the dismiss action so the caller hears "true" only
                    // after the popup is gone.
                    XEventBus.post(EventWithdrawBean(callbackId, "true"))
                }
            }, {
                // 密码错误，清空密码
                popup.clearPassword()
            }, {
                // 密码锁定，返回 false 并关闭弹窗
                XEventBus.post(EventWithdrawBean(callbackId, "false"))
                // Here "false" is posted before dismissing, unlike the success path, which posts
                // from the dismiss action.
                popup.dismiss()
            })
        })

    }

    // 验证提现密码
    private fun requestVerifyWithdrawPassword(
        context: XBaseActivity,
        scope: CoroutineScope,
        password: String,
        successBlock: () -> Unit,
        onWrongPassword: () -> Unit,
        onLocked: () -> Unit
    ) {
        // The password is sent Base64-encoded. On success, loading is hidden and successBlock
        // runs. On error, B01044 calls onWrongPassword and B01045 calls onLocked, and any other
        // status calls neither, so only the loading is hidden.
        context.showLoading()
        scope.requestWithLoading(callBack = {
            // Base64 编码密码
            val base64Password = Base64.encode(password.toByteArray())
            walletRepository.verifyWithdrawPassword(base64Password!!)
            // 验证成功
            context.hideLoading()
            successBlock.invoke()
        }, onError = { exception ->
            // 判断具体错误类型
            when (exception.responseStatus) {
                "B01044" -> onWrongPassword.invoke()
                "B01045" -> onLocked.invoke()
            }
            context.hideLoading()
            false
        })
    }

    // 发送邮箱验证码
    private fun sendEmailVerificationCode(
        context: XBaseActivity,
        scope: CoroutineScope,
        email: String,
        successBlock: () -> Unit
    ) {
        // Loading is hidden on both outcomes. Error status B01036 is handled like success, so
        // successBlock still runs and onError returns true; any other error returns false without
        // calling successBlock.
        context.showLoading()
        scope.requestWithLoading(callBack = {
            walletRepository.sendEmailCode(email)
            context.hideLoading()
            successBlock.invoke()
        }, onError = { exception ->
            context.hideLoading()
            if (exception.responseStatus == "B01036"){
                // With B01036 the forgot-password flow still goes on to attach the dismiss action
                // that opens code entry.
                successBlock.invoke()
                true
            }else{
                false
            }
        })
    }

    /**
     * Hands the fetched withdrawal info to successBlock. On error only the loading is hidden, so
     * the caller's routing never runs.
     */
    private fun checkUserHasFirstBindEmail(
        context: XBaseActivity,
        scope: CoroutineScope,
        successBlock: (WalletUserWithdrawalInfoBean) -> Unit
    ) {
        context.showLoading()
        scope.requestWithLoading(callBack = {
            // 获取用户提现信息
            val userInfo = walletRepository.getUserWithdrawalInfo()
            context.hideLoading()
            successBlock.invoke(userInfo)
        }, onError = {
            context.hideLoading()
            false
        })
    }



     /**
      * The listener is registered before pay is launched, so every billing callback from this
      * purchase reaches it. It captures activity, rechargeBean and callbackId, and stays set until
      * it is replaced or releaseDataForH5 clears it. The purchase starts only if the activity is
      * still alive.
      */
     private fun payByGoogle(
        activity: XBaseActivity,
        googlePayGoodsId: String,
        rechargeRelationUuid: Long,
        callbackId: String,
        rechargeBean: RechargeBaseConfigBean
     ) {
        //--谷歌支付
        GooglePayHelper.setPayListener(object : GooglePayListener {
            // Acts only when setup fails. If Play is unavailable, one toast is shown. Otherwise a
            // known vipFlag of false shows "not supported", true shows nothing, and null defers
            // the decision to refreshState.
            override fun onBillingSetupFinished(isConnected: Boolean) {
                Loger.log("onBillingSetupFinished $isConnected")
                if (!isConnected) {
                    activity.hideLoading()

                    if (!GoogleConnectCheckUtil.isGooglePlayAvailable(activity)) {
                        TimoToast.show(R.string.google_play_not_available)
                    } else {
                        val vipFlag = ShareAppViewModel.instance.vipFlag
                        if (vipFlag != null) {
                            if (!vipFlag) {
                                TimoToast.show(R.string.google_pay_not_supported)
                            }
                        } else {
                            // The previous observer is removed first, so repeated failures leave
                            // one observer. It is tied to the activity lifecycle, and because it
                            // is not removed after firing, each false emission while the activity
                            // lives shows the toast again.
                            mRefreshStateObserver?.let { ShareAppViewModel.instance.refreshState.removeObserver(it) }
                            val observer = Observer<Boolean> {
                                if (!it) {
                                    TimoToast.show(R.string.google_pay_not_supported)
                                }
                            }
                            mRefreshStateObserver = observer
                            ShareAppViewModel.instance.refreshState.observe(activity, observer)
                        }
                    }
                }
            }

            // The same toast decision as a failed setup, but it runs on every disconnect,
            // including the one the processing dialog's callback triggers.
            override fun onBillingServiceDisconnected() {
                Loger.log("onBillingServiceDisconnected")
                activity.hideLoading()

                if (!GoogleConnectCheckUtil.isGooglePlayAvailable(activity)) {
                    TimoToast.show(R.string.google_play_not_available)
                } else {
                    val vipFlag = ShareAppViewModel.instance.vipFlag
                    if (vipFlag != null) {
                        if (!vipFlag) {
                            TimoToast.show(R.string.google_pay_not_supported)
                        }
                    } else {
                        mRefreshStateObserver?.let { ShareAppViewModel.instance.refreshState.removeObserver(it) }
                        val observer = Observer<Boolean> {
                            if (!it) {
                                TimoToast.show(R.string.google_pay_not_supported)
                            }
                        }
                        mRefreshStateObserver = observer
                        ShareAppViewModel.instance.refreshState.observe(activity, observer)
                    }
                }
            }

            // Only a failed launch hides the loading; a successful launch keeps it until a
            // purchase, cancel or error callback.
            override fun onLaunchPayPageState(isLaunchSuccess: Boolean) {
                Loger.log("onLaunchPayPageState $isLaunchSuccess")
                if (!isLaunchSuccess) {
                    activity.hideLoading()
                }
            }

            // Loading is hidden when the query fails or returns no products, since no pay page can
            // follow.
            override fun onSkuDetailsResponse(
                success: Boolean,
                productDetails: MutableList<ProductDetails>?
            ) {
                Loger.log("onSkuDetailsResponse $success")
                if (!success || productDetails.isNullOrEmpty()) {
                    activity.hideLoading()
                }
            }

            // Returns after hiding loading when the result failed or has no purchases. Otherwise
            // loading stays visible and the processing dialog replaces any earlier one; its
            // callback disconnects GooglePayHelper.
            override fun onPaySuccessCallback(
                isSuccess: Boolean,
                list: List<Purchase>?
            ) {
                Loger.logWithTag("GooglePayHelper", "onPaySuccessCallback $isSuccess")
                if (!isSuccess || list.isNullOrEmpty()) {
                    activity.hideLoading()
                    return
                }
                mRechargeProcessingDialog?.dismiss()
                mRechargeProcessingDialog = RechargeProcessingDialog(activity) {
                    GooglePayHelper.disconnect()
                }
                // The dialog is shown only if the activity is still active, though it is stored
                // either way so later callbacks can dismiss it.
                runIfActivityActive(activity) {
                    mRechargeProcessingDialog?.show()
                }
            }

            override fun onPayPageLoaded() {
            }

            // Cancellation closes loading and the processing dialog, then shows the type A cancel
            // dialog if the activity is still active.
            override fun onPayCancelled() {
                activity.hideLoading()
                mRechargeProcessingDialog?.dismiss()
                runIfActivityActive(activity) {
                    RechargeCancelByUserDialog
                        .createDialogA()
                        .show(activity.supportFragmentManager.beginTransaction())
                }
            }

            // Every code except 7 shows the type B dialog; code 7 only closes loading and the
            // processing dialog.
            override fun onPayError(code: Int) {
                activity.hideLoading()
                mRechargeProcessingDialog?.dismiss()
                if (code != 7) {
                    runIfActivityActive(activity) {
                        RechargeCancelByUserDialog
                            .createDialogB()
                            .show(activity.supportFragmentManager.beginTransaction())
                    }
                }
            }

            // Marks the first recharge, then shows the success dialog built from rechargeBean when
            // the activity is a FragmentActivity, or the shared fallback otherwise.
            override fun onPaySucceeded() {
                activity.hideLoading()
                ShareAppViewModel.instance.updateUserFirstRechargeStatus()
                mRechargeProcessingDialog?.dismiss()
                runIfActivityActive(activity) {
                    val successBean = rechargeBean.toWalletRechargeSuccessBean()
                    if (it is FragmentActivity) {
                        WalletRechargeSuccessDialog.newInstance(successBean)
                            .show(it.supportFragmentManager.beginTransaction())
                    } else {
                        // 使用统一的兜底逻辑
                        RechargeDialogHelper.showFallbackDialog(it)
                    }
                }
                // Posted even when the activity is no longer active and no dialog was shown, so
                // the caller still receives "true".
                XEventBus.post(EventWithdrawBean(callbackId, "true"))
           }
        })

        //launch Google pay
        if (ActivityUtils.isActivityAlive(activity)) {
            // Source 15 is set again right before pay. The relation uuid goes out as a string, so
            // 0 becomes "0".
            ThinkingDataGlobalValue.rechargeSource = 15
            GooglePayHelper.pay(
                googlePayGoodsId,
                false,
                rechargeRelationUuid.toString(),
                "5",
                "3"
            ) {
            }
        }
    }

}
