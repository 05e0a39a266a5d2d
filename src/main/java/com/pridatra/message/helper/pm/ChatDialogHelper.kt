/*
 * Shows the chat screen's dialogs and runs the checks that come before a voice or video call. The
 * two XDialog dialogs are kept in fields so dismissAllDialogs can close them later. The fragment
 * dialogs are shown through the FragmentActivity's supportFragmentManager and are not kept.
 * startCall is the entry point for a call and checks, in order: the isRecordingCheck lambda, a
 * minimized call, the chat-room confirm step and intimacy permission. Only then does it reach
 * call(), which asks CallPermissionHelper for permissions and starts the call when they are
 * granted.
 */
package com.pridatra.message.helper.pm

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.SheetDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.utils.TimoToast
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.api.track.CallShuTrackUtil
import com.pridatra.call.api.utils.CallPermissionHelper
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.message.api.bean.IntimacyUpgradeGuideBean
import com.pridatra.message.bean.FemaleCallInviteTaskInfoBean
import com.pridatra.message.ui.chat.dialog.CallInvitationDialog
import com.pridatra.message.ui.chat.dialog.CallRTCDialog
import com.pridatra.message.ui.chat.dialog.MessageCharmLevelTooLowTipDialog
import com.pridatra.message.ui.chat.dialog.MessageIntimacyUnLockTipDialog

import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.xstyle.xdialog.XDialog

class ChatDialogHelper(val activity: Activity) {

    /**
     * Holds the latest dialog from showConfirmDialog so dismissAllDialogs can close it;
     * alertDialog does the same for showAlertDialog.
     */
    private var confirmDialog: Dialog? = null
    private var tipSheetDialog: SheetDialog? = null
    private var confirmSheetDialog: SheetDialog? = null
    private var alertDialog: Dialog? = null

    /**
     * Dismisses each held dialog and nulls its field, so a second call does nothing and the helper
     * keeps no reference to closed dialogs.
     */
    fun dismissAllDialogs() {
        tipSheetDialog?.dismiss()
        tipSheetDialog = null
        confirmSheetDialog?.dismiss()
        confirmSheetDialog = null
        confirmDialog?.dismiss()
        confirmDialog = null
        alertDialog?.let {
            alertDialog?.dismiss()
            alertDialog = null
        }
    }

    /**
     * The negative button only dismisses, while the positive button hands the dialog to callback
     * without dismissing it here, so closing it after confirming is left to the callback.
     */
    fun showConfirmDialog(callback: (dialog: DialogInterface) -> Unit) {
        confirmDialog =
            XDialog.with(activity)
                .setTitle(R.string.zj)
                .setMessage(R.string.yj)
                .setNegativeButton(R.string.LE) { dialog, which ->
                    dialog?.dismiss()
                }
                .setPositiveButton(R.string.Bx) { dialog, which ->
                    callback(dialog!!)
                }
                .create()
        confirmDialog?.show()
    }

    /**
     * Works like showConfirmDialog with other strings, except that the dialog is stored in
     * alertDialog.
     */
    fun showAlertDialog(callback: (dialog: DialogInterface) -> Unit) {
        alertDialog =
            XDialog.with(activity)
                .setTitle(R.string.Ph)
                .setMessage(R.string.Oh)
                .setPositiveButton(R.string.Bx) { dialog, which ->
                    callback(dialog!!)
                }
                .setNegativeButton(R.string.LE) { dialog, which -> dialog?.dismiss() }
                .create()
        alertDialog?.show()
    }

    fun showCallRTCDialog(
        mAccountUuid: String,
        isVideoDating: Boolean,
        isCalling: Boolean,
        userPrice: Double,
        isTask: Boolean = false,
        discountText: String = "",
        isRecordingCheck: () -> Boolean,
    ) {
        // A true result from isRecordingCheck cancels the dialog; a host that is not a
        // FragmentActivity also shows nothing, and no liveness check is made here.
        if (isRecordingCheck()) return
        if (activity is FragmentActivity) {
            // userPrice comes second here, before isVideoDating, which differs from this method's
            // own parameter order.
            CallRTCDialog.newInstance(
                    mAccountUuid,
                    userPrice,
                    isVideoDating,
                    isCalling,
                    isTask,
                    discountText,
                    )
                .showDialog(activity.supportFragmentManager.beginTransaction())
        }
    }

    fun showCharmLevelTooLowTip(charmLevel: String) {
        // Shows only for a FragmentActivity that ActivityUtils reports as alive, so no fragment
        // transaction starts on a finishing screen.
        if (activity is FragmentActivity && ActivityUtils.isActivityAlive(activity)) {
            MessageCharmLevelTooLowTipDialog.newInstance(charmLevel).showDialog(activity.supportFragmentManager.beginTransaction())
        }
    }

    fun showCallInvitation(
        mAccountUuid: String,
        userPrice: Double,
        taskInfo: FemaleCallInviteTaskInfoBean?,
        isRecordingCheck: () -> Boolean,
    ) {
        if (isRecordingCheck()) return
        if (activity is FragmentActivity) {
            // A null taskInfo, or one whose isValid is not true, reaches the dialog as null, so
            // the dialog receives either valid task info or none.
            val dialogTaskInfo = if (taskInfo?.isValid == true) taskInfo else null
            CallInvitationDialog.newInstance(mAccountUuid, userPrice, dialogTaskInfo)
                .showDialog(activity.supportFragmentManager.beginTransaction())
        }
    }

