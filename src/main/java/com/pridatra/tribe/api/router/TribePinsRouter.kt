/*
 * Opens tribe screens by asking a protocol-resolved TribeRouterService for a builder per screen,
 * putting extras under the KEY_ constants or literal keys such as "TRIBE_ID", and starting it. The
 * router service is resolved once, on first read of routerService, while relationService is
 * resolved again on every read. Entering a family is the one flow that makes a request: on an
 * XBaseActivity it shows loading, calls TribePinsRepository.enterFamily in the activity's
 * lifecycle scope, reports to the callback and may open the chat, and two error statuses fall back
 * to the tribe home. Several public methods only forward to others.
 */
package com.pridatra.tribe.api.router

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.FamilyShareUserInfoBean
import com.hb.lib.base.bean.PartyShareInfoBean
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.service.RelationService
import com.hb.lib.base.router.service.protocol.TribeRelationService
import com.pridatra.tribe.api.repository.TribePinsRepository
import com.protocol.core.ProtocolFactory
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xstatic.core.XBaseActivity
import kotlin.jvm.JvmStatic

object TribePinsRouter {
    const val KEY_ROLE = "role"
    /**
     * KEY_IS_ALL_MEMBERS and KEY_IS_ALL share the value "isAll", so an extra written under one key
     * is read under the other.
     */
    const val KEY_IS_ALL_MEMBERS = "isAll"
    const val KEY_DATA = "data"
    const val KEY_INVITE_UUID = "inviteUuid"
    const val KEY_MSG_CONTENT = "msgContent"
    const val KEY_SHARE_TYPE = "keyShareType"
    const val KEY_EXTRA_TYPE = "keyExtraType"
    const val KEY_EXTRA = "keyExtra"
    const val KEY_IS_AT = "is_at"
    const val KEY_IS_FAMILY = "isFamily"

    const val KEY_AT_NAME = "atName"
    const val KEY_IS_ALL = "isAll"

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still resolve the service
     * only once.
     */
    private val routerLazy = lazy { createRouterService() }

    /**
     * Asks the factory for TribeRelationService on each access and casts the result; the cast
     * throws ClassCastException if the object is not a RelationService.
     */
    @JvmStatic
    val relationService: RelationService
        get() = ProtocolFactory.getInstance()
            .invoke(TribeRelationService::class.java) as RelationService

    private fun createRouterService(): TribeRouterService {
        return ProtocolFactory.getInstance().invoke(TribeRouterService::class.java)
    }

    /**
     * Returns false for every exception, so launchTribeHomeActivity handles none of its request
     * errors itself.
     */
    private fun ignoreRequestError(exception: RequestException) = false

    fun openTribeSetting(tribeId: Long) {
        routerService.go2TribeSettingActivity()
            .putLong("TRIBE_ID", tribeId)
            .startActivity2()
    }

    fun openTribeSettingReview(tribeId: Long) {
        routerService.go2TribeSettingReviewNewActivity()
            .putLong("TRIBE_ID", tribeId)
            .startActivity2()
    }

    /**
     * Produces a JSON string with "content" set to the share text formatted with the current user
     * name, followed by "familyUuid" set to familyId.
     */
    fun buildShareContentJson(familyId: String): String {
        return JsonObject().run {
            addProperty("content", getResString(R.string.tribe_share_content, AccountHelper.getUserName()))
            addProperty("familyUuid", familyId)
            toString()
        }
    }

    val routerService: TribeRouterService
        get() = routerLazy.value

    /** The invitation a tribe member sends to friends: the share content of [familyId]. */
    fun buildInviteLink(familyId: String): String = buildShareContentJson(familyId)

    /**
     * Forwards to openInviteFriends, which puts roomId under "TRIBE_ID" as a String, whereas the
     * other screens here put a Long.
     */
    fun inviteFriends(roomId: String, msgData: String) = openInviteFriends(roomId, msgData)

    /**
     * The chosen members come back to the activity's onActivityResult under requestCode, with
     * KEY_IS_AT set to true.
     */
    fun openAllMembersAt(activity: Activity, tribeId: Long, role: Int, requestCode: Int) {
        routerService.go2AllMembersAtActivity()
            .putLong("TRIBE_ID", tribeId)
            .putInt(KEY_ROLE, role)
            .putBoolean(KEY_IS_AT, true)
            .startActivityForResult(activity, requestCode)
    }

