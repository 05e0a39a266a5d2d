/*
 * Backs the forum feed screens. loadData picks a data source by an integer list type, fetches one
 * page through ForumRepository, drops posts whose supportCurrentVersion returns false, and posts a
 * PagingLoadResult to pagingResult for the UI to observe. Paging state is shared by every list
 * type: pageIndex numbers the pages for types 1 to 3, 5 and 6, while types 4, 7 and 9 page by the
 * postTimeMillis of the last item, kept in lastPostTime. For type 2 the hot topic ranking also
 * goes to topicHotRankFlow, and an operate activity banner may be spliced into a refreshed page.
 * The other methods report exposures and clicks, run the repository's female send-post check, and
 * hold a push dialog state that can be reset.
 */
package com.pridatra.forum.ui.main.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.MobileAds
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.FamilyAppOperateDialogBean
import com.hb.lib.base.bean.ForumTopicBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.extension.safeRequest
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.repository.ForumRepository
import com.pridatra.forum.ui.vm.ForumDynamicBaseViewModel
import hb.common.data.AccountHelper
import hb.kotlin_extension.unsyncLazy
import hb.utils.Loger
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.MutableStateFlow

class ForumHomeViewModel(app: Application) : ForumDynamicBaseViewModel(app) {

    /**
     * Kept so MobileAds.initialize can be given a context when a feed page contains an item with
     * dynamicType 97.
     */
    val appContext = app

    /**
     * 操作活动
     */
    private var operateActivity: OperateActivityBean? = null

    private val repository by lazy {
        ForumRepository()
    }

    /**
     * Starts as an empty list, so collectors see no topics until a ranking request succeeds;
     * loadData for type 2 and requestTopicHotRankList both emit into it.
     */
    val topicHotRankFlow: MutableStateFlow<List<ForumTopicBean>> by unsyncLazy {
        MutableStateFlow<List<ForumTopicBean>>(ArrayList())
    }

    /**
     * Page number for types 1 to 3, 5 and 6, reset to 1 only on refresh. Because it is shared,
     * switching list type without a refresh carries the count over.
     */
    private var pageIndex = 1

    /**
     * Cursor for types 4, 7 and 9. It starts as null and a refresh does not reset it, so
     * Long?.toString() sends the text "null" until a page sets a time; the refresh flag is passed
     * to the repository instead.
     */
    private var lastPostTime: Long? = null

    private val pagingResult = MutableLiveData<PagingLoadResult<ForumDynamicBean>>()

    fun getPagingResult(): MutableLiveData<PagingLoadResult<ForumDynamicBean>> {
        return pagingResult
    }

    /**
     * Only ever set back to null by clearPushDialogState here; pushDialogFlow exposes this same
     * mutable instance, not a read-only view.
     */
    private val pushDialogState = MutableStateFlow<FamilyAppOperateDialogBean?>(null)
    val pushDialogFlow = pushDialogState

    fun clearPushDialogState() {
        safeLaunch(viewModelScope, {
            pushDialogState.value = null
        })
    }

    /**
     * 点击曝光
     * @param postUuids 帖子uuid
     * @param type 类型
     */
    fun reportClickExposure(postUuids: String, type: Int) {
        // Fire-and-forget: nothing uses the response, and the error lambda only returns true.
        safeRequest({
            repository.clickExposureData(postUuids, type)
        }, {
            true
        })
    }

