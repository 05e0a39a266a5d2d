/*
 * Handles named actions sent to the message module: dealRelation matches the action string and
 * then posts an event on XEventBus, hands the action to a chat page that is already open, or opens
 * a page through MessagePinsRouter, AccountPinsRouter or RouterLaunchOther. Actions that open a
 * chat first require a logged-in account and otherwise send the user to login. Parameters arrive
 * as string values in paramMap under keys such as id, source, partyId, groupUuid or type. Two
 * actions show dialogs on the current top activity, one of them only after a repository request.
 * An action that matches no branch does nothing.
 */
package com.pridatra.message.router.service

import android.content.Context
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.config.AppTextConfigHelper
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.router.RouterLaunchOther
import com.pridatra.account.api.router.AccountPinsRouter
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.event.CaptureScreenEvent
import com.pridatra.message.event.InviteChatSendMsgEvent
import com.pridatra.message.event.LoveBookEvent
import com.pridatra.message.event.MessageShowWordPanelEvent
import com.pridatra.message.event.PopUpGiftBoxEvent
import com.pridatra.message.event.ShowQuickDialogEvent
import com.pridatra.message.event.TemporaryGiftEvent
import com.pridatra.message.repository.MessageOfficialGroupRepository
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.half.HalfScreenMessageChatActivity
import com.pridatra.message.ui.officialgroup.page.koc.exam.MessageKocExamDialog
import com.protocol.annotation.ProtocolImpl
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus

@Keep
@ProtocolImpl("MessageRelationService")
class MessageRelationServiceImpl {
	/**
	 * Created on first use, which only the KOC exam branch reaches, and then reused by later calls
	 * on this instance.
	 */
	private val mMessageOfficialGroupRepository by lazy {
		return@lazy MessageOfficialGroupRepository()
	}

	fun init(context: Context?) {

	}

