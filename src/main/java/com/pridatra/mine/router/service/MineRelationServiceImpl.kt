/*
 * Turns an action name plus a string parameter map into navigation, dialogs, analytics values and
 * payment follow-up across the mine, wallet and message modules. dealRelation is the single entry
 * point: it reads the shared "id" parameter, returns early on a null or empty action, then a when
 * block runs at most one branch per action name, and names with no branch do nothing. Most
 * branches act on whatever activity is on top at call time. Branches that hit the network run on
 * that activity's lifecycleScope through the request helpers, using the repository and the lazily
 * resolved protocol service held as fields.
 */
package com.pridatra.mine.router.service

import android.content.Context
import android.text.TextUtils

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.EventWithdrawBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.event.BillingSuccessEvent
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.service.MineProtocolService
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.HbIntentBuilder
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.api.bean.MinePayStatusBean
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.api.track.MineTrackUtils
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.feedback.activity.MineCustomerServiceFeedbackActivity
import com.pridatra.mine.ui.feedback.activity.MineCustomerServicesActivity
import com.pridatra.mine.ui.main.dialog.GirlFirstWithdrawGuideDialog
import com.pridatra.mine.ui.setting.activity.MinePrivacySettingsActivity
import com.pridatra.wallet.api.dialog.VipCreaterDialog
import com.pridatra.wallet.api.router.WalletPinsRouter
import com.protocol.annotation.ProtocolImpl
import com.protocol.core.ProtocolFactory

import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.hwsj.module_str.R
import hb.logupload.XLogUpload
import hb.utils.ActivityUtils
import hb.utils.EventBusUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.xrequest.request
import hb.xrequest.requestWithError
import hb.xstatic.core.XBaseActivity
import hb.xstatic.tools.XEventBus

import java.util.HashMap

import org.json.JSONException

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
@ProtocolImpl("MineRelationService")
class MineRelationServiceImpl {

    /**
     * One repository per instance, used only by the girlWithDrawGuide, voiceSignRecord and appeal
     * branches.
     */
    private val mineRepository = MineRepository()
    /**
     * Resolved from ProtocolFactory on first access. Only the appeal branch reads it, so other
     * actions never trigger the lookup.
     */
    private val mineProtocolService: MineProtocolService by lazy {
        ProtocolFactory.getInstance().getProtocol(MineProtocolService::class.java)
    }

