/*
 * Drives the chat room home tabs: following, fun, hot, nearby and joined. Each tab has its own
 * page counter, first-load flag and MutableLiveData of PagingLoadResult. Every request method
 * takes isRefresh. A refresh resets that tab's page to 1 and shows the loading indicator only on
 * the tab's first refresh. A repository call then fetches one page inside launchRequest or
 * viewModelScope.safeLaunch, and the result is posted with setPagingResult. Each list's failure
 * handler hides loading and posts PagingLoadResult.Failed with the exception's code and message.
 * On refresh, the following and joined tabs switch to a fallback mode when their primary source is
 * empty; the hot tab merges an optional activity banner and removes duplicates by chatPartyId.
 */
package com.pridatra.chatroom.ui.home.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.kt.setPagingResult
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.chatroom.api.bean.ChatRoomFunTabItemBean
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.repository.ChatRoomRepository
import hb.kotlin_extension.fastLazy
import hb.kotlin_extension.orZero
import hb.xrequest.RequestException
import hb.xrequest.safeLaunch
import hb.xstatic.mvvm.XBaseViewModel

class ChatRoomHomeViewModel(application: Application) : XBaseViewModel(application) {
    private val baseRepository by lazy { BaseRepository() }
    /**
     * Supplies every list fetch and the leaveRoom call.
     */
    private val chatRoomRepository by fastLazy { ChatRoomRepository() }
    /**
     * Banner fetched on a hot refresh and held until it is merged. It is set back to null after it
     * is inserted into a non-empty page, or when the hot request fails.
     */
    private var operateActivity: OperateActivityBean? = null

    /**
     * Category used by requestFollowing's page requests; set on each following refresh.
     */
    private var category: String = "62"
    private var followingPage = 1
    /**
     * Each isXFirstLoad flag makes showLoading run only on that tab's first refresh; later
     * refreshes load without the indicator.
     */
    private var isFollowingFirstLoad = true
    /**
     * Cleared on refresh. In normal mode every page is appended, so hasClosePositionTitle can see
     * earlier pages; fallback load-more pages are not appended.
     */
    private var followingList: MutableList<ChatRoomListBean> = mutableListOf()
    val followingLiveData = MutableLiveData<PagingLoadResult<ChatRoomListBean>>()

    private var funTabPage = 1
    private var isFunTabFirstLoad = true
    val funTabLiveData: MutableLiveData<PagingLoadResult<ChatRoomFunTabItemBean>> by lazy {
        MutableLiveData()
    }

    private var hotPage = 1
    private var isHotFirstLoad = true
    val hotLiveData = MutableLiveData<PagingLoadResult<ChatRoomListBean>>()
    private var hotList: MutableList<ChatRoomListBean> = mutableListOf()

    private var nearbyPage = 1
    private var isNearbyFirstLoad = true
    val nearbyLiveData = MutableLiveData<PagingLoadResult<ChatRoomListBean>>()

    private var joinPage = 1
    private var isJoinFirstLoad = true
    val joinLiveData = MutableLiveData<PagingLoadResult<ChatRoomListBean>>()
    private var joinList: MutableList<ChatRoomListBean> = mutableListOf()
    /**
     * Set on each join refresh: an empty string when the user has joined parties (paging
     * getJoinedInfo), "61" otherwise (paging getPartyList).
     */
    private var joinCategory: String = "62"
    private var isJoinEndReached = false

    /**
     * Written by the following refresh. When true, the following list is in
     * fallback mode: a placeholder item first, then pages from category "61".
     */
    @Volatile
    private var isEndReached = false

    /**
     * 是否有close 群数据. 新版中对于已结束的派对都放在一个标题下显示
     */
    private fun hasClosePositionTitle(isRefresh: Boolean) = if (isRefresh) false else {
        // On load-more, a close title set on an earlier page blocks another one. On refresh the
        // list was just cleared, so it returns false without scanning.
        followingList.any { it.partyClosePosition0TitleVisible }
    }

    /**
     * 删除此房间 置灰
     */
    fun leaveRoomMemberList(partyId: String, successBlock: () -> Unit) = launchRequest(success = {
        showLoading()
        chatRoomRepository.leaveRoom(partyId)
        hideLoading()
        successBlock()
    }, fail = { e ->
        onLeaveRoomFailed(e)
    })

    /**
     * The Boolean goes back to launchRequest's fail callback; this handler returns false while the
     * list failure handlers return true.
     */
    private fun onLeaveRoomFailed(e: RequestException): Boolean {
        hideLoading()
        return false
    }

