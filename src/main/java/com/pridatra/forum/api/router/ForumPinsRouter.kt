/*
 * Gathers the entry points for opening forum screens: topic pages, topic lists, the notice center,
 * post details, a user's post list, image preview and edit, and the publish page. Most methods
 * take an intent builder from ForumProtocolService, put extras under the key constants declared
 * here and start the screen, so the receiving screens must read the same key strings. Publishing
 * takes a longer path. It records a tracking event and wraps the launch in a Runnable. It then
 * resolves the top activity and requests permissions. For a logged-in user it also runs a liveness
 * check, showing a loading state, before the Runnable runs. One liveness error status turns into a
 * dialog that routes to certification.
 */
package com.pridatra.forum.api.router

import android.app.Activity
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.hb.lib.base.bean.ForumTopicBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.router.service.RelationService
import com.hb.lib.base.router.service.protocol.ForumRelationService
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.XPermissionsHelper
import com.pridatra.forum.api.bean.ForumShuBean
import com.pridatra.forum.api.protocol.ForumProtocolService
import com.pridatra.forum.api.repository.ForumPinsRepository
import com.protocol.core.ProtocolFactory

import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.xrequest.RequestException
import hb.xrequest.launchSafely
import hb.xstatic.core.XBaseActivity
import hb.xstyle.xdialog.XDialog

object ForumPinsRouter {
    /**
     * These key strings are shared with the launched screens; changing a value breaks whichever
     * screen reads it.
     */
    const val CHOOSE_MODE_KEY = "chooseModeKey"
    const val POST_UUID_KEY = "postUuidKey"
    const val POST_BEAN_KEY = "postBeanKey"
    const val IS_FROM_COMMENT = "isFromComment"
    const val COMMENT_UUID_KEY = "commentUuidKey"
    const val POS = "pos"
    /**
     * DATA carries the preselected topic in openTopicList and the image list in the two edit-image
     * launchers.
     */
    const val DATA = "data"
    const val DEL_IMG_EVENT = "delImgEvent"
    const val CAN_DEL_EVENT = "canDelEvent"
    const val CAN_DOWNLOAD_EVENT = "canDownloadEvent"
    const val IS_FROM_PERSONAL = "isFromPersonal"
    const val TARGET_USER_UUID = "targetUserUuid"
    const val TARGET_ACCOST_ENABLE = "targetAccostEnable"
    const val USER_UUID_KEY = "userUuidKey"
    const val USER_NAME_KEY = "userNameKey"
    const val TOPIC_NAME_KEY = "topicNameKey"
    const val POST_IMAGE_KEY = "postImageKey"
    const val TOPIC_UUID_KEY = "topicUuidKey"
    const val FAMILY_ID = "familyId"
    const val TRIBE_ID = "tribeId"
    const val CONTENT_KEY = "contentKey"
    const val INVITE_LINK_TITLE = "inviteLinkTitle"
    const val INVITE_LINK_URL = "inviteLinkUrl"
    const val STAY_POST_KEY = "stayPostKey"
    const val SHARE_SCENE = "shareScene"
    const val POST_SOURCE_KEY = "postSourceKey"


    /**
     * Created on first use and kept for the object's lifetime. It is only used for checkLiveness.
     */
    private val feedCacheRepository by lazy {
        ForumPinsRepository()
    }

    /**
     * Resolved once on first use, so every navigation method shares the instance returned then.
     */
    private val protocolService by lazy { ProtocolFactory.getInstance().getService(ForumProtocolService::class.java) }

    /**
     * Unlike protocolService, this is looked up from ProtocolFactory again on every read.
     */
    @JvmStatic
    val relationService: RelationService?
        get() = ProtocolFactory.getInstance().getService(ForumRelationService::class.java)

    /**
     * 先申请权限，通过后再走登录/活体校验
     */
    private fun requestPermissionThenLaunch(activity: Activity?, launchBlock: Runnable) {
        // Only a FragmentActivity gets the permission request. For any other activity, or null,
        // nothing launches.
        if (activity is FragmentActivity) {
            XPermissionsHelper.requestPermission(activity, { launchIfLoggedIn(activity, launchBlock) })
        }
    }

    /**
     * 如已登录，先请求活体，再执行launchBlock里的跳转；未登录直接执行launchBlock
     */
    private fun launchIfLoggedIn(topActivity: Activity, launchBlock: Runnable) {
        // A logged-out user skips the liveness check and launches at once.
        if (!AccountHelper.isLogin()) {
            return launchBlock.run()
        }
        // A logged-in user whose top activity is not an XBaseActivity gets neither the check nor
        // the launch.
        if (topActivity is XBaseActivity) {
            // launchBlock runs only if checkLiveness returns without throwing. A RequestException
            // goes to the second lambda, which hides the loading state itself.
            topActivity.lifecycleScope.launchSafely({
                topActivity.showLoading()
                feedCacheRepository.checkLiveness()
                launchBlock.run()
                topActivity.hideLoading()
            }) {
                handleLivenessError(topActivity, it)
            }
        }
    }