    fun launchEnterFamilyActivity(
        activity: Activity?,
        targetUuid: String,
        familyUuid: Long,
        function: ((isAlreadyIn: Boolean) -> Unit)? = null,
        openHomeOnError: Boolean = true,
        hasSendGift: Boolean = false,
        hasApplyCount: Boolean = false,
        hasCoinBagSplit: Boolean = false,
        needToChat: Boolean = true,
    ) {
        // A familyUuid of 0 is treated as no family: the method returns at once and the callback
        // is never called.
        if (familyUuid == 0L) return
        // The entry runs only when runIfActivityActive passes on a non-null activity.
        activity.runIfActivityActive {
            enterFamilyActivityWhenAttached(
                targetUuid = targetUuid,
                familyUuid = familyUuid,
                function = function,
                openHomeOnError = openHomeOnError,
                hasSendGift = hasSendGift,
                hasApplyCount = hasApplyCount,
                hasCoinBagSplit = hasCoinBagSplit,
                needToChat = needToChat,
                activity = it
            )
        }
    }

    /** The tribe-home form: gid is the user entering, tid the tribe. */
    fun launchEnterFamilyActivity(
        activity: Activity?,
        gid: String?,
        tid: Long,
        callback: ((isAlreadyIn: Boolean) -> Unit)?,
        openHomeOnError: Boolean
    ) {
        // A null gid becomes "", and the remaining flags keep their defaults: gift, apply count
        // and coin bag split are false, and needToChat is true.
        launchEnterFamilyActivity(
            activity = activity,
            targetUuid = gid.orEmpty(),
            familyUuid = tid,
            function = callback,
            openHomeOnError = openHomeOnError
        )
    }

    private fun enterFamilyActivityWhenAttached(
        targetUuid: String,
        familyUuid: Long,
        function: ((isAlreadyIn: Boolean) -> Unit)?,
        needToChat: Boolean,
        hasSendGift: Boolean,
        hasApplyCount: Boolean,
        hasCoinBagSplit: Boolean,
        openHomeOnError: Boolean,
        activity: Activity
    ) {
        // Any activity that is not an XBaseActivity skips the whole flow, with no loading, no
        // request and no callback.
        if (activity is XBaseActivity) {
            activity.showLoading()
            // On success, loading is hidden, the callback receives true, and the chat opens only
            // when needToChat is set; any exception from enterFamily goes to
            // handleEnterFamilyError instead.
            activity.lifecycleScope.launchRequest(onRequest = {
                val pinsRepository = TribePinsRepository()
                pinsRepository.enterFamily(targetUuid, familyUuid.toString())
                (activity as XBaseActivity).hideLoading()
                function?.invoke(true)
                if (needToChat) {
                    ARouterManager.getTribeRouter().openTribeChatActivity(
                        familyUuid, hasSendGift, hasApplyCount, hasCoinBagSplit, "", false
                    )
                }
            }, onError = { ex ->
                handleEnterFamilyError(activity, function, openHomeOnError, familyUuid, ex)
            })
        }
    }

    // Returns true when the error status is handled here; other errors are left to the default handling.
    private fun handleEnterFamilyError(
        activity: Activity,
        function: ((isAlreadyIn: Boolean) -> Unit)?,
        openHomeOnError: Boolean,
        familyUuid: Long,
        ex: RequestException
    ): Boolean {
        (activity as XBaseActivity).hideLoading()
        // Loading is hidden for every error; only "B23027" and "B230018" call the callback with
        // false and may open the tribe home.
        return when (ex.responseStatus) {
            "B23027", "B230018" -> {
                function?.invoke(false)
                if (openHomeOnError) {
                    // The home is opened with no invite uuid and no completion callback.
                    launchTribeHomeActivity(familyUuid)
                }
                return true
            }
            else -> return false
        }
    }

    fun openFamilyChooseMembers(
        activity: Activity,
        tribeId: Long,
        list: java.util.ArrayList<FamilyShareUserInfoBean>?,
        requestCode: Int
    ) {
        // A null list is replaced by an empty ArrayList, so the screen always receives a list
        // under KEY_DATA.
        routerService.go2FamilyChooseMembersActivity()
            .putLong("TRIBE_ID", tribeId)
            .putParcelableArrayList(KEY_DATA, list ?: ArrayList())
            .startActivityForResult(activity, requestCode)
    }

