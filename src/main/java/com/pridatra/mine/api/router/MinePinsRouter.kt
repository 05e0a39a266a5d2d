/*
 * Opens the pages of the mine module through one MineService looked up from ProtocolFactory, so
 * callers never reference those activities directly. Most entries take a builder from the service,
 * put extras under the string keys declared below, then start the page either plainly or for a
 * result delivered to an Activity or a Fragment. Three lazy singletons are shared by every entry:
 * the service, the pins repository used by both update checks, and the base repository used by the
 * VIP payment flow. Two update paths fetch version data and show AppUpdatePopupView only when the
 * server's latest version is higher than the installed one. The VIP payment flow shows loading,
 * requests a pay URL, then opens the page. The many short aliases near the end forward to these
 * same entries.
 */
package com.pridatra.mine.api.router

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.dialog.AppUpdatePopupView
import com.hb.lib.base.extension.launchViewModelRequest
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.toIntOrDefault
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.router.service.protocol.MineRelationService
import com.hb.lib.base.router.service.protocol.MineTaskRelationService
import com.hb.lib.base.utils.ChatLanguageHelper
import com.hb.lib.base.utils.UpdateUtil
import com.pridatra.mine.api.bean.MineUserVideoInfoBean
import com.pridatra.mine.api.event.MineFemaleIncomeTabChangeEvent
import com.pridatra.mine.api.repository.MinePinsRepository
import com.pridatra.wallet.api.track.WalletShuTrackUtil
import com.protocol.core.ProtocolFactory
import hb.common.data.AccountHelper
import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xstatic.core.XBaseActivity
import hb.xstatic.tools.XEventBus

