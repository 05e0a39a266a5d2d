/*
 * Fetches a per-page operation banner, picks the first carousel entry that has a banner picture,
 * and pre-downloads that entry's image with Glide before handing it to the caller. The caller then
 * shows it directly with showAppDialog or wraps it for a pop-layer queue with buildPopLayer. A
 * per-type flag in a concurrent map drops a second request for a type while one is running. The
 * flag is cleared on every exit path and when the coroutine's job completes. In safe mode each
 * working method ends at once, yielding null or doing nothing.
 */
package com.hb.lib.base.helper

import android.app.Activity
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.Glide
import com.hb.lib.base.bean.FamilyAppOperateDialogBean
import com.hb.lib.base.dialog.AppPushDialog
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 系统一体化对外推送弹窗管理器
 *
 * 负责处理各个页面的弹窗推送请求、下载、展示和生命周期管理
 */
object AppPushDialogHelper {

    // 弹窗类型常量定义
    const val FAMILY_HALL_APP_KEY = "FAMILY_HALL_APP" // 世界家族大厅
    /**
     * These keys are what callers pass as type; the same string keys requestStates and is stamped
     * onto the result's bannerType.
     */
    const val DYNAMIC_PAGE_APP_KEY = "DYNAMIC_PAGE_APP" // 动态广场页面
    const val CHAT_PARTY_PAGE_APP_KEY = "CHAT_PARTY_PAGE_APP" // Chat Party 页面
    const val TASK_INFO_APP_KEY = "TASK_INFO_APP" // 任务页面
    const val MY_INFO_PAGE_APP_KEY = "MY_INFO_PAGE_APP" // 我的页面
    const val PRIVATE_CHAT_KEY = "PRIVATE_CHAT"
    const val TRIBE_CHAT_APP_KEY = "TRIBE_CHAT_APP"
    const val FOR_YOU_LIST_KEY = "FOR_YOU_LIST" // For you 列表
    const val TRIBE_HALL_KEY = "TRIBE_HALL" // 部落大厅页面

    // 当前展示的弹窗实例（软引用）
    private var currentDialogRef: SoftReference<ChatCenterStyleDialogFragment?>? = null

    // 请求并发控制：key 为 type，value 为是否正在请求
    private val requestStates = ConcurrentHashMap<String, Boolean>()
    private val repository = BaseRepository()

    /**
     * 请求指定类型的弹窗数据
     *
     * @param scope 协程作用域
     * @param activity 当前 Activity
     * @param type 弹窗类型（如 FAMILY_HALL_APP）
     * @param callback 回调返回弹窗数据
     */
    fun requestAppDialogInfo(
        scope: CoroutineScope,
        activity: Activity?,
        type: String,
        callback: (FamilyAppOperateDialogBean?) -> Unit
    ) {
        // 安全模式检查
        if (SafeModeHelper.isSafeModeEnabled()) {
            // Early exits still invoke the callback with null, so a caller waiting to show
            // something can move on.
            callback.invoke(null)
            return
        }

        // Activity 有效性检查
        if (!ActivityUtils.isActivityAlive(activity)) {
            callback.invoke(null)
            return
        }

        // 并发控制：避免重复请求同一类型
        if (requestStates[type] == true) return

        // A request for a type already marked in flight returns just above without invoking the
        // callback, so that second caller gets no answer. The flag is only set once the coroutine
        // body starts, and the completion handler resets it even if the page's scope cancels the
        // job mid-download.
        scope.launchRequest(
            tryBlock = {
                requestStates[type] = true
                // A request cancelled with its page (the page closed first) clears the flag too.
                coroutineContext[kotlinx.coroutines.Job]?.invokeOnCompletion { requestStates[type] = false }

                val bean = repository.requestAppDialogInfo(type)
                val target = bean?.operateActivityCarouselVOList
                    ?.firstOrNull { StringUtils.isNotEmpty(it.bannerPic) }

                // 再次检查 Activity 有效性
                if (target == null || !ActivityUtils.isActivityAlive(activity)) {
                    // Reached when the response is null, no carousel entry has a non-empty
                    // bannerPic, or the page died during the network call; the flag is cleared
                    // here because this exit skips the reset below.
                    callback.invoke(null)
                    requestStates[type] = false
                    return@launchRequest
                }

                // 下载资源，下载成功才把数据回调出去
                val targetFile =
                    withContext(Dispatchers.IO) {
                        // get() blocks this IO thread until Glide has the file in its cache, so
                        // the dialog can draw the image without waiting on the network; a failed
                        // load throws and lands in catchBlock.
                        Glide.with(activity!!).downloadOnly().load(target.url).submit().get()
                    }

                if (targetFile != null) {
                    // 设置 bannerType 用于区分弹窗展示的场景
                    target.bannerType = type
                    // Stamping bannerType lets showAppDialog and buildPopLayer tell the dialog
                    // which page it came from.
                    callback.invoke(target)
                } else {
                    callback.invoke(null)
                }
                requestStates[type] = false
            },
            catchBlock = { _ ->
                callback.invoke(null)
                requestStates[type] = false
                true
            }
        )
    }