    /**
     * 加载数据
     * @param uuid 用户uuid
     * @param topicUuid 话题uuid
     * @param familyId 家族id
     * @param tribeId 部落id
     */
    fun loadData(
        refresh: Boolean,
        listFragmentType: Int,
        uuid: String,
        topicUuid: String,
        familyId: Long,
        tribeId: Long,
    ) {
        // A refresh shows the loading state and restarts pageIndex, but leaves lastPostTime and
        // operateActivity as they were.
        if (refresh) {
            showLoading()
            pageIndex = 1
        }
        when (listFragmentType) {
            // These three types share one endpoint; the type number is sent as text to select the
            // feed.
            1, 2, 3 -> {
                launchRequest(viewModelScope, {
                    if (2 == listFragmentType) {
                        val list = repository.getTopicHotRankList("0")
                        topicHotRankFlow.emit(list)
                        // Fetched only for type 2 and only when the safe mode listener allows
                        // operations; otherwise it becomes null. It stays in the field between
                        // calls, but it is only inserted on a refresh.
                        operateActivity =
                            if (SafeModeHelper.instance.getCurrentListener().isOperateEnabled()) {
                                baseRepository.getOperateActivity(BaseAppBannerKeyBean.DYNAMIC_PLAZA.value)
                            } else {
                                null
                            }
                    }
                    // Made mutable so the banner item can be inserted in place below.
                    val list =
                        repository.getDynamicList(listFragmentType.toString(), pageIndex)
                            ?.filter {
                                it.supportCurrentVersion()
                            }?.toMutableList()
                    // Any item of dynamicType 97 triggers ad SDK initialization, launched as its
                    // own coroutine so it does not hold up the page result.
                    if (list?.firstOrNull { it.dynamicType == 97 } != null) { //初始化广告
                        safeLaunch(this, {
                            MobileAds.initialize(appContext) {}
                        })
                    }
                    hideLoading()
                    // pageIndex advances only for a non-empty page; a null or empty page is posted
                    // as an empty success with the second flag true.
                    if (list?.isNotEmpty() == true) {
                        pageIndex++
                        val beanOperate = operateActivity
                        // Placement example: with 5 items and list[1] not an ad, the banner goes
                        // to index 2; if list[1] is an ad it goes to index 1, ahead of the ad.
                        // With 2 items whose last is an ad, it goes to index 1 before the ad;
                        // otherwise it is appended.
                        if (refresh && beanOperate != null && !beanOperate.operateActivityCarouselVOList.isNullOrEmpty()) {
                            val itemActiveBean =
                                ForumDynamicBean.converBannerBeanToDynamicBean(beanOperate)
                            if (list.size >= 3) {
                                if (list[1].dynamicType != 97) {
                                    list.add(2, itemActiveBean)
                                } else {
                                    list.add(1, itemActiveBean)
                                }
                            } else {
                                //最后一条是广告时放在广告前面，否则放在最后一条
                                val adItem = list[list.size - 1]
                                if (adItem.dynamicType == 97) {
                                    list.add(list.size - 1, itemActiveBean)
                                }else{
                                    list.add(itemActiveBean)
                                }
                            }
                            // Passing true here matches refresh, since this branch runs only when
                            // refresh is true.
                            pagingResult.value = PagingLoadResult.Success(list, false, true)
                        } else {
                            pagingResult.value = PagingLoadResult.Success(list, false, refresh)
                        }
                    } else {
                        pagingResult.value =
                            PagingLoadResult.Success(emptyList(), true, refresh)
                    }
                }, {
                    // Clearing the stored banner means a later refresh shows none unless a type 2
                    // load fetches it again.
                    hideLoading()
                    operateActivity = null
                    pagingResult.value = PagingLoadResult.Failed(refresh, it.code, it.responseMsg)
                    true
                })
            }

            4 -> {
                safeRequest({
                    // The request is made as the owner only when the profile uuid equals the
                    // signed-in user's uuid.
                    val isOwner = TextUtils.equals(uuid, AccountHelper.getUserUuid())
                    val list = repository.getUserDynamicList(
                        lastPostTime.toString(),
                        isOwner,
                        uuid,
                        refresh
                    )?.filter {
                        it.supportCurrentVersion()
                    }?.toMutableList()
                    hideLoading()
                    // A non-null list counts as a page even when it is empty, and pageIndex still
                    // advances although this type pages by time.
                    if (list != null) {
                        pageIndex++
                        val postTimeMillis = list.lastOrNull()?.postTimeMillis
                        // A null time, from an empty page or an item without one, turns into a
                        // null string. The page is then posted with the second flag true, and
                        // lastPostTime keeps its old value because it is only assigned in the else
                        // branch.
                        if (TextUtils.isEmpty(postTimeMillis?.toString())) {
                            pagingResult.value = PagingLoadResult.Success(list, true, refresh)
                        } else {
                            // Example: if the previous cursor was 1000 and this page also ends at
                            // 1000, the flag is true; if it ends at 900, the flag is false and the
                            // cursor becomes 900.
                            pagingResult.value = if (postTimeMillis == lastPostTime) {
                                PagingLoadResult.Success(list, true, refresh)
                            } else {
                                PagingLoadResult.Success(list, false, refresh)
                            }
                            lastPostTime = postTimeMillis
                        }
                    } else {
                        pagingResult.value =
                            PagingLoadResult.Success(emptyList(), true, refresh)
                    }
                }, {
                    hideLoading()
                    pagingResult.value = PagingLoadResult.Failed(refresh, it.code, it.responseMsg)
                    true
                })
            }

            5 -> {
                safeRequest({
                    // The page number is sent as text. A non-null result, even an empty one,
                    // advances pageIndex with the second flag false.
                    val list = repository.getTopicPostList(
                        topicUuid,
                        pageIndex.toString()
                    )?.filter {
                        it.supportCurrentVersion()
                    }
                    hideLoading()
                    if (list != null) {
                        pageIndex++
                        pagingResult.value = PagingLoadResult.Success(
                            list, false,
                            refresh
                        )
                    } else {
                        pagingResult.value =
                            PagingLoadResult.Success(emptyList(), true, refresh)
                    }
                }, {
                    hideLoading()
                    pagingResult.value = PagingLoadResult.Failed(refresh, it.code, it.responseMsg)
                    true
                })
            }

            6 -> {
                safeRequest({
                    // Pages the same way as type 5, but through the topic feed endpoint.
                    val list = repository.getTopicFeedList(
                        topicUuid,
                        pageIndex.toString()
                    )?.filter {
                        it.supportCurrentVersion()
                    }
                    hideLoading()
                    if (list != null) {
                        pageIndex++
                        pagingResult.value =
                            PagingLoadResult.Success(
                                list,
                                false,
                                refresh
                            )
                    } else {
                        pagingResult.value =
                            PagingLoadResult.Success(emptyList(), true, refresh)
                    }
                }, {
                    hideLoading()
                    pagingResult.value = PagingLoadResult.Failed(refresh, it.code, it.responseMsg)
                    true
                })
            }

            7 -> {
                safeRequest({
                    val list = repository.getFamilyDynamicList(
                        familyId.toString(),
                        lastPostTime.toString(),
                        refresh
                    )?.filter {
                        it.supportCurrentVersion()
                    }
                    hideLoading()
                    if (list != null) {
                        pageIndex++
                        val postTimeMillis = list.lastOrNull()?.postTimeMillis
                        if (TextUtils.isEmpty(postTimeMillis?.toString())) {
                            pagingResult.value = PagingLoadResult.Success(list, true, refresh)
                        } else {
                            pagingResult.value = if (postTimeMillis == lastPostTime) {
                                PagingLoadResult.Success(list, true, refresh)
                            } else {
                                PagingLoadResult.Success(list, false, refresh)
                            }
                        }
                        // Unlike type 4, this assignment sits outside the null check, so a page
                        // with no time resets the cursor to null for the next request.
                        lastPostTime = postTimeMillis
                    } else {
                        pagingResult.value =
                            PagingLoadResult.Success(emptyList(), true, refresh)
                    }
                }, {
                    hideLoading()
                    pagingResult.value = PagingLoadResult.Failed(refresh, it.code, it.responseMsg)
                    true
                })
            }

            9 -> {
                safeRequest({
                    val list = repository.getTribeDynamicList(
                        tribeId.toString(),
                        lastPostTime.toString(),
                        refresh
                    )?.filter {
                        it.supportCurrentVersion()
                    }
                    hideLoading()
                    // pageIndex is not touched here; only lastPostTime moves, and like type 7 it
                    // becomes null when the page has no time.
                    if (list != null) {
                        val postTimeMillis = list.lastOrNull()?.postTimeMillis
                        if (TextUtils.isEmpty(postTimeMillis?.toString())) {
                            pagingResult.value = PagingLoadResult.Success(list, true, refresh)
                        } else {
                            pagingResult.value = if (postTimeMillis == lastPostTime) {
                                PagingLoadResult.Success(list, true, refresh)
                            } else {
                                PagingLoadResult.Success(list, false, refresh)
                            }
                        }
                        lastPostTime = postTimeMillis
                    } else {
                        pagingResult.value =
                            PagingLoadResult.Success(emptyList(), true, refresh)
                    }
                }, {
                    hideLoading()
                    pagingResult.value = PagingLoadResult.Failed(refresh, it.code, it.responseMsg)
                    true
                })
            }
        }
    }

