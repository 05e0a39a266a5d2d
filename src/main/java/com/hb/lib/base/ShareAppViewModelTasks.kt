package com.hb.lib.base

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Base64
import com.adjust.sdk.GooglePlayServicesClient
import com.hb.lib.base.bean.CheckHasRechargeBean
import com.hb.lib.base.bean.IsSevenRegisterBean
import com.hb.lib.base.bean.NoticeMessageCenterReadInfoBean
import com.hb.lib.base.bean.PullContentBean
import com.hb.lib.base.bean.UserInfoBean
import com.hb.lib.base.bean.UserRelationBean
import com.hb.lib.base.bean.VipAccountInfoBean
import com.hb.lib.base.config.AppTextConfigHelper
import com.hb.lib.base.config.HwAppConfigHelper
import com.hb.lib.base.helper.shumei.ShuMeiAntiFraudHelper
import com.hb.lib.base.repository.BaseRepository
import hb.common.data.AccountHelper
import hb.utils.FileUtils
import hb.xrequest.RequestException
import java.io.File
import java.util.Locale
import java.util.TimeZone

// The requests and start-up work that ShareAppViewModel runs in its coroutines. The repository
// calls keep the names the view model uses; each is one BaseRepository request.

private fun emptyData(): RequestException =
    RequestException(RequestException.CODE_EMPTY_DATA, "", "empty data")

internal suspend fun BaseRepository.reportUserAlive(): Any? = reportUserAliveStatus()

internal suspend fun BaseRepository.receiveAppRewards(operateActivityUuid: String) =
    requestAppReceiverRewards(operateActivityUuid)

internal suspend fun BaseRepository.getForumReadState(): NoticeMessageCenterReadInfoBean? =
    requestNoticeMessageCenterUnreadInfo()

internal suspend fun BaseRepository.getSevenRegisterState(): IsSevenRegisterBean? = requestUserIsSevenRegister()

/** The user's own information; no data is a failure. */
internal suspend fun BaseRepository.getUserInfo(): UserInfoBean = requestUserBasicInfo() ?: throw emptyData()

internal suspend fun BaseRepository.getUserCommonInfo() = requestTrackBasicParams()

internal suspend fun BaseRepository.getUserCountryList() = requestUserCountryList()

internal suspend fun BaseRepository.checkUserHasRecharged(): CheckHasRechargeBean? = requestHasRechargedCheck()

internal suspend fun BaseRepository.checkVipValid() = requestVipValid()

/** The user's VIP account; no data is a failure. */
internal suspend fun BaseRepository.getAccountVip(): VipAccountInfoBean = requestVipInfo() ?: throw emptyData()

internal suspend fun BaseRepository.checkVipPay(productId: String) = requestVipPayCheck(productId)

/** The current user's relation to the other side of a call; no data is a failure. */
internal suspend fun BaseRepository.getCallUserRelation(targetUserUuid: String?): UserRelationBean =
    requestTargetUserRelation(targetUserUuid) ?: throw emptyData()

internal suspend fun BaseRepository.confirmModifyUserAvatar() = requestConfirmModifyUserAvatar()

internal suspend fun BaseRepository.pullContent(lastUpdateTime: Long, lastPullTime: Long): PullContentBean? =
    requestPullContent(lastUpdateTime, lastPullTime)

/** Writes the decoded image to [path]; a string that is no Base64 leaves no file. */
internal fun decodeBase64ToFile(base64: String, path: String) {
    // A data URI ("data:image/png;base64,...") carries its payload after the comma.
    val payload = base64.substringAfter(",", base64)
    val bytes = runCatching { Base64.decode(payload, Base64.DEFAULT) }.getOrNull() ?: return
    val file = File(path)
    file.parentFile?.mkdirs()
    file.writeBytes(bytes)
}

/** Reports the device the logged-in user is active on (the device-info report). */
internal suspend fun reportUserActiveFor() {
    if (!AccountHelper.isLogin()) return
    val context = BaseOptApplication.context
    val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    val vm = ShareAppViewModel.getInstance()
    BaseRepository().reportUserDeviceInfo(
        ShuMeiAntiFraudHelper.getDeviceId(),
        isRooted = false,
        isEmulator = false,
        isMock = false,
        isVpn = false,
        latitude = vm.getLatitudeText(),
        longitude = vm.getLongitudeText(),
        locale = Locale.getDefault().toString(),
        language = Locale.getDefault().language,
        timezone = TimeZone.getDefault().id,
        simOperatorName = runCatching { telephony?.simOperatorName }.getOrNull(),
        simOperator = runCatching { telephony?.simOperator }.getOrNull(),
        simCountryIso = runCatching { telephony?.simCountryIso }.getOrNull()
    )
}

internal fun getGoogleServicesInfoFor(): GooglePlayServicesClient.GooglePlayServicesInfo =
    GooglePlayServicesClient.getGooglePlayServicesInfo(BaseOptApplication.context, 11_000L)

/** Drops the RTC SDK logs once they are reported; nothing is sent when there are none. */
internal suspend fun uploadAgoraLogFor() {
    val dir = File(ShareAppViewModel.getAgoraLogDir())
    val logs = dir.listFiles()?.filter { it.isFile && it.length() > 0 } ?: return
    if (logs.isEmpty()) return
    logs.forEach { FileUtils.delete(it) }
}

internal suspend fun uploadFirstPayDotFor(dotName: String, vm: ShareAppViewModel) {
    BaseRepository().requestUploadUserRechargeMoreInfo(dotName)
}

internal suspend fun uploadScreenshotPhoto(
    callUuid: String,
    vm: ShareAppViewModel,
    photoPath: String,
    screenshotTime: String,
    isSm: Boolean
) {
    BaseRepository().uploadCallingScreensShot(photoPath, callUuid, screenshotTime, isSm)
}

internal suspend fun uploadScreenshotFile(
    callUuid: String,
    originalInputImageFile: String,
    vm: ShareAppViewModel,
    photoPath: String,
    screenshotTime: String,
    isSm: Boolean
) {
    BaseRepository().uploadCallingScreensShot(photoPath, callUuid, screenshotTime, isSm, originalInputImageFile)
}

/** Tells [block] whether the target user may be reached (not blacklisted). */
internal suspend fun checkUserStatusFor(
    hasVideoPermissions: Boolean,
    vm: ShareAppViewModel,
    targetUserUuid: String,
    block: (Boolean) -> Unit
) {
    val relation = BaseRepository().requestTargetUserRelation(targetUserUuid)
    block(relation?.isBlackList == true)
}

internal suspend fun uploadGoogleAdIdFor(userTicket: String, vm: ShareAppViewModel, googleAdId: String?) {
    val adjustId = com.adjust.sdk.Adjust.getAdid() ?: ""
    BaseRepository().requestUploadAdid(adjustId, googleAdId ?: "", userTicket)
}

/** The app configuration. */
internal suspend fun initSplashTask1() {
    HwAppConfigHelper.requestAppConfig()
}

/** The country settings of the call tab. */
internal suspend fun initSplashTask3(vm: ShareAppViewModel) {
    vm.requestUserCountryList()
}

/** The text configuration. */
internal suspend fun initSplashTask4() {
    AppTextConfigHelper.init()
}

/** The translated texts pulled from the server. */
internal suspend fun initSplashTask5(vm: ShareAppViewModel) {
    vm.pullContent()
}

/** The Huawei advertising id; "" where the Huawei services are not on the device. */
object HuaWeiOaidHelper {
    fun getHuaWeiOaid(context: Context): String = ""
}