    @Throws(JSONException::class)
    fun dealRelation(
        context: Context?,
        action: String?,
        paramMap: HashMap<String, String>
    ) {
        // Read once and shared by several branches; it is null when the map has no "id" key, and
        // each branch picks its own fallback.
        val id = paramMap["id"]
        // This guard also narrows action to a non-null String for the when below.
        if (action.isNullOrEmpty()) return
        when (action) {
            //我的资料填写
            "editProfile" -> ActivityUtils.getTopActivity()?.run {
                MinePinsRouter.openNewMyProfile()
            }

            //邀请好友
            "agencyIntive" -> {
                MinePinsRouter.openAgencyMessage()
            }

            //通用设置
            "generalSetting" -> {
                MinePinsRouter.openGeneralSetting()
            }

            //隐私设置
            "privacySettings" -> {
                // Any exception from fetching the top activity or starting the screen is swallowed
                // here.
                runCatching {
                    ActivityUtils.getTopActivity().runIfActivityActive {
                        MinePrivacySettingsActivity.start(it)
                    }
                }
            }

            //提现详情
            "withdrawDetail" -> {
                // A missing id is passed on as an empty string.
                WalletPinsRouter.openWithdrawDetail(id ?: "")
            }

            //我的荣耀展柜
            "myOrnaments" -> {
                // Falls back to 1 unless id parses as an Int: "3" gives 3, while "abc" or no id
                // gives 1.
                var collectionType = 1
                id?.toIntOrNull()?.let {
                    collectionType = it
                }
                MinePinsRouter.openMyCollections(collectionType)
            }
            //vip中心
            "membership" -> {
                // Only a source of exactly 70 is kept; every other case records 10000. Examples:
                // "70" gives 70, "5" gives 10000, "7a" fails isDigitsOnly and gives 10000, and
                // "99999999999" is all digits but overflows toIntOrNull, so it also gives 10000.
                val source = paramMap["source"]
                if (paramMap.containsKey("source")) {
                    if (TextUtils.isDigitsOnly(source)) {
                        if (source?.toIntOrNull() == 70) {
                            ThinkingDataGlobalValue.setMembershipFromSource(70)
                        } else {
                            ThinkingDataGlobalValue.setMembershipFromSource(10000)
                        }
                    } else {
                        ThinkingDataGlobalValue.setMembershipFromSource(10000)
                    }
                } else {
                    ThinkingDataGlobalValue.setMembershipFromSource(10000)
                }
                // The membership source is set in every path before the VIP center opens.
                MinePinsRouter.openVipCenter()
            }
            //充值页面
            "recharge" -> {
                WalletPinsRouter.openWalletPage(1)
            }
            //提现记录
            "withdrawRecord" -> {
                WalletPinsRouter.getWalletService().openWithdrawRecordPage()
            }
            //我的勋章
            "myMedals" -> {
                MinePinsRouter.openMedal()
            }
            "girlServicePage" -> {
                // Non-female accounts get no response. tabId stays -1 unless the parameter parses
                // as an Int.
                if (AccountHelper.isFemale()) {
                    var tabId = -1
                    paramMap["tabId"]?.toIntOrNull()?.let {
                        tabId = it
                    }
                    MinePinsRouter.openIncomeTask(tabId)
                }
            }
            //跳转到反馈详情
            "feedbackDetail" -> {
                // The digit check keeps signs and letters out of Long.valueOf. A digit string
                // longer than the Long range still throws NumberFormatException, which the catch
                // absorbs.
                if (id != null && TextUtils.isDigitsOnly(id)) {
                    try {
                        MinePinsRouter.openFeedbackDetail(java.lang.Long.valueOf(id))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            //跳转到账户明细
            "income" -> {
                WalletPinsRouter.openWalletPage(2)
            }
            //协议支付
            "protoRecharge" -> {
                WalletPinsRouter.openProtoRecharge()
            }

            //开通会员弹窗
            "joinMembership" -> {
                // The dialog needs a FragmentManager, so a top activity that is not a
                // FragmentActivity produces nothing.
                val activity = ActivityUtils.getTopActivity()
                if (activity is FragmentActivity) {
                    // The VIP origin values are overwritten only when the top activity is a chat
                    // screen, and this happens before the dialog is built.
                    if (MessagePinsRouter.getMessageService().isChatActivity(activity)) {
                        ThinkingDataGlobalValue.setVipFromType(5)
                        ThinkingDataGlobalValue.setVipFromSource(83)
                    }
                    VipCreaterDialog.newInstance(
                        1, -1, 0, "PM"
                    ).showDialog(activity.supportFragmentManager.beginTransaction())
                }
            }
            //小银币充币记录
            "sliverCoinRechargeRecord" -> {
                WalletPinsRouter.getWalletService().openSliverCoinRechargeRecordPage()
            }
            //扣款详情
            "deductionDetails" -> {
                if (StringUtils.isNotEmpty(id)) {
                    WalletPinsRouter.getWalletService().launchDeductionDetailsActivity(id ?: "")
                }
            }
            //提现页面
            "withdrawPage" -> {
                var countryCode = paramMap["country"] ?: ""
                // A non-empty country code selects the chat variant of the withdraw page;
                // otherwise the default page opens.
                if (StringUtils.isNotEmpty(countryCode)) {
                    WalletPinsRouter.getWalletService().openWithdrawPageForChat(countryCode)
                } else {
                    WalletPinsRouter.getWalletService().openWithdrawPage()
                }
            }
            //充币商户中心
            "coinMerchantRechargePage" -> {
                WalletPinsRouter.getWalletService().openCoinMerchantPage()
            }
            //充币商户转账
            "coinMerchantTransfer" -> {
                ARouterManager.getWalletService().openCoinMerchantTransferPage("")
            }
            //金币充值记录
            "coinRechargeRecord" -> {
                // A null config flag compares unequal to true, so it falls through to the H5 bill
                // page.
                val isUseOriginalBillHistory =
                    AppConfigHelper.getConfig().isUseOriginalBillHistory == true
                if (isUseOriginalBillHistory) {
                    WalletPinsRouter.getWalletService().openCoinRechargeRecordPage()
                } else {
                    val currentActivity = ActivityUtils.getTopActivity()
                    // The web page opens only if a top activity exists and runIfActivityActive
                    // runs its block.
                    currentActivity?.runIfActivityActive {
                        ChatXWeb.openActivity(it, UrlH5.getGoldCoinBillUrl(), "", true)
                    }
                }
            }
            "transparentActivity" -> {
                val isFromRechargeH5 = paramMap["isFromRechargeH5"]
                // Payment follow-up runs only when isFromRechargeH5 is exactly "1"; otherwise only
                // the transparent activity is opened.
                if ((isFromRechargeH5 ?: "0") == "1") {
                    val success = paramMap["status"] == "1"
                    val orderId = paramMap["orderId"] ?: ""
                    val channel = paramMap["channel"] ?: ""
                    // A status of "1" counts as success. The airwallex channel enters this path
                    // whatever its status.
                    if (success || TextUtils.equals(channel, "airwallex")) {
                        EventBusUtils.post(MinePayStatusBean())
                        // An empty or absent channel is logged as "PayerMax".
                        val payChannel: String = if (StringUtils.isNotEmpty(channel)) {
                            channel
                        } else {
                            "PayerMax"
                        }
                        // The upload, recharge check, pay report, seven-day report request and the
                        // two bus events all run in this order on every success.
                        XLogUpload.event("Monitor_Pay_Success")
                            .put("channel", payChannel)
                            .message(payChannel)
                            .upload()
                        //用户是否发生充值
                        ShareAppViewModel.getInstance().checkUserHasRecharged()
                        MineTrackUtils.reportPaySuccess(orderId)
                        ShareAppViewModel.getInstance().requestSevenDayRegisterReport {
                            TrackEventBean("pay_request_success7d").reportEvent()
                        }
                        val billingSuccessEvent = BillingSuccessEvent("DELIVER")
                        XEventBus.post(billingSuccessEvent)

                        // The withdraw event is posted only when the wallet service holds a
                        // non-empty callback id.
                        val eventKey = ARouterManager.getWalletService().payMaxCallbackId
                        if (StringUtils.isNotEmpty(eventKey)) {
                            val event = EventWithdrawBean(eventKey, "true")
                            XEventBus.post(event)
                        }
                    }
                    // Runs for every H5 return, whether or not the payment succeeded: each
                    // activity that the wallet service recognises as a MaliPay screen is finished.
                    val currentActivityList = ActivityUtils.getActivityList()
                    for (temp in currentActivityList) {
                        if (WalletPinsRouter.getWalletService().isMaliPayActivity(temp)) {
                            ActivityUtils.finishActivity(temp)
                        }
                    }
                }
                // Reached for every transparentActivity action, including those not from H5.
                MinePinsRouter.openTransparentActivity()
            }
            //进入个人信息页面
            "profilePage" -> {
                // A missing or non-numeric source is recorded as 10000. Example: "12" gives 12 and
                // "x" gives 10000.
                val fromType = paramMap["source"]?.toIntOrNull() ?: 10000
                ThinkingDataGlobalValue.setProfileFromSource(fromType)
                // The relationship tab is shown only for the exact value "1".
                val showTab = paramMap["relationShipTab"] == "1"
                MinePinsRouter.openUserHomeByAccount(id ?: "", 10000, showTab)
            }
            //收礼墙
            "giftWall" -> {
                val userUuid = paramMap["userUuid"] ?: ""
                val avatar = paramMap["avatar"] ?: ""
                // The avatar value is converted to a WebP URL with the user album URL as the
                // second argument.
                val objImgUrl = WebpUtils.toWebpUrl(
                    avatar,
                    ChatHostHelper.getUserAlbumUrl2()
                )
                // The nickname is read from the "nikeName" key.
                val nickName = paramMap["nikeName"] ?: ""
                // Without a user uuid the gift wall is not opened, though the avatar conversion
                // above has already run.
                if (StringUtils.isNotEmpty(userUuid)) {
                    MinePinsRouter.openGiftWall(userUuid, objImgUrl, nickName)
                }
            }
            //主播申请
            "hostApply" -> {
                val currentActivity = ActivityUtils.getTopActivity()
                currentActivity?.run {
                    MinePinsRouter.openHostApply()
                }
            }
            "girlWithDrawGuide" -> {
                if (AccountHelper.isFemale()) {
                    val currentActivity =
                        runCatching { ActivityUtils.getTopActivity() }.getOrNull()
                    currentActivity.runIfActivityActive {
                        // Only XBaseActivity supplies the loading indicator and lifecycleScope
                        // used here.
                        if (currentActivity is XBaseActivity) {
                            // Loading is shown before the request and hidden on both the success
                            // and error paths, so the indicator is cleared either way.
                            currentActivity.lifecycleScope.requestWithError({
                                currentActivity.showLoading()
                                val bean = mineRepository.requestGirlWithDrawGuideInfo()
                                currentActivity.hideLoading()
                                // The guide dialog appears only for a non-null bean whose isValid
                                // returns true.
                                if (bean?.isValid() == true) {
                                    GirlFirstWithdrawGuideDialog.newInstance(bean)
                                        .showDialog(currentActivity.supportFragmentManager.beginTransaction())
                                }
                            }, {
                                currentActivity.hideLoading()
                                true
                            })
                        }
                    }
                }
            }
            "certification" -> if (AppAccountBean.get().userAuthInfo?.isAvatarAuth == true) {
                if (AppAccountBean.get().isLiveDetectionAuthType) {
                    TimoToast.show(R.string.LC)
                } else {
                    TimoToast.show(R.string.MC)
                }
            } else {
                if (AppAccountBean.get().isLiveDetectionAuthType) {
                    MinePinsRouter.launchAvatarCertification()
                } else {
                    if (AppAccountBean.get().isRealPerson) {
                        TimoToast.show(R.string.MC)
                    } else {
                        MinePinsRouter.launchAvatarCertification()
                    }
                }
            }

            //活体检测
            "livenessCertification" -> {
                MinePinsRouter.openRealCertificationGuide()
            }
            //声纹采集
            "voiceSignRecord" -> {
                val currentActivity = ActivityUtils.getTopActivity()
                currentActivity?.runIfActivityActive {
                    val ctx = it
                    if (ctx is XBaseActivity) {
                        ctx.lifecycleScope.requestWithError({
                            ctx.showLoading()
                            // The voice state result is not read; the record screen opens only
                            // after this request returns without error.
                            mineRepository.requestVoiceState()
                            ctx.hideLoading()
                            MinePinsRouter.openRecordAudio(
                                ctx,
                                "",
                                999,
                                true
                            )
                        }, {
                            // On error only the loading indicator is cleared, and the record
                            // screen is not opened.
                            ctx.hideLoading()
                            return@requestWithError false
                        })
                    }
                }
            }
            //申诉
            "appeal" -> {
                val currentActivity = ActivityUtils.getTopActivity()
                currentActivity?.run {
                    currentActivity.runIfActivityActive {
                        val ctx = it
                        if (ctx is XBaseActivity) {
                            // Uses request rather than requestWithError, so this branch supplies
                            // no error handler of its own.
                            ctx.lifecycleScope.request(
                                {
                                    val appealCheckBean =
                                        mineRepository.requestAppealCheck(id ?: "")
                                    // Only a value of -1 leads to the appeal form. Any other
                                    // value, or 0 when the check returns null, goes to the result
                                    // page.
                                    if (appealCheckBean != null && appealCheckBean.value == -1) {
                                        //进入申述页面
                                        mineProtocolService.startUserAppealActivity(ctx, id ?: "")
                                    } else {
                                        //进入申述结果页面
                                        mineProtocolService.startUserAppealResultActivity(
                                            ctx, appealCheckBean?.value ?: 0
                                        )
                                    }
                                },
                            )
                        }
                    }
                }
            }
            //意见反馈
            "feedback" -> {
                // This reads the same "id" key as the shared id, with an empty-string fallback.
                val orderId = paramMap["id"] ?: ""
                // source stays -1 unless the parameter parses as an Int.
                var source = -1
                paramMap["source"]?.toIntOrNull()?.let {
                    source = it
                }
                val currentActivity = ActivityUtils.getTopActivity()
                if (currentActivity is FragmentActivity) {
                    MineCustomerServiceFeedbackActivity.start(currentActivity, source, orderId)
                }
            }
            //意见反馈列表
            "feedbackHistory" -> {
                var source = -1
                paramMap["source"]?.toIntOrNull()?.let {
                    source = it
                }
                val currentActivity = ActivityUtils.getTopActivity()
                if (currentActivity is FragmentActivity) {
                    // The history entry reuses the feedback activity, passing an empty order id
                    // and true as the extra flag.
                    MineCustomerServiceFeedbackActivity.start(
                        currentActivity,
                        source,
                        "",
                        true,
                    )
                }
            }
            //客服
            "customerServices" -> {
                // This starts from the application context instead of the top activity, so it does
                // not depend on a current screen.
                val intentBuilder = HbIntentBuilder(
                    BaseOptApplication.getContext(), MineCustomerServicesActivity::class.java
                )
                intentBuilder.startActivity2()
            }
        }
    }
}