open class MinePinsRouter {
    companion object {

        /**
         * Kotlin's default lazy is synchronized, so the ProtocolFactory lookup runs once on the
         * first resolveMineService call. Every later navigation reuses that same instance.
         */
        private val MINE_SERVICE_LAZY = lazy { createMineService() }

        /**
         * A single repository instance is shared by checkAppUpdateViaViewModel and
         * requestAppUpdate. It is created on the first resolvePinsRepository call.
         */
        private val PINS_REPOSITORY_LAZY = lazy { createPinsRepository() }

        /**
         * The base repository is only read by launchVipPaymentMethodInternal, through
         * resolveBaseRepository.
         */
        private val BASE_REPOSITORY_LAZY = lazy { createBaseRepository() }

        const val KEY_REMOTE_UUID = "remote_uuid"

        const val KEY_VIDEO_PATH = "video_path"
        /**
         * These values are what the report and certification pages receive. Every report entry
         * puts NUMBER_1 under KEY_DATA and picks its KEY_REPORT_CODE from this list, for example 3
         * for a call, 4 for a post, 7 for a party, 11 for a family. Changing one value changes
         * what the receiving page gets.
         */
        const val NUMBER_1 = 1
        const val NUMBER_2 = 2
        const val NUMBER_3 = 3
        const val NUMBER_4 = 4
        const val NUMBER_5 = 5
        const val NUMBER_6 = 6
        const val NUMBER_7 = 7
        const val NUMBER_8 = 8
        const val NUMBER_9 = 9
        const val NUMBER_10 = 10
        const val NUMBER_11 = 11
        const val NUMBER_12 = 12
        const val NUMBER_13 = 13
        const val CODE_101 = 101
        const val CODE_201 = 201
        const val CODE_301 = 301
        const val CODE_401 = 401
        const val CODE_501 = 501
        const val CODE_601 = 601
        const val CODE_10000 = 10000

        const val OTHER_ONE = 1
        const val OTHER_TWO = 2
        const val OTHER_THREE = 3
        /**
         * Each key is the literal string a target page must read back. Changing a value here
         * silently changes the extra's name and is not caught at compile time.
         */
        const val KEY_REAL_CERTIFICATION_TYPE = "REAL_CERTIFICATION_TYPE"
        const val KEY_SHORT_VIDEO_INFO = "shortVideoInfo"
        const val KEY_DATA = "data"
        const val KEY_POSITION = "position"
        const val KEY_SOURCE_TYPE = "source_type"
        const val KEY_TO_RELATION_SHIP_TAB = "toRelationShipTab"
        const val KEY_CALL_UUID = "callUuid"
        const val KEY_CALL_TYPE = "callType"
        const val KEY_RELATION_TYPE = "relation_type"
        const val KEY_RECHARGE_SCENE_SOURCE = "recharge_scene_source"
        const val KEY_VIP_USER_UUID = "vip_user_uuid"
        const val KEY_REPORTED_UUID = "reportedUuid"
        const val KEY_REPORT_DYNAMIC_POST_ID = "reportDynamicPostId"
        const val KEY_REPORT_TOPIC_NAME = "reportTopicName"
        const val KEY_REPORT_DYNAMIC_COMMENT_ID = "reportDynamicCommentId"
        const val KEY_REPORT_CODE = "reportCode"
        const val KEY_REPORTED_BIZ_ID = "reportedBizId"
        const val KEY_REPORT_CONTENT_ID = "reportContentId"
        const val KEY_REPORT_CONTENT = "reportContent"
        const val KEY_CONFIG_UUID = "configUuid"
        const val KEY_IS_DISCOUNT = "isDiscount"
        const val KEY_DURATION = "duration"
        /**
         * Only openFeedbackDetail uses this key. openCustomerServiceFeedback puts its record id
         * under KEY_DATA instead.
         */
        const val KEY_FEEDBACK_RECORD_ID = "FEEDBACK_RECORD_ID_KEY"
        const val KEY_ORNAMENTS_TYPE_ID = "keyOrnamentsTypeId"
        const val KEY_BUNDLE_SOURCE_PATH = "bundle_source_path"
        const val KEY_BUNDLE_SAVE_PATH = "bundle_save_path"
        const val KEY_FEEDBACK_HISTORY_VISIBLE = "KEY_VISIBLE_FEEDBACK_HISTORY"
        const val KEY_NEED_LOAD_VOICE_URL = "needLoadVoiceUrl"
        const val KEY_FEEDBACK_SOURCE = "feedbackSource"
        const val KEY_REPORT_PHOTO_UPLOAD = "reportPhotoUpload"
        const val KEY_INCOME_TASK_TYPE = "income_task_type"



        /**
         * 从 Fragment 打开图片裁剪页
         * @param requestCode 请求码
         */
        @JvmStatic
        fun openCropImageForFragment(
            fragment: Fragment,
            sourcePath: String,
            requestCode: Int
        ) {
            // fragment.activity is null before attach and after detach, so the guard skips
            // navigation then. The lambda's activity is not used; the result goes back to the
            // fragment itself through startFragmentForResult with requestCode.
            runIfActivityActive(fragment.activity) { activity ->
                resolveMineService()
                    .go2MineCropImageActivity()
                    .putString(KEY_BUNDLE_SOURCE_PATH, sourcePath)
                    .startFragmentForResult(fragment, requestCode)
            }
        }

        /**
         * Reached only through MINE_SERVICE_LAZY, so this lookup does not repeat.
         */
        private fun createMineService(): MineService {
            return ProtocolFactory.getInstance().getService(MineService::class.java)
        }

        /**
         * Called once by PINS_REPOSITORY_LAZY. Other code should use resolvePinsRepository to
         * share the instance.
         */
        private fun createPinsRepository(): MinePinsRepository {
            return MinePinsRepository()
        }


        /**
         * Called once by BASE_REPOSITORY_LAZY.
         */
        private inline fun createBaseRepository(): BaseRepository {
            return BaseRepository()
        }

        /**
         * 打开语言设置页面
         */
        @JvmStatic
        fun openLanguageSettings() {
            // The language page is opened with no extras.
            resolveMineService().go2MineLanguageActivity().startActivity2()
        }

        /**
         * 尚未标记时检查版本，有新版本则在顶部页面弹出更新弹窗，页面不可用时置为 true
         */
        @JvmStatic
        fun checkAppUpdateViaViewModel() {
            // A null or false onlineStatus lets the check run. Once something sets it to true,
            // every later call returns here without any network request.
            if (ShareAppViewModel.getInstance().onlineStatus.value == null
                || ShareAppViewModel.getInstance().onlineStatus.value == false) {
                // The request runs in ShareAppViewModel's scope rather than a page's, so leaving
                // the page does not stop it. The second lambda is the failure callback and only
                // returns true, so a failed fetch leaves onlineStatus untouched and the next call
                // checks again.
                ShareAppViewModel.getInstance().launchViewModelRequest(
                    {
                        val pinsRepository = resolvePinsRepository()
                        val data = pinsRepository.fetchAppUpdate()
                        val currentVersion = AppUtils.getAppVersionCode()
                        // A missing version falls back to -1, which the check below treats as no
                        // update. For example, latest "105" with installed 104 passes, while a
                        // null data gives -1 and shows nothing.
                        val latestVersion = toIntOrDefault(data?.latest_version, -1)
                        if (data != null) {
                            if (latestVersion != -1 && currentVersion < latestVersion) {
                                // A null result here means no popup, and onlineStatus stays unset.
                                val currentActivity = ActivityUtils.P()
                                if (currentActivity != null) {
                                    // The inner runIfActivityActive returns a Boolean that becomes
                                    // shown. That value, not the outer call, decides whether the
                                    // flag below is set.
                                    runIfActivityActive(currentActivity) { activity ->
                                        val shown =
                                            runIfActivityActive(activity) { _ ->
                                                AppUpdatePopupView(activity, data) { url, isForce ->
                                                    UpdateUtil.startUpdate(activity, url, isForce)
                                                }.show()
                                            }
                                        // The flag becomes true only when the inner block reports
                                        // it did not run. After a popup was actually shown the
                                        // flag keeps its old value, so a later call can fetch and
                                        // show again.
                                        if (!shown) {
                                            ShareAppViewModel.getInstance().onlineStatus.value =
                                                true
                                        }
                                    }
                                }
                            }
                        }
                    },
                    { true }
                )
            }
        }

        /**
         * The first call builds the service through the lazy; getMineService, obtainMineService
         * and getMineProvider all return this same instance.
         */
        fun resolveMineService(): MineService {
            return MINE_SERVICE_LAZY.value
        }

        /**
         * The first call creates the repository; both update checks then share it.
         */
        fun resolvePinsRepository(): MinePinsRepository {
            return PINS_REPOSITORY_LAZY.value
        }

        /**
         * 打开客服反馈页面
         */
        @JvmStatic
        fun openCustomerServiceFeedback(
            feedbackRecordId: Long,
            visibleFeedbackHistory: Boolean,
            feedBackSource: Int = 7
        ) {
            // Callers that omit feedBackSource send 7.
            resolveMineService()
                .go2MineCustomerServiceFeedbackActivity()
                .putLong(KEY_DATA, feedbackRecordId)
                .putBoolean(KEY_FEEDBACK_HISTORY_VISIBLE, visibleFeedbackHistory)
                .putInt(KEY_FEEDBACK_SOURCE, feedBackSource)
                .startActivity2()
        }

        /**
         * 打开客服反馈历史记录详情
         *
         */
        @JvmStatic
        fun openFeedbackDetail(feedbackRecordId: Long) {
            // Negative ids return without opening anything, while 0 and positive ids go through.
            // markFeedbackRead reaches this same check.
            if (feedbackRecordId < 0){
                return
            }

            resolveMineService()
                .go2MineCustomerServiceFeedbackDetailActivity()
                .putLong(KEY_FEEDBACK_RECORD_ID, feedbackRecordId)
                .startActivity2()
        }

        /**
         * 打开通用设置页面
         */
        fun openGeneralSetting(){
            // This entry is not @JvmStatic; Java callers reach it through the openMinePins alias
            // below.
            resolveMineService()
                .go2MineGeneralSettingActivity()
                .startActivity2()
        }

        /** The settings' general row: the general settings page. */
        @JvmStatic
        fun openMinePins() = openGeneralSetting()

        /**
         * 打开礼物墙
         */
        @JvmStatic
        fun openGiftWall(userUuid: String, completeAvatarUrl: String, nikeName: String) {
            // These keys are literals not in the constant list, so the gift wall page must read
            // exactly these strings. The nikeName spelling is part of the parameter name only, not
            // the key.
            resolveMineService()
                .go2MineGiftWallActivity()
                .putString("keyUserUuid", userUuid)
                .putString("keyUserNikeName", nikeName)
                .putString("keyUserAvatar", completeAvatarUrl)
                .startActivity2()
        }

        /**
         * 打开短视频页面
         */
        fun openShortVideoMain(shortVideoInfo: MineUserVideoInfoBean) {
            // The bean goes in as a Parcelable, so it must stay Parcelable for this call to
            // compile.
            resolveMineService()
                .go2MineShortVideoMainActivity()
                .putParcelable(KEY_SHORT_VIDEO_INFO, shortVideoInfo)
                .startActivity2()
        }

        /**
         * 勋章墙
         */
        @JvmStatic
        fun openMedal() {
            resolveMineService()
                .go2MineMedalActivity()
                .startActivity2()
        }

        /**
         * 我的饰品页面
         */
        @JvmStatic
        fun openMyCollections(ornamentsTypeId: Int){
            // The type id is passed through unchanged, with no range check.
            resolveMineService()
                .go2MineMyCollectionsActivity()
                .putInt(KEY_ORNAMENTS_TYPE_ID, ornamentsTypeId)
                .startActivity2()

        }

        /**
         * 关系列表
         */
        @JvmStatic
        fun openRelationshipList(type: Int, source: Boolean = false) {
            // The source flag travels under KEY_IS_DISCOUNT; callers that omit it send false.
            resolveMineService()
                .go2MineRelationshipListActivity()
                .putInt(KEY_RELATION_TYPE, type)
                .putBoolean(KEY_IS_DISCOUNT, source)
                .startActivity2()
        }

        /**
         * Unlike the builder entries, the service method starts the page itself, so no extras can
         * be added here.
         */
        @JvmStatic
        fun launchCertification() {
              resolveMineService().launchCertificationActivity()
        }

        /**
         * 跳转实人认证说明页
         */
        fun openRealCertificationGuide() {
            // Certification type 1; openRealCertificationGuideType2 differs only by sending
            // NUMBER_2.
            resolveMineService().go2RealCertificationGuideActivity()
                .putInt(KEY_REAL_CERTIFICATION_TYPE, NUMBER_1)
                .startActivity2()
        }

        /**
         * H5 实人认证入口
         * 打开实人认证说明页,并通过 startActivityForResult 回调结果
         * @param activity 发起跳转的 activity
         * @param h5CallbackId H5 回调 id
         * @param requestCode 请求码
         */
        @JvmStatic
        fun startRealCertificationForH5(activity: Activity, h5CallbackId: String, requestCode: Int) {
            // The H5 callback id rides under a literal key. The result returns to activity's
            // onActivityResult with requestCode, so the H5 side can be answered there.
            resolveMineService().go2RealCertificationGuideActivity()
                .putString("real_cert_callback_id", h5CallbackId)
                .putInt(KEY_REAL_CERTIFICATION_TYPE, NUMBER_1)
                .startActivityForResult(activity, requestCode)
        }

        /**
         * 按账户ID打开用户主页
         * @param accountId 账户ID
         * @param tabPosition tab 位置
         * @param toRelationShipTab 是否打开关系 tab
         */
        @JvmStatic
        fun openUserHomeByAccount(
            accountId: String,
            tabPosition: Int,
            toRelationShipTab: Boolean = false
        ) {
            // isMyself is a plain string comparison with the logged-in id; for example, "123"
            // against a current id of "123" gives true. A null current id never matches, because
            // accountId is non-null.
            val isMyself: Boolean =
                accountId == AccountHelper.getAccountId()
            openUserHome(accountId, isMyself, tabPosition, toRelationShipTab)
        }

        /** The profile of [paramValue] opened from [source] (a chat row's avatar: 201), as [openUserHomeByAccount]. */
        @JvmStatic
        fun openReportByCode(paramValue: String, source: Int) = openUserHomeByAccount(paramValue, source)

        /**
         * 打开用户主页，账户ID为空时不跳转
         */
        @JvmStatic
        fun openUserHome(
            accountId: String?,
            isMyself: Boolean,
            position: Int,
            toRelationShipTab: Boolean = false
        ) {
            // A null or empty id opens nothing. This means openPage, which passes "" when there is
            // no account id, does nothing without a login.
            if (accountId.isNullOrEmpty()) return
            // The account id and self flag use literal keys, while position and the
            // relationship-tab flag use the shared constants.
            resolveMineService().go2MineUserHomeActivity()
                .putString("intent_personal_center_account_id", accountId)
                .putBoolean("intent_personal_my_self", isMyself)
                .putInt(KEY_POSITION, position)
                .putBoolean(KEY_TO_RELATION_SHIP_TAB, toRelationShipTab)
                .startActivity2()
        }

        /** The host (anchor) application: it starts with the certification the host needs. */
        @JvmStatic
        fun openHostApply() {
            // This opens the same certification center as openCertificationCenter.
            resolveMineService().go2MineCertificationCenterActivity().startActivity2()
        }

        /**
         * 打开个人资料页面
         */
        @JvmStatic
        fun openNewMyProfile() {
            // The profile page takes no extras. The overloads that take position, self or source
            // discard them and call this.
            resolveMineService()
                .go2MineNewMyProfileActivity()
                .startActivity2()
        }

        /** The profile page opened from a list row (the game hall's feedback row): position, self, source. */
        @JvmStatic
        fun openNewMyProfile(position: Int, isMyself: Boolean, source: Int) = openNewMyProfile()

        /**
         * 重新授权页面
         */
        @JvmStatic
        fun openReAuthorization() {
            resolveMineService().go2MineReAuthorizateActivity()
                .startActivity2()
        }

        /**
         * 语音录制页面
         * @param activity 用于接收 onActivityResult 回调的 activity
         * @param url 语音地址
         * @param requestCode 请求码
         * @param needLoadVoiceUrl 是否需要加载 url 的语音
         */
        @JvmStatic
        fun openRecordAudio(
            activity: Activity,
            url: String,
            requestCode: Int,
            needLoadVoiceUrl: Boolean = false
        ) {
            // The voice URL is sent under the generic KEY_DATA. The recording result comes back to
            // activity with requestCode.
            resolveMineService().go2MineRecordAudioActivity()
                .putString(KEY_DATA, url)
                .putBoolean(KEY_NEED_LOAD_VOICE_URL, needLoadVoiceUrl)
                .startActivityForResult(activity, requestCode)
        }

        /**
         * 举报通话中的用户
         * @param reportedUuid 被举报的用户id
         * @param callUuid 通话id
         * @param callType 通话类型
         */
        @JvmStatic
        fun openReportForUser(reportedUuid: String, callUuid: String, callType: Int) {
            // This is the only report entry that sets KEY_REPORT_PHOTO_UPLOAD, sending false. It
            // is also the only one that carries the call id and call type.
            resolveMineService().go2MineReportActivity()
                .putString(KEY_REPORTED_UUID, reportedUuid)
                .putString(KEY_CALL_UUID, callUuid)
                .putInt(KEY_DATA, NUMBER_1)
                .putInt(KEY_CALL_TYPE, callType)
                .putInt(KEY_REPORT_CODE, NUMBER_3)
                .putBoolean(KEY_REPORT_PHOTO_UPLOAD, false)
                .startActivity2()
        }

        /**
         * 举报派对
         */
        @JvmStatic
        fun openReportForParty(reportedUuid: String, partyId: String) {
            // Code 7 with the party id as the business id. openReportContent sends the same code
            // and adds only the content id and text.
            resolveMineService().go2MineReportActivity()
                .putString(KEY_REPORTED_UUID, reportedUuid)
                .putInt(KEY_DATA, NUMBER_1)
                .putInt(KEY_REPORT_CODE, NUMBER_7)
                .putString(KEY_REPORTED_BIZ_ID, partyId)
                .startActivity2()
        }

        /**
         * 举报派对中的内容
         * @param reportedUuid 被举报的用户id
         * @param contentId 被举报的内容id
         * @param content 被举报的内容
         */
        @JvmStatic
        fun openReportContent(reportedUuid: String, contentId: String, content: String, partyId: String) {
            // Shares report code 7 and the biz id extra with openReportForParty; only the content
            // extras tell the two apart.
            resolveMineService().go2MineReportActivity()
                .putString(KEY_REPORTED_UUID, reportedUuid)
                .putString(KEY_REPORT_CONTENT_ID, contentId)
                .putString(KEY_REPORT_CONTENT, content)
                .putInt(KEY_DATA, NUMBER_1)
                .putInt(KEY_REPORT_CODE, NUMBER_7)
                .putString(KEY_REPORTED_BIZ_ID, partyId)
                .startActivity2()
        }

        /**
         * 举报动态评论
         * @param reportedUuid 被举报的用户id
         * @param commentId 被举报的动态评论id
         * @param reportCode 举报类型
         */
        @JvmStatic
        fun openReportDynamicComment(
            reportedUuid: String, commentId: String, reportCode: Int = NUMBER_5
        ) {
            // reportCode defaults to NUMBER_5, and a caller may pass any other code through.
            resolveMineService().go2MineReportActivity()
                .putString(KEY_REPORTED_UUID, reportedUuid)
                .putString(KEY_REPORT_DYNAMIC_COMMENT_ID, commentId)
                .putInt(KEY_DATA, NUMBER_1)
                .putInt(KEY_REPORT_CODE, reportCode)
                .startActivity2()
        }

        /**
         * 举报动态
         * @param reportedUuid 被举报的用户id
         * @param postId 被举报的动态id
         * @param topicName 动态的话题名
         */
        @JvmStatic
        fun openReportDynamicPost(reportedUuid: String, postId: String, topicName: String?) {
            // topicName may be null and is put into the bundle as is.
            resolveMineService().go2MineReportActivity()
                .putString(KEY_REPORTED_UUID, reportedUuid)
                .putString(KEY_REPORT_DYNAMIC_POST_ID, postId)
                .putString(KEY_REPORT_TOPIC_NAME, topicName)
                .putInt(KEY_DATA, NUMBER_1)
                .putInt(KEY_REPORT_CODE, NUMBER_4)
                .startActivity2()
        }

        /**
         * 通用举报页面
         * @param reportedUuid 被举报的用户id
         */
        @JvmStatic
        fun openReportDefault(reportedUuid: String) {
            // Report code 1 with no extras beyond the reported id.
            resolveMineService().go2MineReportActivity()
                .putString(KEY_REPORTED_UUID, reportedUuid)
                .putInt(KEY_DATA, NUMBER_1)
                .putInt(KEY_REPORT_CODE, NUMBER_1)
                .startActivity2()
        }

        @JvmStatic
        fun openReportTypeTwo(reportedUuid: String) {
            // This is the same as openReportDefault except for report code 2.
            resolveMineService().go2MineReportActivity()
                .putString(KEY_REPORTED_UUID, reportedUuid)
                .putInt(KEY_DATA, NUMBER_1)
                .putInt(KEY_REPORT_CODE, NUMBER_2)
                .startActivity2()
        }

        /**
         * 举报家族
         */
        @JvmStatic
        fun openFamilyReport(familyUuid: String) {
            // The family uuid is sent under KEY_REPORTED_UUID, the same key user reports use, with
            // code 11. openTribeReport forwards here.
            resolveMineService().go2MineReportActivity()
                .putString(KEY_REPORTED_UUID, familyUuid)
                .putInt(KEY_DATA, NUMBER_1)
                .putInt(KEY_REPORT_CODE, NUMBER_11)
                .startActivity2()
        }

        /**
         * 举报内容
         */
        @JvmStatic
        fun openReportContentCode13(reportedUuid: String, contentId: String, content: String) {
            // Code 13 carries content id and text but, unlike openReportContent, no biz id.
            resolveMineService().go2MineReportActivity()
                .putString(KEY_REPORTED_UUID, reportedUuid)
                .putInt(KEY_DATA, NUMBER_1)
                .putInt(KEY_REPORT_CODE, NUMBER_13)
                .putString(KEY_REPORT_CONTENT_ID, contentId)
                .putString(KEY_REPORT_CONTENT, content)
                .startActivity2()
        }

        @JvmStatic
        fun openReportCode12(reportedUuid: String) {
            // Code 12 with only the reported id.
            resolveMineService().go2MineReportActivity()
                .putString(KEY_REPORTED_UUID, reportedUuid)
                .putInt(KEY_DATA, NUMBER_1)
                .putInt(KEY_REPORT_CODE, NUMBER_12)
                .startActivity2()
        }

        /**
         * 请求app的评价弹窗
         */
        @JvmStatic
        fun requestAppReview() {
            // Any Throwable, including one from the service or the review call, is caught and
            // dropped, so callers never learn that the review request failed.
            try {
                val activity = ActivityUtils.P() ?: return
                runIfActivityActive(activity) { resolvedActivity ->
                    if (resolvedActivity is FragmentActivity) {
                        // lifecycleScope is cancelled when the activity is destroyed, so the
                        // review request does not outlive the page.
                        val coroutineScope = resolvedActivity.lifecycleScope
                        resolveMineService().requestReviewApi(resolvedActivity, coroutineScope) {
                            true
                        }
                    }
                }
            } catch (e: Throwable) {
                // 忽略异常
            }
        }



        /**
         * The first call creates the repository used for the VIP pay URL.
         */
        fun resolveBaseRepository(): BaseRepository {
            return BASE_REPOSITORY_LAZY.value
        }

        /**
         * 跳转设置页面
         */
        @JvmStatic
        fun openSetup() {
            resolveMineService()
                .go2MineSetupActivity()
                .startActivity2()
        }

        /**
         * 已在女性收入页时通过事件切换 tab，否则打开收入页；条件不满足时打开任务中心
         */
        @JvmStatic
        fun openIncomeTask(incomeTask: Int? = -1) {
            // Only accounts that isFemale reports as female can reach the income page; all others
            // open the task center and incomeTask is ignored.
            if (AccountHelper.isFemale()) {
                // If the female income page is already open, a tab-change event is posted instead
                // of starting a second copy of that page.
                val isFemaleIncome = resolveMineService().isInFemaleIncomeActivity()
                if (isFemaleIncome) {
                    // A null argument becomes -1, the same as calling with the default. For
                    // example, openIncomeTask(null) and openIncomeTask() both post -1.
                    XEventBus.post(MineFemaleIncomeTabChangeEvent(incomeTask ?: -1))
                } else {
                    resolveMineService().go2MineIncomeActivity()
                        .putInt(KEY_INCOME_TASK_TYPE, incomeTask ?: -1)
                        .startActivity2()
                }
            } else {
                resolveMineService().go2MineTaskCenterActivity().startActivity2()
            }
        }

        @JvmStatic
        fun launchAvatarCertification() {
            // The service starts the avatar certification page itself, so no extras are passed.
            resolveMineService().launchAvatarCertificationActivity()
        }

        /**
         * 跳转实人认证说明页(类型 2)
         */
        @JvmStatic
        fun openRealCertificationGuideType2() {
            resolveMineService().go2RealCertificationGuideActivity()
                .putInt(KEY_REAL_CERTIFICATION_TYPE, NUMBER_2)
                .startActivity2()
        }

        /**
         * 打开会员充值页面
         * @param rechargeSceneSource 触发会员充值的场景来源
         */
        @JvmStatic
        fun openVipPage(rechargeSceneSource: Int = -1) {
            // The default -1 is sent when the caller gives no scene source; the aliases
            // openVipCenter, toVipCentre and toVipPage all send -1.
            resolveMineService().go2VipPageActivity()
                .putInt(KEY_RECHARGE_SCENE_SOURCE, rechargeSceneSource)
                .startActivity2()
        }

        /**
         * 打开会员充值页面并通过 startActivityForResult 回调结果
         * @param activity 发起跳转的 activity
         * @param requestCode 请求码
         * @param rechargeSceneSource 触发会员充值的场景来源
         */
        @JvmStatic
        fun openVipPageForResult(activity: Activity, requestCode: Int, rechargeSceneSource: Int = -1) {
            // KEY_SOURCE_TYPE is set to true only here, which lets the VIP page tell a for-result
            // launch from a plain one.
            resolveMineService().go2VipPageActivity()
                .putBoolean(KEY_SOURCE_TYPE, true)
                .putInt(KEY_RECHARGE_SCENE_SOURCE, rechargeSceneSource)
                .startActivityForResult(activity, requestCode)
        }

        /**
         * H5 实人认证入口 (类型 2)
         * 打开实人认证说明页,并通过 startActivityForResult 回调结果
         * @param activity 发起跳转的 activity
         * @param h5CallbackId H5 回调 id
         * @param requestCode 请求码
         */
        @JvmStatic
        fun startRealCertificationForH5Type2(
            activity: Activity,
            h5CallbackId: String,
            requestCode: Int
        ) {
            resolveMineService().go2RealCertificationGuideActivity()
                .putString("real_cert_callback_id", h5CallbackId)
                .putInt(KEY_REAL_CERTIFICATION_TYPE, NUMBER_2)
                .startActivityForResult(activity, requestCode)
        }

        /**
         * 跳转背景设置页
         */
        @JvmStatic
        fun openBackgroundSetting() {
            resolveMineService().go2MineBackgroundSettingActivity().startActivity2()
        }

        /**
         * 请求支付链接后跳转会员支付方式页
         */
        @JvmStatic
        fun launchVipPaymentMethod(
            configUuid: String,
            duration: String,
        ) {
            // The activity from ActivityUtils.P() is handed to the guard unchecked; if the block
            // does not run, no loading is shown and no request is made.
            runIfActivityActive(ActivityUtils.P()) { activity ->
                launchVipPaymentMethodInternal(configUuid, duration, activity)
            }
        }

        private fun launchVipPaymentMethodInternal(
            configUuid: String,
            duration: String,
            act: Activity,
        ) {
            // Only XBaseActivity offers showLoading and dismissLoading, so any other activity
            // returns silently and no payment page opens.
            val activity = act as? XBaseActivity ?: return
            // Loading is shown before the request starts, and both the success and failure lambdas
            // below dismiss it.
            activity.showLoading()
            launchRequest(activity.lifecycleScope, {
                // Apart from fixed arguments and the tracking source computed with false, only
                // configUuid comes from the caller.
                val h5Url =
                    resolveBaseRepository().requestH5PayUrl(
                        0x4,
                        null,
                        "0",
                        "3",
                        null,
                        WalletShuTrackUtil.getTrackSource(
                            false),
                        configUuid)
                // A null response gives a null URL and a null Coda flag. The payment page still
                // opens, but those two extras are empty.
                val url = h5Url?.requestUrl
                // Loading is dismissed before navigating, so it does not stay over the next page.
                activity.dismissLoading()
                resolveMineService().go2VipPaymentMethodActivity()
                    .putString(KEY_CONFIG_UUID, configUuid)
                    .putString(KEY_DURATION, duration)
                    .putString("keyQuickPay", url)
                    .putBoolean("keyQuickPayCoda", h5Url?.isCodaPayment)
                    .startActivity2()
            }, {
                // On failure loading is dismissed and no payment page opens; the lambda returns
                // false.
                activity.dismissLoading()
                false
            })
        }

        /**
         * 背包记录页面
         */
        @JvmStatic
        fun openBagRecord() {
            resolveMineService()
                .go2MineBagRecordActivity()
                .startActivity2()
        }

        @JvmStatic
        fun doNothing() {
            //do nothing
        }

        /**
         * 当前账号国家包含在配置的阿语真人认证国家中时返回 true
         */
        fun shouldUseArRealAuth(): Boolean {
            // A null config makes arabicCountryValue null, which fails the emptiness check below
            // and returns false.
            val currentCountry = AppAccountBean.get().country
            val config = AppConfigHelper.getAppConfigInfo()
            val arabicCountryValue = config?.useArRealAuthCountry
            val isFemale = AccountHelper.isFemale()
            // The && chain short-circuits, so contains and currentCountry!! are reached only after
            // both strings passed isNotEmpty. Matching is a substring test; for example, config
            // "SA,AE" with country "AE" gives true.
            return (isFemale &&
                    ChatLanguageHelper.isArabic() &&
                    StringUtils.isNotEmpty(currentCountry) &&
                    StringUtils.isNotEmpty(arabicCountryValue) &&
                    arabicCountryValue?.contains(currentCountry!!) ?: false)
        }

        /**
         * 跳转透明页面(透明activity)
         */
        @JvmStatic
        fun openTransparent() {
            resolveMineService().go2MineTransparentActivity().startActivity2()
        }

        @JvmStatic
        fun openAgencyMessage() {
            resolveMineService().go2MineAgencyMessageActivity().startActivity2()
        }

        /**
         * Unlike MineService, this lookup is not cached, so each call asks ProtocolFactory again
         * and may return null.
         */
        @JvmStatic
        fun getRelationService(): MineRelationService? =
            ProtocolFactory.getInstance().getService(MineRelationService::class.java)

        /** The user's stranger-message setting (closed when the server refuses a message to a stranger). */
        @JvmStatic
        fun getStrangerMsgConfigService(): MineStrangerMsgConfigService =
            ProtocolFactory.getInstance().getService(MineStrangerMsgConfigService::class.java)

        /**
         * This lookup is also uncached and nullable, like getRelationService.
         */
        @JvmStatic
        fun getTaskRelationService(): MineTaskRelationService? =
            ProtocolFactory.getInstance().getService(MineTaskRelationService::class.java)

        /**
         * Returns the same cached instance as resolveMineService.
         */
        @JvmStatic
        fun getMineService(): MineService {
            return resolveMineService()
        }

        /**
         * 认证中心
         */
        @JvmStatic
        fun openCertificationCenter() {
            resolveMineService()
                .go2MineCertificationCenterActivity()
                .startActivity2()
        }

        /**
         * 通用特效预览
         */
        @JvmStatic
        fun openCommonEffectPreview(effectId: String){
            resolveMineService()
                .go2MineCommonEffectPreviewActivity()
                .putString(KEY_DATA, effectId)
                .startActivity2()
        }

        /**
         * 从 Activity 打开图片裁剪页
         */
        @JvmStatic
        fun openCropImageForActivity(activity: Activity, sourcePath: String, requestCode: Int) {
            resolveMineService()
                .go2MineCropImageActivity()
                .putString(KEY_BUNDLE_SOURCE_PATH, sourcePath)
                .startActivityForResult(activity, requestCode)
        }

        // ---- The names other callers use for the entries above ----

        @JvmStatic
        fun obtainMineService(): MineService = resolveMineService()

        /**
         * Another name for the cached MineService.
         */
        @JvmStatic
        fun getMineProvider(): MineService = resolveMineService()

        /** The app-download tasks (told by the install receiver when an app is installed). */
        @JvmStatic
        fun getDownloadService(): MineDownloadService =
            ProtocolFactory.getInstance().getService(MineDownloadService::class.java)

        /**
         * Simply forwards to getRelationService, which means the lookup still happens on every
         * call.
         */
        @JvmStatic
        fun getMineRelationService(): MineRelationService? = getRelationService()

        /**
         * openPersonalPage, openUserHomePage, startPersonPage and startUserProfile all forward to
         * openUserHomeByAccount. toRelationShipTab is left at its default of false.
         */
        @JvmStatic
        fun openPersonalPage(accountId: String, tabPosition: Int) =
            openUserHomeByAccount(accountId, tabPosition)

        @JvmStatic
        fun openUserHomePage(accountId: String, tabPosition: Int) =
            openUserHomeByAccount(accountId, tabPosition)

        @JvmStatic
        fun startPersonPage(accountId: String, tabPosition: Int) =
            openUserHomeByAccount(accountId, tabPosition)

        @JvmStatic
        fun startUserProfile(accountId: String, tabPosition: Int) =
            openUserHomeByAccount(accountId, tabPosition)

        /** The own profile page. */
        @JvmStatic
        fun openPage() = openUserHomeByAccount(AccountHelper.getAccountId() ?: "", 0)

        /**
         * The edit-profile aliases open the same page with no extras.
         */
        @JvmStatic
        fun toEditProfile() = openNewMyProfile()

        /**
         * Opens the setup page, not the general settings page used by openMinePins.
         */
        @JvmStatic
        fun toSetting() = openSetup()

        /**
         * source is left at its default, so the relationship list receives false under
         * KEY_IS_DISCOUNT.
         */
        @JvmStatic
        fun toRelationList(type: Int) = openRelationshipList(type)

        @JvmStatic
        fun openVipCenter() = openVipPage()

        /** A feedback record was tapped: its detail page opens (the record counts as read there). */
        @JvmStatic
        fun markFeedbackRead(feedbackRecordId: Long) = openFeedbackDetail(feedbackRecordId)

        /**
         * The VIP (membership) centre from the Me page's guide; [source] is where it was opened
         * from, [guideShown] whether the guide's dot was still showing.
         */
        @JvmStatic
        fun toMembershipCenter(userId: String?, fromMine: Boolean, source: Int, guideShown: Boolean) =
            openVipPage(source)

        /** The page of the downloaded resources (data), where they can be downloaded again. */
        @JvmStatic
        fun toDataReset() {
            // This entry takes no extras.
            resolveMineService().go2MineDownloadDataActivity().startActivity2()
        }

        /** Edit profile from the Me page ([source] 4); [privacyEnabled] is not needed to open it. */
        @JvmStatic
        fun toEditProfile(source: Int, privacyEnabled: Boolean) = openNewMyProfile()

        @JvmStatic
        fun toVipCentre() = openVipPage()

        @JvmStatic
        fun toVipPage() = openVipPage()

        /** The VIP page for the user [accountUuid] (a profile's more-actions sheet opens it). */
        @JvmStatic
        fun toVipUserPage(accountUuid: String) {
            // Only the user uuid is sent, so the VIP page gets no KEY_RECHARGE_SCENE_SOURCE from
            // this entry.
            resolveMineService().go2VipPageActivity()
                .putString(KEY_VIP_USER_UUID, accountUuid)
                .startActivity2()
        }

        /**
         * Uses the default -1 as the income task type, with the same female and non-female split
         * as openIncomeTask.
         */
        @JvmStatic
        fun openIncomePage() = openIncomeTask()

        @JvmStatic
        fun openTransparentActivity() = openTransparent()

        /**
         * The tribe id becomes the reported uuid of a family report with code 11.
         */
        @JvmStatic
        fun openTribeReport(tribeId: String) = openFamilyReport(tribeId)

        /** Reports the other side of a call (callType 1 video, 2 voice). */
        @JvmStatic
        fun toCallReport(callUuid: String, reportedUuid: String, callType: Int) =
            openReportForUser(reportedUuid, callUuid, callType)

        /**
         * The earnings of a call (the girl's end-of-call sheet, callType 1 video, 2 voice): her
         * income page, where each call's income is listed.
         */
        @JvmStatic
        fun openCallDetail(callUuid: String, conversationId: String, callType: Int) = openIncomeTask()

        /** The language settings page (binding-language entry of the settings). */
        @JvmStatic
        fun openPinsRouter() = openLanguageSettings()

        /**
         * Forwards unchanged to openCropImageForActivity.
         */
        @JvmStatic
        fun startAvatarCrop(activity: Activity, sourcePath: String, requestCode: Int) =
            openCropImageForActivity(activity, sourcePath, requestCode)

        /**
         * 在顶部页面检查应用更新
         */
        @JvmStatic
        fun checkAppUpdateOnActivity(){
            // Returns when there is no activity; otherwise the update check runs only if the guard
            // runs its block.
            val activity = ActivityUtils.P() ?: return
            runIfActivityActive(activity) { resolvedActivity ->
                requestAppUpdate(resolvedActivity)
            }
        }

        /**
         * Unlike checkAppUpdateViaViewModel, this path neither reads nor writes onlineStatus and
         * runs in the activity's lifecycleScope. Leaving the page therefore cancels the fetch.
         */
        private fun requestAppUpdate(activity: Activity) {
            if (activity is FragmentActivity) {
                launchRequest(activity.lifecycleScope, {
                    val pinsRepository = resolvePinsRepository()
                    val data = pinsRepository.fetchAppUpdate()
                    val currentVersion = AppUtils.getAppVersionCode()
                    val latestVersion = toIntOrDefault(data?.latest_version, -1)
                    if (data != null) {
                        // For example, installed 104 with latest 105 goes on to show the popup. A
                        // latest of -1, or installed 105 with latest 105, returns quietly.
                        if (latestVersion == -1 || currentVersion >= latestVersion) {
                            return@launchRequest
                        }
                        AppUpdatePopupView(
                            activity, data
                        ) { url, isForce ->
                            UpdateUtil.startUpdate(activity, url, isForce)
                        }.show()
                    }
                }, {
                    // On failure the lambda returns false and no popup is shown.
                    false
                })
            }
        }
    }
}
