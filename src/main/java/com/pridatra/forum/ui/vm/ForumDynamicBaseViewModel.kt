package com.pridatra.forum.ui.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.ReportReasonBean
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.event.ForumLikePostEvent
import com.pridatra.forum.repository.ForumRepository
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import hb.xstatic.tools.XEventBus

/**
 * What every forum list does with a post: like, follow the poster, delete one's own, report, and
 * tell the server which posts were opened or greeted. Callbacks run only on success.
 */
open class ForumDynamicBaseViewModel(app: Application) : XBaseViewModel(app) {

    protected val baseRepository by lazy { BaseRepository() }

    private val forumRepository by lazy { ForumRepository() }

    /** The report reasons (key and text), once loaded. */
    private val reportReasons = ArrayList<ReportReasonBean>()

    fun getReportReasons(): List<ReportReasonBean> = reportReasons

    fun loadReportReasons(callback: () -> Unit) {
        launchRequest(viewModelScope, {
            reportReasons.clear()
            reportReasons.addAll(baseRepository.requestReportReasons().orEmpty())
            callback()
        }, { true })
    }

    /** Reports a post ([commentType] 4) of [userUuid]; [reasons] are the reason keys, comma separated. */
    fun reportPost(commentType: Int, userUuid: String, reasons: String, postUuid: String) {
        launchRequest(viewModelScope, {
            reasons.split(",").forEach { code ->
                baseRepository.requestAddReport(
                    code.toIntOrNull() ?: 0, userUuid, commentType.toString(), reportedBizId = postUuid
                )
            }
        }, { true })
    }

    /**
     * [callback] gets 1 and the count when the post is liked now, 2 and the count when unliked; then
     * [ForumLikePostEvent] tells the lists that are not resumed.
     */
    fun likePost(postUuid: String, callback: (Int, Int) -> Unit) {
        launchRequest(viewModelScope, {
            val result = forumRepository.likePost(postUuid) ?: return@launchRequest
            callback(if (result.isLike) 1 else 2, result.likeCount)
            XEventBus.post(ForumLikePostEvent(postUuid, result.isLike, result.likeCount))
        }, { true })
    }

    fun followUser(userUuid: String, source: Int, callback: () -> Unit) {
        launchRequest(viewModelScope, {
            forumRepository.followUser(userUuid, source)
            callback()
        }, { true })
    }

    fun deletePost(postUuid: String, callback: () -> Unit) {
        launchRequest(viewModelScope, {
            forumRepository.deletePost(postUuid)
            callback()
        }, { true })
    }

    /** What the user did with a post: [behavior] 1 opened, 2 greeted, 6 shown. */
    fun reportPostBehavior(postUuid: String, behavior: Int) {
        launchRequest(viewModelScope, {
            forumRepository.clickExposureData(postUuid, behavior)
        }, { true })
    }

    /**
     * Loads a post for its page: [success] with the post, [gone] when the server has it no more,
     * [error] when the request failed.
     */
    fun requestDynamicDetail(postUuid: String, success: (ForumDynamicBean) -> Unit, gone: () -> Unit, error: () -> Unit) {
        launchRequest(viewModelScope, {
            val post = forumRepository.getPostDetail(postUuid)
            if (post != null) success(post) else gone()
        }, {
            error()
            true
        })
    }

    fun dismissLoading() = hideLoading()
}