    /**
     * 推荐列表
     */
    fun requestFollowing(isRefresh: Boolean, supportNewPartyUI: Boolean = false) = launchRequest(success = {
        if (isRefresh) {
            if (isFollowingFirstLoad) {
                isFollowingFirstLoad = false
                showLoading()
            }
            followingList.clear()
            // Only whether the on-top result is empty is used, to pick the mode; its items are not
            // added to the list.
            val onTopList = chatRoomRepository.getOnTopList("62")
            if (onTopList.isNotEmpty()) {
                category = "62"
                isEndReached = false
            } else {
                category = "61"
                followingList.add(ChatRoomListBean.convertFollowEmptyData())
                isEndReached = true
            }
            // Reset after the mode is chosen, so the fetch below reads page 1 of the chosen
            // category.
            followingPage = 1
        }
        val list = chatRoomRepository.getPartyList(followingPage, category)
        if (isEndReached) {
            // In fallback mode an empty page posts an empty list with true, on refresh and on
            // load-more alike; on refresh the placeholder in followingList is not part of what is
            // posted.
            if (isRefresh && list.isNullOrEmpty()) {
                followingLiveData.setPagingResult(PagingLoadResult.Success(emptyList(), true, isRefresh))
                hideLoading()
                return@launchRequest
            }
            if (list.isNullOrEmpty()) {
                //下拉刷新加载没有更多数据，认为是最后一页，不再上拉加载更多了
                followingLiveData.setPagingResult(PagingLoadResult.Success(emptyList(), true, isRefresh))
                hideLoading()
                return@launchRequest
            }
            followingPage++
            if (isRefresh) {
                // Refresh posts followingList, so the placeholder comes before the first "61"
                // page; load-more posts only the new page and leaves followingList unchanged.
                followingList.addAll(list)
                followingLiveData.setPagingResult(PagingLoadResult.Success(followingList, false, isRefresh))
            } else {
                followingLiveData.setPagingResult(PagingLoadResult.Success(list, false, isRefresh))
            }
            hideLoading()
            return@launchRequest
        }
        if (list.isNullOrEmpty()) {
            followingLiveData.setPagingResult(PagingLoadResult.Success(emptyList(), true, isRefresh))
            hideLoading()
            return@launchRequest
        }
        followingPage++
        val openPosition0Index = list.indexOfFirst { it.isOpen }
        val listSize = list.size.orZero()
        if (supportNewPartyUI) {
            // When no item is open, indexOfFirst gives -1 and getOrNull returns null, so no flag
            // is set.
            list.getOrNull(openPosition0Index)?.partyOpenPosition0TitleVisible = true
        } else {
            // The old UI also marks the item after the first open one. For example, with [closed,
            // open, open] item 1 gets the open title and item 2 gets
            // partyOpenPosition1TitleInvisible.
            if (openPosition0Index in 0 until listSize) {
                list.getOrNull(openPosition0Index)?.partyOpenPosition0TitleVisible = true
                if (openPosition0Index + 1 in 0 until listSize) {
                    list.getOrNull(openPosition0Index + 1)?.partyOpenPosition1TitleInvisible =
                        true
                }
            }
        }
        val closePosition0Index = list.indexOfFirst { !it.isOpen }
        val hasClosePosition0Title = hasClosePositionTitle(isRefresh)
        if (closePosition0Index in 0 until listSize && !hasClosePosition0Title) {
            // Only the first non-open item of this page gets the close title, and only if no
            // earlier page in followingList has one; hasClosePositionTitle runs before this page
            // is appended.
            list.getOrNull(closePosition0Index)?.partyClosePosition0TitleVisible = true
        }
        followingList.addAll(list)
        followingLiveData.setPagingResult(PagingLoadResult.Success(if (isRefresh) followingList else list, false, isRefresh))
        hideLoading()
    }, fail = { e ->
        onFollowingFailed(isRefresh, e)
    })


    private fun onFollowingFailed(isRefresh: Boolean, e: RequestException): Boolean {
        hideLoading()
        // The page is only advanced on success, so it stays on the unfetched page, never below 1.
        followingPage = 1.coerceAtLeast(followingPage)
        followingLiveData.setValue(PagingLoadResult.Failed(isRefresh, e.code, e.responseMsg))
        return true
    }


