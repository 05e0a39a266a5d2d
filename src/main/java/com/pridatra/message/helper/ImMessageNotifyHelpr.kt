/*
 * Builds a one-line preview of a chat message and shows an in-app notification for an incoming
 * private message. getMessageDesc takes the preview from an injected describer or from the
 * message's JSON body, and falls back to a default string. showPrivateMsgNotify first captures the
 * top activity, then looks up the sender's account and shows the notification only from that
 * lookup's result. A "followed_in_party" message joins the party room on tap. Any other message
 * opens a chat with the sender, unless the top activity is already a chat screen. Both paths reach
 * the captured activity through one shared Ref holder.
 */
package com.pridatra.message.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.ui.chat.page.MessageChatActivity
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.entity.HBAccountInfoDO
import hb.message.db.entity.HBMessageContentDO
import hb.message.util.ConversationDescInjectHelper
import hb.utils.ActivityUtils
import hb.xstatic.XStatic
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

class ImMessageNotifyHelpr {
    companion object {
        /**
         * Always returns a non-null string, because an empty result becomes the default message
         * description.
         */
        @JvmStatic
        fun getMessageDesc(messageContent: HBMessageContentDO?): String {
            var desc: String?
            if (messageContent != null && !TextUtils.isEmpty(messageContent.contentType)) {
                // When an injector is registered it decides the text alone, and msgContent is
                // never parsed here.
                if (ConversationDescInjectHelper.hasInjector) {
                    desc = ConversationDescInjectHelper.getInstance().getConversationDesc(messageContent)
                } else {
                    try {
                        val json = JSONObject(messageContent.msgContent)
                        // The three text types read "content" and every other type reads
                        // "describe". For example, normal_text with {"content":"hi"} gives "hi",
                        // while an image with only "content" gives "" and so the default.
                        if (TextUtils.equals(messageContent.contentType, "normal_text") || TextUtils.equals(messageContent.contentType, "accost_text") || TextUtils.equals(messageContent.contentType, "pretend_accost_text")) {
                            desc = json.optString("content")
                        } else {
                            desc = json.optString("describe")
                        }
                    } catch (e: Exception) {
                        // Malformed or null JSON yields an empty string, which the check below
                        // swaps for the default.
                        desc = ""
                        e.printStackTrace()
                    }
                }
            } else {
                desc = ""
            }
            // A whitespace-only preview such as "  " trims to empty and is also replaced.
            return if (TextUtils.isEmpty(desc) || TextUtils.isEmpty(desc!!.trim())) {
                desc = XStatic.getString(R.string.default_message_desc)
                desc
            } else {
                desc
            }
        }

        /**
         * Nothing is shown directly here; every notification comes from the account query
         * callback.
         */
        @JvmStatic
        fun showPrivateMsgNotify(imMessageContent: HBMessageContentDO) {
            // The Ref lets the listeners created below read the same activity later; it stays null
            // if the lookup throws.
            val activityObject = Ref.ObjectRef<Activity>()
            try {
                activityObject.element = ActivityUtils.getTopActivity()
            } catch (ignore: Throwable) {
                // 获取栈顶 Activity 失败时忽略
            }
            // The party branch runs even when no top activity was captured.
            if (TextUtils.equals(imMessageContent.contentType, "followed_in_party")) {
                var jo: JSONObject? = null
                var partyId = 0L
                try {
                    jo = JSONObject(imMessageContent.msgContent)
                    // A missing partyId gives 0, which is still passed to the join call.
                    partyId = jo.optLong("partyId")

                    HBMessageAccountHelper.getInstance().queryAccountInfo(imMessageContent.senderUuid, object : HBMessageAccountHelper.QueryAccountInfoListener<Any?> {
                        override fun getAccountUuid(): String? {
                            return imMessageContent.senderUuid
                        }

                        override fun onQueryResult(accountDO: HBAccountInfoDO?, extra: Any?) {
                            // If the account query returns null, no notification appears.
                            accountDO?.let { userInfo ->
                                val gender = if ((AccountHelper.isFemale(userInfo.sexType))) "2" else "1"
                                val defaultName = XStatic.getString(R.string.default_nick_name)
                                val nickName = if (!TextUtils.isEmpty(userInfo.nickName)) userInfo.nickName else defaultName
                                val avatar = userInfo.avatar
                                val content: String = getMessageDesc(imMessageContent)
                                val confirmListener = ChatAppInnerNotifyShowUtils.ConfirmListener {
                                    joinParty(activityObject, userInfo, partyId)
                                }
                                ChatAppInnerNotifyShowUtils
                                    .showNotify(nickName, content, avatar, gender, confirmListener)
                            }
                        }

                        private fun joinParty(activityRef: Ref.ObjectRef<Activity>, accountDO: HBAccountInfoDO?, roomId: Long) {
                            // The attendance reason is set before the FragmentActivity check, so
                            // it is set even when no join follows.
                            ThinkingDataGlobalValue.setAttendChatroomReason(66)
                            // The check uses the activity captured when the message arrived, so a
                            // tap does nothing if that activity was not a FragmentActivity.
                            if (activityRef.element is FragmentActivity) {
                                val uuid = accountDO?.accountUuid ?: ""
                                // A null account gives an empty uuid rather than skipping the
                                // join.
                                val param = ChatRoomExtraBean(1, 0, uuid)
                                ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(roomId, param) {
                                    onJoinFinished()
                                }
                            }
                        }

                        private fun onJoinFinished() {
                            // 加入房间后无需额外处理
                        }
                    })
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (activityObject.element != null) {
                // If the user is already on a chat screen, no banner is shown.
                if (MessagePinsRouter.getRouter().isChatActivity(activityObject.element as Context?)) {

                } else {
                    // The intent is built before the query so that the tap listener only has to
                    // start it; its extras carry the sender uuid and a source value.
                    val intent = Intent(activityObject.element as Context?, MessageChatActivity::class.java)
                    intent.putExtra("intent_extra_account_uuid", imMessageContent.senderUuid)
                    intent.putExtra("MESSAGE_PAGE_FROM_WHERE_KEY", 142)

                    //获取对方的用户资料
                    HBMessageAccountHelper.getInstance().queryAccountInfo(imMessageContent.senderUuid, object : HBMessageAccountHelper.QueryAccountInfoListener<Any?> {
                        override fun getAccountUuid(): String? {
                            return imMessageContent.senderUuid
                        }

                        override fun onQueryResult(accountDO: HBAccountInfoDO?, extra: Any?) {
                            accountDO?.let { userInfo ->
                                val gender = if ((AccountHelper.isFemale(userInfo.sexType))) "2" else "1"
                                val defaultName = XStatic.getString(R.string.default_nick_name)
                                val nickName = if (!TextUtils.isEmpty(userInfo.nickName)) userInfo.nickName else defaultName
                                ChatAppInnerNotifyShowUtils
                                    .showNotify(nickName, getMessageDesc(imMessageContent), userInfo.avatar, gender, ChatAppInnerNotifyShowUtils.ConfirmListener {
                                        // The chat is started from the activity captured at
                                        // arrival, not from whatever activity is on top at tap
                                        // time.
                                        activityObject.element?.startActivity(intent)
                                    })
                            }
                        }
                    })
                }
            }
        }
    }
}
