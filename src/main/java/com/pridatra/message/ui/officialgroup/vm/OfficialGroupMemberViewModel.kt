/*
 * Loads official-group member data through MessageOfficialGroupRepository and hands it to the
 * screen in one of two ways: HbPagingLoadCallback for paged lists, or flows for the full member
 * list, search, unmute and kick results. The paged loaders work out the next page index from each
 * response and report success or failure to the callback. requestMemberList merges the server
 * response with the list cached in OfficialGroupMemberListHelper, sorts it, saves it back, and
 * emits a filtered copy. Most requests wrap the repository call in showLoading and hideLoading,
 * and hide loading again on error.
 */
package com.pridatra.message.ui.officialgroup.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.launchWithError
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.bean.koc.KocMemberExitBean
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import com.pridatra.message.repository.MessageOfficialGroupRepository
import com.pridatra.message.ui.officialgroup.helper.OfficialGroupMemberListHelper
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import hb.common.data.AccountHelper
import hb.common.xstatic.HttpParams
import hb.hwsj.module_str.R
import hb.kotlin_extension.hbLazy
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class OfficialGroupMemberViewModel(
    app: Application,
) : OfficialGroupChatViewModel(app) {

    /**
     * Created without replay, so only collectors already subscribed receive the lists emitted by
     * requestMemberList.
     */
    val memberListFlow = MutableSharedFlow<List<OfficialMemberInfoBean>>()

    /**
     * Null means no result: the initial state, after resetSearch, or after
     * requestInviteUserByUserId fails.
     */
    val searchResult = MutableStateFlow<OfficialMemberInfoBean?>(null)

    private val repository by lazy {
        MessageOfficialGroupRepository()
    }

    fun buildParams(groupUuid: String): HttpParams {
        return repository.buildMemberListParams(groupUuid)
    }

    fun generateOfficialMemberList(
        groupUuid: String,
        timeSort: String,
        mFilterMode: Int,
        pageIndex: Int,
        loadCallback: HbPagingLoadCallback<OfficialMemberInfoBean>
    ) {
        viewModelScope.launchRequest({
            val list =
                repository.generateOfficialMemberList(groupUuid, timeSort, pageIndex)
            // nextPage moves forward only when the page returned admins or members, so an empty
            // page 3 reports next page 3.
            var nextPage = pageIndex
            if (!list?.adminList.isNullOrEmpty() || !list?.memberList.isNullOrEmpty()) {
                nextPage = pageIndex + 1
            }
            // The admin header is built only on page 1 and only when admins exist. Filter modes
            // are 1 for muted, 3 for managers other than the current user and 4 for everyone but
            // the current user; any other value means no filter. requestMemberList uses the same
            // codes.
            if (pageIndex == 1 && !list?.adminList.isNullOrEmpty()) {
                val adminList = when(mFilterMode) {
                    1 -> list?.adminList?.filter { it.checkMuted() }
                    3 -> list?.adminList?.filter {
                        it.hasManagerPermission() && !TextUtils.equals(
                            it.userUuid,
                            AccountHelper.getCurrentUserUuid()
                        )
                    }
                    4 -> list?.adminList?.filter {
                        !TextUtils.equals(
                            it.userUuid,
                            AccountHelper.getCurrentUserUuid()
                        )
                    }
                    else -> list?.adminList
                } ?: arrayListOf()
                // One synthetic entry carries the filtered admins in adminListData and goes first,
                // so page 1 holds the member count plus one item.
                val adminInfo = OfficialMemberInfoBean.createSimple("", 1)
                adminInfo.adminListData = adminList
                // The header shows the member section only if this page also returned regular
                // members.
                adminInfo.showMember = !list?.memberList.isNullOrEmpty()
                // 仅默认模式下显示筛选
                adminInfo.showFilter = mFilterMode == 0 && OfficialGroupMsgHelper.canFilterMembers(groupUuid)
                val newList = ArrayList<OfficialMemberInfoBean>()
                newList.add(adminInfo)
                newList.addAll(list?.memberList ?: emptyList())
                loadCallback.onLoadSuccess(pageIndex == 1, newList, pageIndex, nextPage)
            } else {
                loadCallback.onLoadSuccess(
                    pageIndex == 1,
                    list?.memberList ?: emptyList(),
                    pageIndex,
                    nextPage
                )
            }
        }, error = { e ->
            loadCallback.onLoadFailed(pageIndex == 1, e.code, e.responseMsg)
            true
        })
    }

    fun requestMemberList(roomUuid: String, filterMode: Int = 0) {
        // The last refresh time is read before the request and passed to the repository with the
        // room. The stored time is updated only once the request returns, so a failed request
        // keeps the old time.
        val lastRefreshTimeStamp = OfficialGroupMemberListHelper.getLastRefreshTime(roomUuid)
        viewModelScope.launchRequest({
            showLoading()
            val memberList =
                repository.requestOfficialMemberList(roomUuid, lastRefreshTimeStamp)
            OfficialGroupMemberListHelper.updateRefreshTime(roomUuid)
            val helperMemberList =
                OfficialGroupMemberListHelper.getMemberList(roomUuid)
            val exits = memberList.exitList ?: emptyList()
            // Cached members whose uuid appears in exitList are dropped. Server members come first
            // in the combined list, so distinctBy keeps the server copy when a uuid is in both.
            val finalList =
                helperMemberList.filter { exits.contains(it.userUuid).not() }
            val combineList = (memberList.memberList ?: emptyList()) + finalList
            // Both sorts are stable, so the final order is role descending, then VIPs first within
            // each role, then the merged order. For example, A(role 1), B(role 1, VIP) and C(role
            // 2) come out as C, B, A.
            val newMemberList = combineList.asSequence()
                .distinctBy { it.userUuid }
                .sortedBy { if (it.isUserVip()) 0 else 1 }
                // 根据群角色排序，角色大的排在前面
                .sortedByDescending {
                    it.memberRole
                }
                .toList()
            // The unfiltered list is cached; filterMode shapes only what is emitted.
            OfficialGroupMemberListHelper.saveMemberList(roomUuid, newMemberList)
            hideLoading()
            memberListFlow.emit(
                when (filterMode) {
                    1 -> newMemberList.filter { it.checkMuted() }
                    3 -> newMemberList.filter {
                        it.hasManagerPermission() && !TextUtils.equals(
                            it.userUuid,
                            AccountHelper.getCurrentUserUuid()
                        )
                    }
                    4 -> newMemberList.filter {
                        !TextUtils.equals(
                            it.userUuid,
                            AccountHelper.getCurrentUserUuid()
                        )
                    }
                    else -> newMemberList
                }
            )
        }, error = { e ->
            hideLoading()
            false
        })
    }

    fun requestKocExitList(
        groupUuid: String,
        pageIndex: Int,
        loadCallback: HbPagingLoadCallback<KocMemberExitBean>
    ) {
        launchWithError({
            val list =
                repository.getKocExitList(groupUuid, pageIndex)
            // Any page shorter than 20 items, including a null list, resets nextPage to 1. Page 2
            // with 15 items gives 1, while page 2 with 20 items gives 3.
            val nextPage =
                if ((list ?: emptyList()).size < 20) 1 else pageIndex + 1
            loadCallback.onLoadSuccess(
                pageIndex == 1,
                list,
                pageIndex,
                nextPage
            )
        }, { e ->
            loadCallback.onLoadFailed(pageIndex == 1, e.code, e.responseMsg)
            false
        })
    }

    fun requestMuteList(
        groupUuid: String,
        pageIndex: Int,
        loadCallback: HbPagingLoadCallback<OfficialMemberInfoBean>,
        firstPageBlock: (isShowBtn: Boolean) -> Unit
    ) {
        viewModelScope.launchRequest({
            val list =
                repository.generateOfficialMuteMemberList(groupUuid, pageIndex)
            var nextPage = pageIndex
            if (!list.isNullOrEmpty()) {
                nextPage = pageIndex + 1
            }
            if (pageIndex == 1) {
                // Called only for page 1, with true when the first page has at least one muted
                // member.
                firstPageBlock.invoke(!list.isNullOrEmpty())
            }
            loadCallback.onLoadSuccess(
                pageIndex == 1,
                list ?: emptyList(),
                pageIndex,
                nextPage
            )
        }, error = { e ->
            loadCallback.onLoadFailed(pageIndex == 1, e.code, e.responseMsg)
            true
        })
    }

    fun requestOfficialInviteMember(
        roomId: String,
        userId: String,
        successCallBack: () -> Unit
    ) {
        viewModelScope.launchRequest({
            showLoading()
            repository.requestOfficialInviteMember(roomId, userId)
            hideLoading()
            successCallBack()
        }, error = {
            hideLoading()
            false
        })
    }

    fun search(
        roomId: String,
        userId: String,
        successCallBack: (bean: OfficialMemberInfoBean?) -> Unit,
        failureBlock: () -> Unit
    ) {
        viewModelScope.launchRequest({
            showLoading()
            val result =
                repository.requestSearchUser(roomId, userId)
            hideLoading()
            successCallBack(result)
        }, error = {
            hideLoading()
            failureBlock()
            false
        })
    }

    /**
     * searchResult is cleared inside a launched request rather than at once, so it may still hold
     * the old value just after this call returns.
     */
    fun resetSearch() {
        viewModelScope.launchRequest({
            searchResult.value = null
        }, error = {
            false
        })
    }

    /**
     * 通过用户的用户编号查询uuid
     */
    fun requestInviteUserByUserId(userId: String) {
        viewModelScope.launchRequest({
            showLoading()
            val data = repository.requestUserUuid(userId)
            // An empty uuid hides loading and leaves searchResult unchanged, so any earlier result
            // stays visible.
            if (!StringUtils.isNotEmpty(data.userUuid)) {
                hideLoading()
                return@launchRequest
            }
            // 获取到userUuid后，进一步通过接口获取到完整的信息
            val moreInfo =
                repository.requestUserMoreInfoSuspend(data.userUuid ?: "")
            hideLoading()
            // The profile's uuid is overwritten with the looked-up uuid, so the emitted result
            // always carries the uuid from the first request.
            moreInfo.userUuid = data.userUuid
            searchResult.value = moreInfo
        }, error = {
            hideLoading()
            searchResult.value = null
            false
        })
    }

    fun requestUnMute(roomUuid: String) {
        // Here loading is shown before the launch, while the other requests show it inside the
        // launched block.
        showLoading()
        viewModelScope.launchRequest({
            // A null pendingText is sent as an empty string. After success it is reset to "" (not
            // null) before unmuteEvent fires.
            repository.requestOfficialCancelMute(roomUuid, pendingText.value ?: "")
            TimoToast.show(R.string.ht)
            pendingText.value = ""
            unmuteEvent.emit(Any())
            hideLoading()
        }, error = {
            hideLoading()
            false
        })
    }

    /**
     * 踢人结果
     * Pair.first -> 用户uuid
     * Pair.second -> 踢人限制标记
     */
    val kickResultFlow by lazy {
        // Has no replay, so a kick result emitted while nothing is collecting is not kept for
        // later collectors.
        MutableSharedFlow<Pair<String, Int>>()
    }

    fun requestKocKick(groupUuid: String, targetUuid: String) {
        launchWithError({
            // Pairs the target with the response's kickLimitFlag, using 0 when the response is
            // null. No error handler is passed to launchWithError.
            kickResultFlow.emit(
                Pair(
                    targetUuid,
                    repository.requestKocKick(groupUuid, targetUuid)?.kickLimitFlag ?: 0
                )
            )
        })
    }

    /**
     * Declared after requestUnMute but created lazily, so it exists by the time that method first
     * reads it.
     */
    val pendingText by hbLazy {
        MutableStateFlow<String?>(null)
    }

    val unmuteEvent by hbLazy {
        MutableSharedFlow<Any>()
    }

    val loadingFlag = MutableStateFlow(false)
}