	/**
	 * Branches that need a screen call ActivityUtils.getTopActivity at the moment they run, so the
	 * result depends on which activity is in front at that time.
	 */
	fun dealRelation(context: Context?, action: String, paramMap: HashMap<String, String>) {
		when (action) {
			"sayHelloTips" -> {//展示打招呼词弹窗
				XEventBus.post(MessageShowWordPanelEvent())
			}
			"shareLoveStory" -> {//分享爱情故事
				XEventBus.post(CaptureScreenEvent())
			}
			"sendTemporaryGift" -> {//发送特价礼物
				XEventBus.post(TemporaryGiftEvent())
			}
			"panel", "giftWindow", "voiceCall", "videoCall", "popoverCall", "inviteVideoCall", "inviteVoiceCall",
			"popoverIntimacyWindow", "showPartyInviteEnter", "openAlbum" -> {//交给聊天页处理，不在聊天页时打开聊天页
				// Without a login the user is sent to the login page, and the requested action is
				// dropped here rather than kept for later.
				if (!AccountHelper.isLogin()) {
					AccountPinsRouter.toLoginActivity()
					return
				}
				val toUid = paramMap["id"]
				// A missing or empty id ends the call, because every path below needs a target
				// user.
				if (toUid == null || TextUtils.isEmpty(toUid)) {
					return
				}
				val activity = ActivityUtils.getTopActivity()
				// If a chat page, full or half screen, is already in front, it handles the action
				// in place; the two types are tested separately because they are distinct classes.
				if (activity is MessageChatActivity) {
					activity.dispatchAction(action, toUid)
				} else if (activity is HalfScreenMessageChatActivity) {
					activity.dispatchAction(action, toUid)
				} else {
					// Otherwise a chat page is opened for the user with source 10000 and the
					// action in the fifth argument, where the chat branch below passes an empty
					// string instead.
					MessagePinsRouter.toMessageChatActivity(toUid, 10000, "", false, action, "", false, "", "")
				}
			}
			"showKocExamDialog" -> {//显示KOC考核弹窗
				val groupUuid = paramMap["groupUuid"]
				// Stops when groupUuid is missing or empty, which the later groupUuid!! relies on.
				if (!StringUtils.isNotEmpty(groupUuid)) {
					return
				}
				// With no top activity nothing is shown; a top activity that is not a
				// FragmentActivity is also skipped, because the request needs lifecycleScope and
				// the dialog needs supportFragmentManager.
				val activity = ActivityUtils.getTopActivity() ?: return
				activity.runIfActivityActive { act ->
					if (act is FragmentActivity) {
						// The request runs in the activity's lifecycleScope, so it is cancelled if
						// that activity is destroyed before the request completes.
						act.lifecycleScope.launchRequest {

							val info =
								mMessageOfficialGroupRepository.requestKocExamInfo(groupUuid!!)
							// A null result shows nothing; the activity state is checked again
							// because it may have changed while the request was pending.
							if (info != null) {
								act.runIfActivityActive {
									MessageKocExamDialog.create(info).showDialog(
										act.supportFragmentManager.beginTransaction()
									)
								}
							}
						}
					}
				}
			}
			"sendHeatUpGift" -> {
				//占位 不做处理
			}
			"chat" -> {//进入聊天页
				if (!AccountHelper.isLogin()) {
					AccountPinsRouter.toLoginActivity()
					return
				}
				val toUid = paramMap["id"]
				val source = paramMap["source"]
				if (toUid != null && !TextUtils.isEmpty(toUid)) {
					// source becomes the chat source when it is present, else the default 10000;
					// for example, source "5" gives 5 and a missing source gives 10000.
					val sourceInt = if (StringUtils.isNotEmpty(source)) {
						StringUtils.toInt(source)
					} else {
						10000
					}
					MessagePinsRouter.toMessageChatActivity(toUid, sourceInt, "", false, "", "", false, "", "")
				}
			}
			"halfChat" -> {//进入半屏聊天页
				if (!AccountHelper.isLogin()) {
					AccountPinsRouter.toLoginActivity()
					return
				}
				val toUid = paramMap["id"]
				// Unlike the chat branch, this one always uses source 10000 and passes true in the
				// seventh argument together with partyId, which becomes an empty string when
				// absent.
				val partyId = paramMap["partyId"] ?: ""
				if (StringUtils.isNotEmpty(toUid)) {
					MessagePinsRouter.toMessageChatActivity(toUid!!, 10000, "", false, "", "", true, partyId, "")
				}
			}
			"tabMessageList" -> {//显示聊天tab
				RouterLaunchOther.switchHomeTab("3")
			}
			"halfMessageList" -> {
				val partyId = paramMap["partyId"] ?: ""
				MessagePinsRouter.toHalfMessageConversationPage(partyId)
			}
			"activityAssistant" -> {
				MessagePinsRouter.toActivityAssistActivity(false)
			}
			"officeMessage" -> {
				MessagePinsRouter.toOfficeAssistActivity(false)
			}
			//弹出礼物栏
			"popUpGiftBox" -> {
				XEventBus.post(PopUpGiftBoxEvent())
			}
			// 显示打开快捷选词弹窗
			"showQuickDialog" -> {
				XEventBus.post(ShowQuickDialogEvent())
			}
			// 显示打开恋爱时光册弹窗
			"openLoveBook" -> {
				XEventBus.post(LoveBookEvent())
			}
			// 官方群组
			"officialGroup" -> {
				val groupId = paramMap["id"]
				if (StringUtils.isNotEmpty(groupId)) {
					MessagePinsRouter.toOfficialGroupChatActivity(groupId!!)
				}
			}
			//精准邀约
			"inviteRefine" -> {
				// Only the presence of the type key is checked, so an empty value is still posted.
				if (!paramMap.containsKey("type")) {
					return
				}
				XEventBus.post(InviteChatSendMsgEvent(paramMap["type"]))
			}
			//心动铃铛
			"loveBellMessage" -> {
				// The dialog is shown on whatever FragmentActivity is in front; with no top
				// activity, or one that is not a FragmentActivity, nothing happens.
				ActivityUtils.getTopActivity()?.let {
					if (it is FragmentActivity) {
						val title = it.getString(R.string.love_bell_title)
						var content = it.getString(R.string.love_bell_content)
						var callBackTip: String? = it.getString(R.string.love_bell_keep_chatting)

						// A non-empty configured loveBellIntroduction replaces the bundled title.
						val finalTitle =
							if (StringUtils.isNotEmpty(AppTextConfigHelper.getTextConfig().loveBellIntroduction)) {
								AppTextConfigHelper.getTextConfig().loveBellIntroduction
							} else {
								title
							}
						val descriptionText = AppTextConfigHelper.getTextConfig().loveBellDescriptionText
						// Configured description lines are joined with a blank line between them:
						// ["a", "b"] becomes "a\n\nb\n\n", and trim removes the trailing pair to
						// give "a\n\nb".
						if (descriptionText != null && descriptionText.isNotEmpty()) {
							val sb = StringBuilder()
							for (text in descriptionText) {
								sb.append(text).append("\n\n")
							}

							content = sb.toString().trim()
						}

						// If content ends up empty, it falls back to the bundled content string.
						if (StringUtils.isEmpty(content)) {
							content = it.getString(R.string.love_bell_content)
						}

						// A configured keepChatting is checked last, so it overrides the
						// bundled button text.
						if (StringUtils.isNotEmpty(AppTextConfigHelper.getTextConfig().keepChatting)) {
							callBackTip = AppTextConfigHelper.getTextConfig().keepChatting
						}

						// Title, content and button text are passed in while the remaining
						// arguments are fixed, and the dialog is shown through a new transaction
						// on the activity's supportFragmentManager.
						ChatTipDialog.create(
							TipDialogConfig(
								finalTitle!!,
								content,
								callBackTip!!,
								"",
								0,
								0,
								false,
								false,
								false,
								false,
								false
							),
							null
						).showDialog(it.supportFragmentManager.beginTransaction())
					}
				}

			}
		}
	}

}