    /**
     * 将曝光数据上报
     */
    fun updateExposureData(
        postUuids: List<String>,
        successCallback: () -> Unit,
        failureBlock: () -> Unit
    ) {
        safeRequest({
            // Example: ["a","b"] becomes "a,b"; an empty list gives an empty string that is still
            // sent.
            val postUuidString = postUuids.joinToString(",")
            Loger.d("postUuidString",postUuidString)
            repository.updateExposureData(postUuidString)
            // Runs only after the upload returns without throwing.
            successCallback()
        }, {
            failureBlock.invoke()
            true
        })
    }

    /**
     * 女生是否可以发送帖子
     */
    fun requestFemaleSendPostCheck(
        successBlock: () -> Unit,
        failureBlock: (RequestException) -> Boolean
    ) {
        launchRequest(viewModelScope, {
            // The loading state is shown inside the coroutine, and successBlock runs before it is
            // hidden.
            showLoading()
            repository.checkFemaleSendPost()
            successBlock.invoke()
            hideLoading()
        }, {
            hideLoading()
            // The caller's Boolean is returned as the error handler's result.
            failureBlock.invoke(it)
        })
    }

    fun requestTopicHotRankList(scene: String) {
        // The scene is passed through unchanged; the error lambda only returns true, so
        // topicHotRankFlow keeps its last value.
        launchRequest(viewModelScope, {
            val list = repository.getTopicHotRankList(scene)
            topicHotRankFlow.emit(list)
        }, {
            true
        })
    }

}