    fun openInviteFriends(roomId: String, msgData: String) {
        routerService
            .go2InviteFriendsActivity()
            .putString("TRIBE_ID", roomId)
            .putString(KEY_MSG_CONTENT, msgData)
            .putBoolean(KEY_IS_FAMILY, true)
            .startActivity2()
    }

    fun openShareFriends(
        msgData: String,
        shareTypeScene: String,
        bean: PartyShareInfoBean? = null
    ) {
        // KEY_IS_FAMILY is false here but true in openInviteFriends; apply returns the same
        // builder, so the party info is added only for a non-null bean and the chain continues.
        TribePinsRouter.routerService.go2ShareFriendsActivity()
            .putString(KEY_MSG_CONTENT, msgData)
            .putString(KEY_SHARE_TYPE, shareTypeScene)
            .putBoolean(KEY_IS_FAMILY, false)
            .apply {
                bean?.let {
                    putParcelable("INTENT_SHARE_PARTY_INFO", it)
                }
            }
            .startActivity2()
    }

    /**
     * Empty defaults are still put, so both extras are always present, as "" when not given.
     */
    fun openTribeCreate(extraType: String = "", extra: String = "") {
        routerService
            .go2TribeCreateActivity()
            .putString(KEY_EXTRA_TYPE, extraType)
            .putString(KEY_EXTRA, extra)
            .startActivity2()
    }

    /** The tribe's home page (its detail). */
    fun openTribeDetail(tribeId: Long) = openTribeHome(tribeId)

    /**
     * Behaves the same as openTribeDetail.
     */
    fun toTribeDetail(tribeId: Long) = openTribeHome(tribeId)

    /** The tribe square (the hall of tribes to join). */
    fun openTribeSquare() = openTribeHall()

    fun toTribeSquare() = openTribeHall()

    fun openTribeHall() {
        routerService
            .go2TribeHallActivity()
            .startActivity2()
    }

    /**
     * Runs in ShareAppViewModel's viewModelScope rather than an activity scope, so it does not
     * depend on the calling screen staying open.
     */
    fun launchTribeHomeActivity(tribeId: Long, inviteUuid: String = "", function: (() -> Unit)? = null) {
        ShareAppViewModel.getInstance().viewModelScope.launchRequest(
            onRequest = { requestTribeHome(tribeId, inviteUuid, function) }, onError = {
                ignoreRequestError(it)
            })
    }

    /**
     * Opens the tribe home; the request side only checks that the router can build the page.
     */
    private suspend fun requestTribeHome(tribeId: Long, inviteUuid: String, function: (() -> Unit)?) {
        // The function runs only after openTribeHome returns without throwing.
        openTribeHome(tribeId, inviteUuid)
        function?.invoke()
    }

    fun openTribeHome(tribeId: String) {
        // A non-numeric id such as "abc" or "12a" becomes 0L, "42" becomes 42, and the invite uuid
        // is "".
        openTribeHome(tribeId.toLongOrNull() ?: 0L)
    }

    /**
     * The invite uuid is always put, as "" when the caller gives none.
     */
    fun openTribeHome(tribeId: Long, inviteUuid: String = "") {
        routerService
            .go2TribeHomeActivity()
            .putLong("TRIBE_ID", tribeId)
            .putString(KEY_INVITE_UUID, inviteUuid)
            .startActivity2()
    }

    /**
     * The edit screen gets TRIBE_EDIT_TYPE 2, the same value openTribeNoticePreview sends.
     */
    fun openTribeNoticeEdit(tribeId: Long, content: String) {
        routerService
            .go2TribeNoticeEditActivity()
            .putLong("TRIBE_ID", tribeId)
            .putString("TRIBE_CONTENT", content)
            .putInt("TRIBE_EDIT_TYPE", 2)
            .startActivity2()
    }

    fun openTribeNoticePreview(content: String) {
        routerService
            .go2TribeNoticePreviewActivity()
            .putString("TRIBE_CONTENT", content)
            .putInt("TRIBE_EDIT_TYPE", 2)
            .startActivity2()
    }

    fun openTribeSearch() {
        routerService
            .go2TribeSearchActivity()
            .startActivity2()
    }
}