    /**
     * Fun 列表
     */
    fun requestFunList(isRefresh: Boolean) = launchRequest(success = {
        if (isRefresh) {
            if (isFunTabFirstLoad) {
                isFunTabFirstLoad = false
                showLoading()
            }
            funTabPage = 1
        }
        val list = chatRoomRepository.getFunList(funTabPage)
        if (list == null) {
            // Only a null result ends paging here; an empty non-null list still advances
            // funTabPage and is posted with false.
            funTabLiveData.setPagingResult(PagingLoadResult.Success(emptyList(), true, isRefresh))
            hideLoading()
            return@launchRequest
        }
        val largeTabs = list.filter { it.roomType == "2" }
        funTabPage++
        funTabLiveData.setPagingResult(PagingLoadResult.Success(list, false, isRefresh))
        hideLoading()
    }, fail = { e ->
        onFunListFailed(isRefresh, e)
    })


    /**
     * funTabPage is left alone because it advances only after a successful fetch.
     */
    private fun onFunListFailed(isRefresh: Boolean, e: RequestException): Boolean {
        hideLoading()
        funTabLiveData.setValue(PagingLoadResult.Failed(isRefresh, e.code, e.responseMsg))
        return true
    }


    /**
     * Hot 列表
     */
    fun requestHotList(isRefresh: Boolean, category: String) {
        // Runs before the coroutine starts, so the indicator and the page reset take effect before
        // any request is made.
        if (isRefresh) {
            if (isHotFirstLoad) {
                isHotFirstLoad = false
                showLoading()
            }
            hotPage = 1
        }
        viewModelScope.safeLaunch(requestBlock = {
            if (isRefresh) {
                hotList.clear()
                // The banner is fetched only when SafeModeHelper's current listener reports
                // banners enabled; otherwise it is set to null so nothing is merged.
                operateActivity =
                    if (!SafeModeHelper.instance.getCurrentListener().isBannerEnabled()) null
                    else baseRepository.requestActivityBanner(BaseAppBannerKeyBean.CHAT_PARTY_LIST.value)
            }
            val list = chatRoomRepository.getHotList(hotPage, category)
            hideLoading()
            val activityList = operateActivity?.operateActivityCarouselVOList
            if (list.isNullOrEmpty()) {
                // A refresh with no rooms but with banner items still posts a list holding just
                // the banner; 0.coerceAtMost(4) is always 0.
                if (isRefresh && !activityList.isNullOrEmpty()) {
                    hotList.clear()
                    val bannerData = ChatRoomListBean.convertBannerData(operateActivity!!)
                    hotList.add(0.coerceAtMost(4), bannerData)
                    hotLiveData.setPagingResult(PagingLoadResult.Success(hotList, false, isRefresh))
                    return@safeLaunch
                }
                hotLiveData.setPagingResult(PagingLoadResult.Success(emptyList(), true, isRefresh))
                return@safeLaunch
            }
            hotPage++
            if (isRefresh && !activityList.isNullOrEmpty()) {
                hotList.clear()
                val bannerData = ChatRoomListBean.convertBannerData(operateActivity!!)
                // The banner goes at index min(size, 4). With 10 rooms it becomes the fifth item;
                // with 2 rooms it goes last, at index 2.
                list.add(list.size.coerceAtMost(4), bannerData)
                hotList.addAll(list)
                // 按 chatPartyId 去重
                val filterList = arrayListOf<ChatRoomListBean>()
                val set = hashSetOf<Any>()
                hotList.forEach {
                    // HashSet.add returns false for an id already seen, so only the first item for
                    // each chatPartyId is kept, in list order.
                    if (set.add(it.chatPartyId)) filterList.add(it)
                }
                hotLiveData.setPagingResult(PagingLoadResult.Success(filterList, false, isRefresh))
                // Cleared once merged; the next refresh fetches the banner again.
                operateActivity = null
                return@safeLaunch
            }
            hotList.addAll(list)
            val filterList = arrayListOf<ChatRoomListBean>()
            val set = hashSetOf<Any>()
            hotList.forEach {
                // On load-more the whole accumulated hotList is deduplicated and posted, with the
                // refresh flag fixed to true instead of isRefresh, so the posted list holds every
                // page loaded so far.
                if (set.add(it.chatPartyId)) filterList.add(it)
            }
            hotLiveData.setPagingResult(PagingLoadResult.Success(filterList, false, true))
        }, error = { e ->
            onHotListFailed(isRefresh, e)
        })
    }

    /**
     * Also drops any banner fetched before the failure, so it is not merged into a later page.
     */
    private fun onHotListFailed(isRefresh: Boolean, e: RequestException): Boolean {
        hideLoading()
        operateActivity = null
        hotLiveData.setValue(PagingLoadResult.Failed(isRefresh, e.code, e.responseMsg))
        return true
    }