    /**
     * Returns true only for status B02025, after showing the certification dialog. For any other
     * status it returns false, and the publish page stays unopened.
     */
    private fun handleLivenessError(activity: XBaseActivity, response: RequestException): Boolean {
        activity.hideLoading()
        return when (response.responseStatus) {
            "B02025" -> {
                runIfActivityActive(activity) { ca ->
                    showLivenessDialog(activity, response, ca)
                }
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * The server's responseMsg becomes the dialog message, and confirming routes to
     * livenessCertification.
     */
    private fun showLivenessDialog(activity: Activity, response: RequestException, ca: Activity) {
        XDialog.builder(activity).title(R.string.liveness_dialog_title).message(response.responseMsg)
            .positiveButton(R.string.liveness_dialog_confirm) { dialog, which ->
                openLivenessCertification(activity, dialog, which)
            }.negativeButton().build()
            .show()
    }

    private fun openLivenessCertification(activity: Activity, dialog: DialogInterface, which: Int) {
        RouterLaunch.launch(activity, "m=personal&a=livenessCertification")
    }

    /**
     * The topic extra is added only when topicInfo is non-null, while null invite link values are
     * still passed to putString.
     */
    private fun launchPublishActivity(
        image: String,
        content: String,
        inviteLinkTitle: String?,
        inviteLinkUrl: String?,
        stayPost: Boolean,
        shareScene: String,
        topicInfo: ForumTopicBean?
    ) {
        val intentBuilder = protocolService.go2ForumNewPublishActivity()
        topicInfo?.let {
            intentBuilder.putObject(TOPIC_NAME_KEY, it)
        }
        intentBuilder.putString(POST_IMAGE_KEY, image)
            .putString(CONTENT_KEY, content)
            .putString(INVITE_LINK_TITLE, inviteLinkTitle)
            .putString(INVITE_LINK_URL, inviteLinkUrl)
            .putBoolean(STAY_POST_KEY, stayPost)
            .putString(SHARE_SCENE, shareScene)
            .startActivity2()
    }

    fun handleImage(image: String = "") {
    }

    fun openTopic(topicInfo: ForumTopicBean) {
        protocolService.go2ForumTopicActivity().putObject(TOPIC_NAME_KEY, topicInfo).startActivity2()
    }

    fun openTopicList(
        chooseMode: Boolean = false,
        bean: ForumTopicBean? = null,
        activity: Activity? = null,
        requestCode: Int = 0
    ) {
        // Choose mode starts the list for a result, so it needs an activity and returns without
        // doing anything when there is none. Outside choose mode, activity, bean and requestCode
        // are ignored.
        if (chooseMode) {
            activity ?: return
            protocolService.go2ForumTopicListActivity()
                .putBoolean(CHOOSE_MODE_KEY, chooseMode)
                .apply {
                    bean?.run { putObject(DATA, this) }
                }
                .startActivityForResult(activity, requestCode)
        } else {
            protocolService.go2ForumTopicListActivity().startActivity2()
        }
    }

    fun openNoticeCenter() {
        protocolService.go2NoticeMessageCenterActivity().startActivity2()
    }

    /**
     * Looked up again on each call. obtainForumService, getPinsServices and pinsService all
     * delegate here.
     */
    fun getPinsService(): ForumPinsService {
        return ProtocolFactory.getInstance().getService(ForumPinsService::class.java)
    }

    fun obtainForumService(): ForumPinsService = getPinsService()

    fun getPinsServices(): ForumPinsService = getPinsService()

    val pinsService: ForumPinsService
        /**
         * Without this JvmName, the property getter's JVM name would clash with the getPinsService
         * function above.
         */
        @JvmName("pinsServiceValue") get() = getPinsService()

    @JvmStatic
    fun getForumRelationService(): RelationService? = relationService

    fun openPublishPage() {
        launchForumPublishActivity()
    }

    fun openPublish(image: String) {
        launchForumPublishActivity(image = image)
    }

    fun openPostDetail(bean: ForumShuBean) {
        openPostDetailsBean(bean)
    }

    fun startForumDetail(bean: ForumShuBean) {
        openPostDetailsBean(bean)
    }

    /** Full-screen preview of images, starting at index; download allowed, nothing deleted. */
    @JvmStatic
    fun openImagePreview(images: List<String>, input: Int = 0) {
        // ArrayList(images) copies the list, so the caller's list is left untouched.
        startEditImage(ArrayList(images), input)
    }

    @JvmStatic
    fun previewImages(images: List<String>, index: Int) {
        startEditImage(ArrayList(images), index)
    }

    /**
     * Opens in preview mode: deletion is off, download is on, and the screen is started without a
     * result.
     */
    @JvmStatic
    fun startEditImage(
        data: ArrayList<String>?,
        position: Int,
        isFromPersonal: Boolean = false,
        targetUserUuid: String = "",
        targetAccostEnable: Boolean = false,
    ) {
        protocolService.go2ForumEditImageActivity()
            .putInt(POS, position)
            .putStringList(DATA, data)
            .putBoolean(DEL_IMG_EVENT, false)
            .putBoolean(CAN_DEL_EVENT, false)
            .putBoolean(CAN_DOWNLOAD_EVENT, true)
            .putBoolean(IS_FROM_PERSONAL, isFromPersonal)
            .putBoolean(TARGET_ACCOST_ENABLE, targetAccostEnable)
            .putString(TARGET_USER_UUID, targetUserUuid)
            .startActivity2()
    }

    /**
     * @param canDelEvent 是否能删除图片
     */
    @JvmStatic
    fun startEditImageInActivity(
        activity: Activity,
        data: ArrayList<String>?,
        position: Int,
        requestCode: Int,
        delImgEvent: Boolean = false,
        isFromPersonal: Boolean = false,
        targetUserUuid: String = "",
        canDelEvent: Boolean = true,
    ) {
        // Opens in edit mode and returns to the caller through requestCode. Download is off here,
        // and delImgEvent and canDelEvent control deletion.
        protocolService.go2ForumEditImageActivity()
            .putInt(POS, position)
            .putStringList(DATA, data)
            .putBoolean(DEL_IMG_EVENT, delImgEvent)
            .putBoolean(CAN_DEL_EVENT, canDelEvent)
            .putBoolean(CAN_DOWNLOAD_EVENT, false)
            .putBoolean(IS_FROM_PERSONAL, isFromPersonal)
            .putString(TARGET_USER_UUID, targetUserUuid)
            .startActivityForResult(activity, requestCode)
    }

    fun openPostDetailsBean(forumBean: ForumShuBean) {
        protocolService.go2ForumDynamicDetailsActivity().putObject(POST_BEAN_KEY, forumBean).startActivity2()
    }

    /**
     * postSource defaults to 7. openPostDetailsFromComment instead defaults to 10000 and also sets
     * IS_FROM_COMMENT.
     */
    fun openPostDetails(postUuid: String, postSource: Int = 7) {
        protocolService.go2ForumDynamicDetailsActivity().putString(POST_UUID_KEY, postUuid)
            .putInt(POST_SOURCE_KEY, postSource)
            .startActivity2()
    }

    fun openPostDetailsFromComment(postUuid: String, postSource: Int = 10000) {
        protocolService.go2ForumDynamicDetailsActivity().putString(POST_UUID_KEY, postUuid)
            .putInt(POST_SOURCE_KEY, postSource)
            .putBoolean(IS_FROM_COMMENT, true)
            .startActivity2()
    }

    fun openUserPosts(userUuid: String, userName: String) {
        // The tracking event is sent before navigation on every call.
        TrackEventBean("btn_ProfilePost_entrance").apply {
            ignoreAdjustTrackPlatform()
        }.let { EventUploadUtils.trackAdjustEvent(it) }

        protocolService.go2ForumPostListActivity()
            .putString(USER_UUID_KEY, userUuid)
            .putString(USER_NAME_KEY, userName)
            .startActivity2()
    }

    fun launchForumPublishActivity(
        topicInfo: ForumTopicBean? = null,
        image: String = "",
        content: String = "",
        inviteLinkTitle: String? = null,
        inviteLinkUrl: String? = null,
        stayPost: Boolean = false,
        shareType: String = "",
    ) {
        // Tracked on every call, even when the permission or liveness step later stops the launch.
        TrackEventBean("btn_PostBtn_entrance").apply {
            ignoreAdjustTrackPlatform()
        }.let { EventUploadUtils.trackAdjustEvent(it) }

        // The launch is deferred so it can run later, from inside the permission callback and,
        // when logged in, after the liveness check.
        val launchBlock = Runnable {
            launchPublishActivity(
                image,
                content,
                inviteLinkTitle,
                inviteLinkUrl,
                stayPost,
                shareType,
                topicInfo
            )
        }
        // If ActivityUtils.P() throws, the result becomes null, and that null is what
        // runIfActivityActive receives.
        val topActivity = try {
            ActivityUtils.P()
        } catch (e: Throwable) {
            null
        }
        runIfActivityActive(topActivity) {
            requestPermissionThenLaunch(topActivity, launchBlock)
        }
    }

    fun publishPost(
        topicInfo: ForumTopicBean? = null,
        image: String = "",
        content: String = "",
        stayPost: Boolean = false,
    ) {
        // Same as launchForumPublishActivity, but with no invite link and the default empty share
        // type.
        launchForumPublishActivity(
            topicInfo = topicInfo, image = image, content = content,
            inviteLinkTitle = null, inviteLinkUrl = null, stayPost = stayPost
        )
    }


}