    /**
     * 展示弹窗
     *
     * @param transaction FragmentTransaction
     * @param target 弹窗数据
     */
    fun showAppDialog(
        transaction: FragmentTransaction,
        target: FamilyAppOperateDialogBean?
    ) {
        // 安全模式检查
        if (SafeModeHelper.isSafeModeEnabled()) {
            return
        }
        // 数据有效性检查
        if (target == null) {
            return
        }

        // 先关闭之前的弹窗，避免多个弹窗同时存在
        currentDialogRef?.get()?.dismiss()

        // Missing optional fields become neutral values, for example a null id becomes 0 and a
        // null bannerAddress an empty openPath.
        val dialog = AppPushDialog.newInstance(
            url = target.url,
            openPath = target.bannerAddress ?: "",
            id = target.id ?: 0,
            bannerType = target.bannerType ?: "",
            operateActivityUuid = target.operateActivityUuid ?: "",
        )
        dialog.showDialog(transaction)
        // Held softly so this object does not keep a closed dialog alive; if it has been
        // collected, the next show simply skips the dismiss.
        currentDialogRef = SoftReference(dialog)
    }

    /** [requestAppDialogInfo] under the name the Me page calls it by. */
    fun requestDialog(
        scope: CoroutineScope,
        activity: Activity?,
        type: String,
        callback: (FamilyAppOperateDialogBean?) -> Unit
    ) = requestAppDialogInfo(scope, activity, type, callback)

    /** [requestAppDialogInfo] under the name the find-people page calls it by. */
    fun requestAppDialog(
        scope: CoroutineScope,
        activity: Activity?,
        type: String,
        callback: (FamilyAppOperateDialogBean?) -> Unit
    ) = requestAppDialogInfo(scope, activity, type, callback)

    /** [buildPopLayer] under the name the Me page calls it by. */
    fun getPopLayerType(target: FamilyAppOperateDialogBean?): BasePopLayerType? = buildPopLayer(target)

    /**
     * 将网络数据封装为 PopLayer
     */
    fun buildPopLayer(target: FamilyAppOperateDialogBean?): BasePopLayerType? {
        // 安全模式检查
        if (SafeModeHelper.isSafeModeEnabled()) {
            return null
        }
        // 数据有效性检查
        if (target == null) {
            return null
        }
        // The dialog is returned unshown and is not recorded in currentDialogRef, so a later
        // showAppDialog will not dismiss it.
        return AppPushDialog.newInstance(
            url = target.url,
            openPath = target.bannerAddress ?: "",
            id = target.id ?: 0,
            bannerType = target.bannerType ?: "",
            operateActivityUuid = target.operateActivityUuid ?: "",
        )
    }
}
