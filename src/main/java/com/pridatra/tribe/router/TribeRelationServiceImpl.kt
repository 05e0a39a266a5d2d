/*
 * Maps a relation-type string and a string map of extras to tribe actions. An action can open a
 * tribe screen through TribePinsRouter or TribeService, show a dialog on the current top activity,
 * run a TribeRepository request in that activity's lifecycle scope, or post an event on XEventBus.
 * Each branch reads its own keys from extras, and most of them treat a missing or unparsable id as
 * 0 and return on it. Branches that run requests or show dialogs also need the top activity to be
 * an XBaseActivity. The context parameter is never read.
 */
package com.pridatra.tribe.router

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.toIntOrDefault
import com.hb.lib.base.extension.toLongOrDefault
import com.hb.lib.base.router.service.RelationService
import com.hb.lib.base.router.service.TribeService
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.tribe.api.event.TribeQuickAtUserEvent
import com.pridatra.tribe.api.event.TribeSayHiSuccessEvent
import com.pridatra.tribe.api.event.TribeWelcomeEvent
import com.pridatra.tribe.api.repository.TribePinsRepository
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.repository.TribeRepository
import com.pridatra.tribe.ui.home.dialog.TribeTaskDialog
import com.pridatra.tribe.ui.home.dialog.TribeTaskRewardSuccessDialog
import com.pridatra.tribe.ui.setting.TribeSettingEditNoticeActivity
import com.protocol.annotation.ProtocolImpl
import com.protocol.core.ProtocolFactory
import hb.common.data.AccountHelper
import hb.kotlin_extension.isActivityAlive
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xstatic.core.XBaseActivity
import hb.xstatic.tools.XEventBus