    /**
     * 我进入的群, 已申请的的群 接口
     */
    fun requestJoinData(isRefresh: Boolean) = launchRequest(success = {
        val list = if (isRefresh) {
            if (isJoinFirstLoad) {
                isJoinFirstLoad = false
                showLoading()
            }
            joinList.clear()
            // Page 1 of joined info decides the mode; in "" mode its parties are reused as the
            // refresh result.
            val joinedParties = chatRoomRepository.getJoinedInfo(1)?.joinedParties
            if (!joinedParties.isNullOrEmpty()) {
                joinCategory = ""
                isJoinEndReached = false
            } else {
                joinCategory = "61"
                joinList.add(ChatRoomListBean.convertJoinEmptyData())
                isJoinEndReached = true
            }
            joinPage = 1
            if (joinCategory != "61") {
                joinedParties?.map { it.convertChatRoomListBean() }?.toMutableList()
            } else {
                chatRoomRepository.getPartyList(joinPage, joinCategory)
            }
        } else {
            // Load-more advances joinPage before fetching, so joinPage == 1 below holds only on
            // refresh, and onJoinFailed steps the page back.
            joinPage++
            if (joinCategory == "61") {
                chatRoomRepository.getPartyList(joinPage, joinCategory)
            } else {
                val myJoined = chatRoomRepository.getJoinedInfo(joinPage)
                myJoined?.joinedParties?.map { it.convertChatRoomListBean() }?.toMutableList()
            }
        }
        if (joinCategory == "") {
            if (list.isNullOrEmpty()) {
                joinLiveData.setPagingResult(PagingLoadResult.Success(emptyList(), true, isRefresh))
                hideLoading()
                return@launchRequest
            }
            // Page 1 posts joinList, which in "" mode holds just this page; later pages post only
            // their own items without adding them to joinList.
            if (joinPage == 1) {
                joinList.addAll(list)
                joinLiveData.setPagingResult(PagingLoadResult.Success(joinList, false, isRefresh))
            } else {
                joinLiveData.setPagingResult(PagingLoadResult.Success(list, false, isRefresh))
            }
            hideLoading()
            return@launchRequest
        }
        if (isRefresh && list.isNullOrEmpty()) {
            joinLiveData.setPagingResult(PagingLoadResult.Success(emptyList(), true, isRefresh))
            hideLoading()
            return@launchRequest
        }
        if (joinPage == 1) {
            // On refresh joinList already holds the placeholder, so the posted list is the
            // placeholder followed by the page.
            joinList.addAll(list!!)
            joinLiveData.setPagingResult(PagingLoadResult.Success(joinList, true, isRefresh))
        } else {
            // A null load-more result is posted as an empty list.
            joinLiveData.setPagingResult(PagingLoadResult.Success(list ?: arrayListOf(), true, isRefresh))
        }
        hideLoading()
    }, fail = { e ->
        onJoinFailed(isRefresh, e)
    })

    private fun onJoinFailed(isRefresh: Boolean, e: RequestException): Boolean {
        hideLoading()
        // Undoes the load-more increment: with joinPage 3 it becomes 2. A refresh failure at page
        // 1 goes to 0 and is lifted back to 1 by the floor.
        joinPage = 1.coerceAtLeast(--joinPage)
        joinLiveData.setValue(PagingLoadResult.Failed(isRefresh, e.code, e.responseMsg))
        return true
    }


    /**
     * 附近的群接口 分页
     */
    fun requestNearbyList(isRefresh: Boolean) {
        // Unlike requestHotList, the loading indicator and the page reset run inside the
        // coroutine.
        viewModelScope.safeLaunch(requestBlock = {
            if (isRefresh) {
                if (isNearbyFirstLoad) {
                    isNearbyFirstLoad = false
                    showLoading()
                }
                nearbyPage = 1
            }
            val nearByList = chatRoomRepository.getNearbyList(nearbyPage)
            if (nearByList == null) {
                // Only null ends paging; an empty list is posted with false and still advances
                // nearbyPage.
                nearbyLiveData.setPagingResult(PagingLoadResult.Success(emptyList(), true, isRefresh))
                hideLoading()
                return@safeLaunch
            }
            nearbyPage++
            nearbyLiveData.setPagingResult(PagingLoadResult.Success(nearByList, false, isRefresh))
            hideLoading()
        }, error = { e ->
            onNearbyFailed(isRefresh, e)
        })
    }

    /**
     * nearbyPage needs no rollback because it advances only after a successful fetch.
     */
    private fun onNearbyFailed(isRefresh: Boolean, e: RequestException): Boolean {
        hideLoading()
        nearbyLiveData.setValue(PagingLoadResult.Failed(isRefresh, e.code, e.responseMsg))
        return true
    }


}