    fun showIntimacyUnlockTip(
        type: String,
        accountUuid: String,
        bean: IntimacyUpgradeGuideBean,
    ) {
        val s = IntimacyControllerHelper.getPermissionTip(type)
        // An empty tip text for this type means no dialog is shown at all.
        if (StringUtils.isNotEmpty(s)) {
            val tipDialogConfig =
                TipDialogConfig(
                    StringUtils.getString(R.string.aD),
                    s,
                    StringUtils.getString(R.string.dD),
                    null,
                    0,
                    0,
                    false,
                    false,
                )
            if (activity is FragmentActivity && ActivityUtils.isActivityAlive(activity)) {
                // The first callback does nothing, and the last one opens showIntimacyUpgradeTip
                // with the same bean, so the upgrade guide follows the unlock tip.
                MessageIntimacyUnLockTipDialog.newInstance(
                        tipDialogConfig,
                        accountUuid,
                        type,
                        {},
                        null,
                        {
                            // 进入亲密度升级提示
                            showIntimacyUpgradeTip(bean)
                        },
                    )
                    .showDialog(activity.supportFragmentManager.beginTransaction())
            }
        }
    }

    /**
     * Starts a call only after CallPermissionHelper grants permission; a denial does nothing, and
     * a host that is not a FragmentActivity is ignored.
     */
    fun call(
        mAccountUuid: String,
        isVideoCall: Boolean,
        isChat: Boolean,
        requestCode: Int,
        page: Int = 6,
    ) {
        if (activity is FragmentActivity) {
            CallPermissionHelper.checkCallPermission(
                activity,
                isVideoCall,
                isChat,
                object : CallPermissionHelper.SimplePermissionListener() {
                    override fun onGranted() {
                        // Set before startCall so that tracking during the call start sees which
                        // page it came from; the default page is 6.
                        CallShuTrackUtil.callResource = page
                        CallPinsRouter.isMatchGuideShown()
                            .startCall(
                                activity,
                                mAccountUuid,
                                isVideoCall,
                                201,
                            )
                    }

                    override fun onDenied() {}
                },
                true,
            )
        }
    }

    /**
     * An invalid bean shows nothing, while null title, content or button values become empty
     * strings rather than cancelling the tip.
     */
    fun showIntimacyUpgradeTip(bean: IntimacyUpgradeGuideBean) {
        // 进入亲密度升级提示
        if (bean.isValid()) {
            val tipDialogConfig =
                TipDialogConfig(
                    bean.title ?: "",
                    bean.content ?: "",
                    bean.button ?: "",
                    null,
                    0,
                    0,
                    false,
                    false,
                )
            if (activity is FragmentActivity && ActivityUtils.isActivityAlive(activity)) {
                ChatTipDialog.newInstance(tipDialogConfig).showDialog(activity.supportFragmentManager.beginTransaction())
            }
        }
    }

    fun startCall(
        mAccountUuid: String,
        isVideoCall: Boolean,
        userPrice: Double,
        page: Int = 6,
        isRecordingCheck: () -> Boolean,
    ) {
        // The steps below run in order, and each one that applies returns or hands off, so at most
        // one of them acts.
        if (isRecordingCheck()) return

        val matchService = CallPinsRouter.isMatchGuideShown()
        // While a call is minimized, no new call starts: a start event is tracked with limit 5 and
        // a toast is shown. For example, a video call from page 6 tracks (2, 2, 6, uuid, 5, "").
        if (matchService.checkCallMinimize()) {
            CallShuTrackUtil.callResource = page
            CallShuTrackUtil.callLimit = 5
            CallShuTrackUtil.trackCallStart(
                if (isVideoCall) 2 else 1,
                2,
                CallShuTrackUtil.callResource,
                mAccountUuid,
                CallShuTrackUtil.callLimit,
                "",
            )
            TimoToast.show(R.string.ek)
            return
        }

        val fromChatRoom = ChatRoomPinsRouter.isGiftSent()
        // When this is true, the chat-room service first shows its own confirm dialog, and call
        // runs only from its callback, with isChat true and request code 44.
        if (fromChatRoom) {
            ChatRoomPinsRouter.obtainChatRoomService().showConfirmDialogBeforeRTC {
                call(mAccountUuid, isVideoCall, true, 44, page)
            }
            return
        }

        if (isVideoCall) {
            // If checkPermission passes for the call type at this price, the call goes ahead.
            // Otherwise an activity that implements the intimacy listener gets onPermissionClick
            // with the type and 44, and any other activity gets nothing.
            if (
                IntimacyControllerHelper.checkPermission(
                    "VIDEO_CALL",
                    userPrice,
                )
            ) {
                call(mAccountUuid, true, true, 44, page)
            } else {
                if (activity is IntimacyControllerHelper.OnIntimacyPermissionClickListener) {
                    activity.onPermissionClick("VIDEO_CALL", 44)
                }
            }
        } else {
            if (
                IntimacyControllerHelper.checkPermission(
                    "VOICE_CALL",
                    userPrice,
                )
            ) {
                call(mAccountUuid, false, true, 44, page)
            } else {
                if (activity is IntimacyControllerHelper.OnIntimacyPermissionClickListener) {
                    activity.onPermissionClick("VOICE_CALL", 44)
                }
            }
        }
    }
}