@Keep
@ProtocolImpl("TribeRelationService")
class TribeRelationServiceImpl : RelationService {
    /**
     * A null or empty relationType does nothing, and so does any type not listed below. Each early
     * return leaves the whole method, which is harmless because every branch is the last step.
     */
    override fun dealRelation(context: Context?, relationType: String?, extras: HashMap<String, String>?) {
        if (!relationType.isNullOrEmpty()) {
            when (relationType) {
                "tribeHall" -> {
                    TribePinsRouter.openTribeHall()
                }

                "popUpUserCard" -> {
                    // 优先使用 tribeUuid，如果为 null 或 0，则使用 familyUuid
                    var tribeUuid = extras?.get("tribeUuid")?.toLongOrNull() ?: 0L
                    // The fallback fires both when tribeUuid is absent or unparsable (for example
                    // "abc" gives null, then 0) and when it is literally "0".
                    if (tribeUuid == 0L) {
                        tribeUuid = extras?.get("familyUuid")?.toLongOrNull() ?: 0L
                    }
                    
                    val targetUuid= extras?.get("userId").orEmpty()
                    // Nothing is shown unless one of the two ids yields a nonzero value and userId
                    // is non-empty.
                    if (tribeUuid == 0L || !StringUtils.isNotEmpty(targetUuid)) return
                    // 弹出部落群聊用户名牌
                    MessagePinsRouter.Message().showTribeChatUserDialog(
                        tribeUuid,
                        targetUuid
                    )
                }

                "talentAuditApply" -> {
                    // 达人申请审核
                    val applyUuid = extras?.get("applyUuid").toLongOrDefault(0L)
                    val auditType = extras?.get("auditType").toIntOrDefault(0)
                    // Only applyUuid is checked. auditType is passed on as parsed, even when it is
                    // 0.
                    if (applyUuid == 0L) return
                    // The catch swallows any Throwable from the activity lookup and the request
                    // launch, so a failure there ends silently.
                    try {
                        // A top activity that is not an XBaseActivity is skipped without feedback,
                        // because the loading indicator and lifecycleScope come from it.
                        ActivityUtils.getTopActivity()?.runIfActivityActive { act ->
                            if (act is XBaseActivity) {
                                val coroutineScope = act.lifecycleScope
                                // The second block also hides the loading indicator, so the
                                // indicator is not left on screen when the body does not finish
                                // normally. Its Boolean result is handed back to launchRequest:
                                // false here and in tribeSign, true in tribeSayHi.
                                coroutineScope.launchRequest({
                                        act.showLoading()
                                        val repository: TribeRepository = TribeRepository()
                                        repository.auditTalentApply(applyUuid, auditType)
                                        act.hideLoading()
                                    }, {
                                        act.hideLoading()
                                        false
                                    })
                            }
                        }
                    } catch (ignore: Throwable) {
                    }
                }

                "tribeEditNotice" -> {
                    val tribeId = extras?.get("id")?.toLongOrNull() ?: 0L
                    if (tribeId == 0L) return
                    // runIfActivityActive keeps the editor from being started on a top activity
                    // that is no longer active.
                    ActivityUtils.getTopActivity()?.runIfActivityActive { act ->
                        TribeSettingEditNoticeActivity.startEditNotice(act, tribeId, null)
                    }
                }

                "tribeEditIntro" -> {
                    val tribeId = extras?.get("id")?.toLongOrNull() ?: 0L
                    if (tribeId == 0L) return
                    ActivityUtils.getTopActivity()?.runIfActivityActive { act ->
                        TribeSettingEditNoticeActivity.startEditIntro(act, tribeId, null)
                    }
                }

                "showTribeTaskDialog" -> {
                    val tribeId = extras?.get("id")?.toLongOrNull() ?: 0L
                    if (tribeId == 0L) return
                    ActivityUtils.getTopActivity()?.runIfActivityActive { act ->
                        if (act is XBaseActivity) {
                            // The dialog is shown through the activity's supportFragmentManager,
                            // which is why the activity must be an XBaseActivity.
                            TribeTaskDialog.Companion.newInstance(tribeId = tribeId)
                                .showDialog(act.supportFragmentManager.beginTransaction())
                        }
                    }
                }

                "tribeInvite" -> {
                    val tribeId = extras?.get("id")?.toLongOrNull() ?: 0L
                    if (tribeId == 0L) return
                    // A missing msg becomes an empty string, so the invite still opens without
                    // text.
                    val msg = extras?.get("msg") ?: ""
                    TribePinsRouter.openInviteFriends(tribeId.toString(), msg)
                }

                "tribeCreate" -> {
                    // The only requirement is that extras exists. Missing extraType or extra
                    // values are passed as empty strings.
                    extras?.let {
                        val type = extras?.get("extraType").orEmpty()
                        val extra = extras?.get("extra").orEmpty()
                        TribePinsRouter.openTribeCreate(type, extra)
                    }
                }

                "tribeSetting" -> {
                    // Unlike the edit and invite branches, there is no zero check here, so a
                    // missing id reaches openTribeSetting as 0. tribeApply and tribeHome behave
                    // the same way.
                    val tribeUuid = extras?.get("id")?.toLongOrNull() ?: 0L
                    TribePinsRouter.openTribeSetting(tribeUuid)
                }

                "tribeApply" -> {
                    // 部落申请列表
                    val tribeId = extras?.get("id")?.toLongOrNull() ?: 0L
                    TribePinsRouter.openTribeSettingReview(tribeId)
                }

                "tribeHome" -> {
                    // 部落主页
                    val tribeId = extras?.get("id")?.toLongOrNull() ?: 0L
                    TribePinsRouter.openTribeHome(tribeId)
                }

                "tribeChat" -> {
                    // 打开部落聊天页
                    val tribeId = extras?.get("id")?.toLongOrNull() ?: 0L
                    val sendGift = extras?.get("sendGift")?.toLongOrNull() ?: 0L
                    // Gift display needs sendGift to parse to exactly 1. "1" gives true, while "2"
                    // or "yes" give false. sayHi is a plain string comparison with "1".
                    val showGift = sendGift == 1L
                    val sayhi = extras?.get("sayHi") == "1"
                    val welcomeUserUuid = extras?.get("welcomeUserUuid") ?: ""
                    // The chat opens on the current top activity for the logged-in account, with
                    // the tribe home opened first. welcomeUserUuid defaults to an empty string.
                    ProtocolFactory.getInstance().getService(TribeService::class.java).openTribeChat(
                        ActivityUtils.getTopActivity(), AccountHelper.getAccountUuid(), tribeId,
                        isOpenHomeFirst = true,
                        showGift = showGift,
                        sayHi = sayhi,
                        welcomeUserUuid = welcomeUserUuid
                    )
                }

                "tribeSayHi" -> {
                    // 部落欢迎用户
                    val tribeUuid = extras?.get("id")?.toLongOrNull() ?: 0L
                    val chatUuid = AccountHelper.getAccountUuid()
                    // This check is what the later non-null assertion on chatUuid depends on. A
                    // logged-out account, or one with an empty uuid, ends the branch here.
                    if (tribeUuid == 0L || StringUtils.isEmpty(chatUuid)) return
                    ActivityUtils.getTopActivity()?.runIfActivityActive { act ->
                        if (act is XBaseActivity) {
                            val coroutineScope = act.lifecycleScope
                            coroutineScope.launchRequest({
                               act.showLoading()
                                val repository: TribePinsRepository = TribeRepository()
                                val bean =
                                    repository.sayHi(
                                        chatUuid!!,
                                        tribeUuid.toString(),
                                        false
                                    )
                                act.hideLoading()
                                // The event is posted only after sayHi has returned, and it
                                // carries the returned bean to listeners.
                                XEventBus.post(TribeSayHiSuccessEvent(bean))
                            }, {
                                act.hideLoading()
                                // This is the only failure handler that returns true; the other
                                // two request branches return false.
                                true
                            })
                        }
                    }
                }

                "tribeQuickAt" -> {
                    // 快捷@群昵称
                    val tribeUuid = extras?.get("id")?.toLongOrNull() ?: 0L
                    val uuid = extras?.get("uuid") ?: ""
                    val nickname = extras?.get("name") ?: ""
                    // The quick-at event needs all three values: a nonzero tribe id, a user uuid
                    // and a nickname.
                    if (tribeUuid == 0L || StringUtils.isEmpty(uuid) || StringUtils.isEmpty(nickname)) return
                    XEventBus.post(TribeQuickAtUserEvent(tribeUuid, uuid, nickname))
                }

                "tribeWelcome" -> {
                    // 部落欢迎通知
                    extras?.let {
                        val userUuid = extras?.get("targetUuid").orEmpty()
                        val familyUuid = extras?.get("familyUuid")?.toLongOrNull() ?: 0L
                        val msgId = extras?.get("msgId").orEmpty()
                        // A missing force value becomes "0", and only the exact string "1" sets
                        // force.
                        val data = extras?.get("force") ?: "0"
                        val force = data == "1"
                        // The event needs a target and a nonzero familyUuid. Beyond that, either a
                        // message id or force is enough. For example, msgId "" with force "1"
                        // posts the event, while msgId "" with force absent posts nothing.
                        if(userUuid.isNotEmpty() && familyUuid != 0L && (msgId.isNotEmpty() || force)){
                            XEventBus.post(TribeWelcomeEvent(familyUuid =  familyUuid, targetUuid = userUuid, messageId = msgId, force = force))
                        }
                    }
                }

                "tribeSign" -> {
                    val tribeUuid = extras?.get("id")?.toLongOrNull() ?: 0L
                    if (tribeUuid == 0L) return
                    val taskCode = extras?.get("taskCode")
                    // A null, empty or whitespace-only taskCode ends the branch. After this check,
                    // taskCode is smart-cast to a non-null String for getTaskReward.
                    if (taskCode.isNullOrBlank()) return
                    ActivityUtils.getTopActivity()?.runIfActivityActive { act ->
                        if (act is XBaseActivity) {
                            val coroutineScope = act.lifecycleScope
                            coroutineScope.launchRequest({
                                    act.showLoading()
                                    val repository = TribeRepository()
                                    val bean = repository.getTaskReward(tribeUuid, taskCode)
                                    // The reward dialog appears only when the request returned a
                                    // bean and the activity is still alive. The request can finish
                                    // after the activity has been closed, and a fragment
                                    // transaction on a dead activity would fail.
                                    if(bean!=null){
                                        if (act.isActivityAlive())
                                            TribeTaskRewardSuccessDialog.newInstance(bean).showDialog(act.supportFragmentManager.beginTransaction())
                                    }
                                    // hideLoading runs whether or not a reward bean came back.
                                    act.hideLoading()
                                }, {
                                    act.hideLoading()
                                    false
                                })
                        }
                    }
                }
            }
        }
    }
}
