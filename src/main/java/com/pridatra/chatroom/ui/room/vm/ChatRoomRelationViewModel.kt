/*
 * Drives the chat-room relation flow: checking and loading relation applications, sending invites
 * and token gifts, and fetching pending invites. Results go out through lazily created LiveData
 * fields and shared flows that screens observe, so a field is only built when first read or
 * written. Failed application checks can open the balance service's pay dialog, whose cancel,
 * limit and failure callbacks all funnel into the same cancel dialog.
 */
package com.pridatra.chatroom.ui.room.vm

import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.extension.request
import com.hb.lib.base.extension.requestWithHandler
import com.hb.lib.base.intf.OnRechargeListener
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.service.config.BalanceConfigBean
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.track.helper.ChatRoomTrackHelper
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomRelationApplyBean
import com.pridatra.chatroom.api.bean.ChatRoomRelationInviteBean
import com.pridatra.chatroom.repository.ChatRoomRelationRepository
import com.pridatra.wallet.api.dialog.RechargeCancelByUserDialog
import hb.utils.ActivityUtils
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class ChatRoomRelationViewModel(app: Application) : XBaseViewModel(app) {

    val repository: ChatRoomRelationRepository by lazy { ChatRoomRelationRepository() }

    val applyListData: MutableLiveData<List<ChatRoomRelationApplyBean>> by lazy { MutableLiveData() }

    val applyData: MutableLiveData<ChatRoomRelationApplyBean> by lazy { MutableLiveData() }

    val sendGiftResultData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val inviteResultData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * Created with no replay and no buffer, so an emit while nothing collects is dropped, and
     * otherwise it suspends until collectors take it.
     */
    val inviteFlow: MutableSharedFlow<List<ChatRoomRelationInviteBean>> by lazy { MutableSharedFlow() }

    fun requestRelationApplyCheck(
        targetUserUuid: String,
        relationType: Int,
        giftPrice: Long,
        bean: ChatRoomRelationApplyBean
    ) {
        showLoading()
        requestWithHandler({
            repository.checkRelationApply(targetUserUuid, relationType, giftPrice)
            // Publishes the caller's bean, not server data, and only once the check call returns
            // without throwing.
            applyData.updateValue(bean)
            hideLoading()
        }) { response ->
            hideLoading()
            // This status records click position 5 and opens the recharge dialog; every other
            // status, the token-price one included, just toasts the server message.
            if (TextUtils.equals(response.responseStatus, "B00003")) {
                ThinkingDataGlobalValue.setInsufficientCoinsClickPosition(5)
                showCoinRechargeDialog()
            } else if (response.responseStatus == "B025TOKENPRICENOTEQUAL") {
                TimoToast.showToast(response.responseMsg)
            } else {
                TimoToast.showToast(response.responseMsg)
            }
            true
        }
    }

    fun requestRelationApplyInfo(targetUserUuid: String) {
        showLoading()
        requestWithHandler({
            val result = repository.getRelationApplyList(targetUserUuid)
            applyListData.updateValue(result)
            hideLoading()
        }) {
            hideLoading()
            false
        }
    }

    /**
     * Shows no loading indicator; inviteResultData receives true or false so observers learn
     * either outcome.
     */
    fun requestRelationDoInvite(applyUuid: Long, type: Int, partyId: Long) {
        requestWithHandler({
            repository.doRelationInvite(applyUuid, type, partyId)
            inviteResultData.updateValue(true)
        }) {
            inviteResultData.updateValue(false)
            false
        }
    }

    fun requestRelationInvitePop() {
        request({
            val result = repository.getRelationInviteList()
            // Emits inside the request coroutine, so the list is lost if no one collects
            // inviteFlow at that moment.
            inviteFlow.emit(result)
        })
    }

    fun requestSendTokenGift(
        targetUserUuid: String,
        relationType: Int,
        giftPrice: Long,
        giftUuid: Long,
        source: String
    ) {
        request({
            repository.sendTokenGift(targetUserUuid, relationType, giftPrice, giftUuid, source)
            // Only success is reported here; failure is left to request's own handling and
            // sendGiftResultData stays unchanged.
            sendGiftResultData.updateValue(true)
        })
    }

    fun showCoinRechargeDialog() {
        ChatRoomTrackHelper.trackRechargeDialogShow()
        val sourceType = 7
        ThinkingDataGlobalValue.rechargeSourceType = sourceType
        val service = ARouterManager.getBalanceService()
        val configBean = BalanceConfigBean(
            10000,
            "",
            "4"
        )
        configBean.updateShuTrackData(19, true)
        // onLimited and onRechargeFailed both call onRechargeCancel, so all three outcomes show
        // RechargeCancelByUserDialog.
        service.showPayDialog(configBean, object : OnRechargeListener {
            override fun onLimited(walletLimitType: Int) {
                onRechargeCancel()
            }

            override fun onRechargeSuccess() {
                ChatRoomTrackHelper.trackRechargeSuccess()
                // Refreshes the first-recharge status held by the app-wide shared view model.
                ShareAppViewModel.getInstance().updateUserFirstRechargeStatus()
            }

            override fun onRechargeCancel() {
                // The cancel dialog is shown only when the top activity is a FragmentActivity,
                // since it needs a support fragment manager; otherwise nothing appears.
                val activity = ActivityUtils.getTopActivity()
                if (activity is FragmentActivity) {
                    RechargeCancelByUserDialog.newInstance().showDialog(activity.supportFragmentManager.beginTransaction())
                }
            }

            override fun onRechargeFailed() {
                onRechargeCancel()
            }

        })
    }

    // --- room screen (roomscreen) ---
    /** The relation pendant's menu opens (true). */
    val pendantMenuFlow by lazy { MutableSharedFlow<Boolean>() }
}
