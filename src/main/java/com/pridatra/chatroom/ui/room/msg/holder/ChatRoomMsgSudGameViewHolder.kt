/*
 * Renders a chat-room notice about a game session by parsing the bean's JSON content and choosing
 * the text by msgContentType. Join and exit notices format a localized string with "@nickname" and
 * the game name, then make the nickname a clickable span that opens that user's profile. Kick
 * shows a fixed string, and start shows the JSON's text field. The msg type builds one line from a
 * list of parts, where parts without text become clickable mentions. Any exception inside the try
 * is printed and uploaded as a monitoring event with the raw content, and the views keep what an
 * earlier bind set.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.lib.base.extension.getResStringFormat
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomMsgPublishItemBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.game.api.event.EventSudGameMsg
import hb.logupload.XLogUpload
import hb.utils.GsonUtils
import hb.utils.StringUtils
import org.json.JSONObject

internal class ChatRoomMsgSudGameViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.c4) {
    /**
     * Created from itemView on first access and then kept for every later bind of this recycled
     * holder.
     */
    private val binding = lazy { ChatroomMsgPublishItemBinding.bind(itemView) }

    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        super.onBindView(bean)
        // A null bean or empty content returns before any view is touched, so the text view keeps
        // whatever the previous bind left in it.
        bean ?: return
        val content = bean.msgContent
        if (content.isNullOrEmpty()) {
            return
        }
        try {
            // optString gives "" for missing keys, so absent fields yield a bare "@" nickname or
            // an empty game name rather than an error; only malformed JSON reaches the catch.
            val json = JSONObject(bean.msgContent ?: "")
            val userUuid = json.optString("userUuid")
            // The "@" is part of the string searched for below, so the clickable range covers the
            // mention including its "@".
            val nickName = "@" + json.optString("nickName")
            val gameName = json.optString("gameName")
            val text = json.optString("text")
            if (TextUtils.equals("chat_party_sud_game_join", bean.msgContentType)) {
                val descIn = getResStringFormat(hb.hwsj.module_str.R.string.ky, itemView.context, nickName, gameName)
                val ssbIn = SpannableStringBuilder(descIn)
                // The span starts at the first occurrence of nickName in the formatted text; e.g.
                // "@Ann" found at index 3 is spanned from 3 to 7.
                ssbIn.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Sets the user-info source value to 2 before opening the profile of the
                        // uuid read from the JSON.
                        ThinkingDataGlobalValue.setUserInfoSource(2)
                        ChatRoomHelper.getInstance().toUserInfoPage(userUuid ?: "")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // The mention is drawn in color E0 with no underline, the same color the
                        // whole text gets at the end.
                        ds.color = ContextCompat.getColor(itemView.context, hb.xstyle.R.color.E0)
                        ds.isUnderlineText = false
                    }
                }, descIn.indexOf(nickName), descIn.indexOf(nickName) + nickName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // highlightColor 0 removes the tint shown on a pressed span, and
                // LinkMovementMethod is what lets the ClickableSpan receive taps.
                binding.value.tvMsg.highlightColor = 0
                binding.value.tvMsg.setText(ssbIn)
                binding.value.tvMsg.movementMethod = LinkMovementMethod.getInstance()
                binding.value.tvMsg.isLongClickable = false
            } else if (TextUtils.equals("chat_party_sud_game_exit", bean.msgContentType)) {
                // Same steps as the join branch, with the exit string in place of the join string.
                val descExit = getResStringFormat(hb.hwsj.module_str.R.string.jy, itemView.context, nickName, gameName)
                val ssbExit = SpannableStringBuilder(descExit)
                ssbExit.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        ThinkingDataGlobalValue.setUserInfoSource(2)
                        ChatRoomHelper.getInstance().toUserInfoPage(userUuid ?: "")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(itemView.context, hb.xstyle.R.color.E0)
                        ds.isUnderlineText = false
                    }
                }, descExit.indexOf(nickName), descExit.indexOf(nickName) + nickName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.value.tvMsg.highlightColor = 0
                binding.value.tvMsg.setText(ssbExit)
                binding.value.tvMsg.movementMethod = LinkMovementMethod.getInstance()
                binding.value.tvMsg.isLongClickable = false
            } else if (TextUtils.equals("chat_party_sud_game_kick", bean.msgContentType)) {
                // Plain text with no span; the movement method from an earlier bind is not reset
                // here.
                binding.value.tvMsg.text = itemView.context.getString(hb.hwsj.module_str.R.string.ly)
            } else if (TextUtils.equals("chat_party_sud_game_start", bean.msgContentType)) {
                // The start notice shows the JSON's text field verbatim, or "" when it is missing.
                binding.value.tvMsg.text = text
            } else if (TextUtils.equals("chat_party_sud_game_msg", bean.msgContentType)) {
                // The same content is parsed a second time with Gson; a null or empty msgList
                // leaves the text unchanged apart from the color set below.
                GsonUtils.fromJson(bean.msgContent, EventSudGameMsg::class.java).msgList?.let {
                    if (it.isNotEmpty()) {
                        val ssbAt = SpannableStringBuilder()
                        it.forEach { msg ->
                            if (StringUtils.isNotEmpty(msg.text)) {
                                ssbAt.append(msg.text)
                            } else {
                                val at = "@" + (msg.nickName ?: "")
                                // span only the mention just appended
                                val start = ssbAt.length
                                ssbAt.append(at)
                                // Start is read before appending, so the range is exactly the new
                                // mention; e.g. after "Hi " (length 3) the mention "@Bo" is
                                // spanned from 3 to 6.
                                ssbAt.setSpan(object : ClickableSpan() {
                                    override fun onClick(widget: View) {
                                        ThinkingDataGlobalValue.setUserInfoSource(2)
                                        // Each span captures its own msg, so every mention opens
                                        // the profile of its own user.
                                        ChatRoomHelper.getInstance().toUserInfoPage(msg.userUuid ?: "")
                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        super.updateDrawState(ds)
                                        ds.color = ContextCompat.getColor(itemView.context, hb.xstyle.R.color.E0)
                                        ds.isUnderlineText = false
                                    }
                                }, start, start + at.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        binding.value.tvMsg.highlightColor = 0
                        binding.value.tvMsg.setText(ssbAt)
                        binding.value.tvMsg.movementMethod = LinkMovementMethod.getInstance()
                        binding.value.tvMsg.isLongClickable = false
                    }
                }
            }
            // Runs after any branch that did not throw, including kick, start and an unmatched
            // type, so every variant ends with text color E0.
            binding.value.tvMsg.setTextColor(ContextCompat.getColor(itemView.context, hb.xstyle.R.color.E0))
        } catch (e: Exception) {
            // The report carries the raw content and the exception message under the event name
            // "Monitor_Json_ImError".
            e.printStackTrace()
            XLogUpload.event("Monitor_Json_ImError")
                .put("data", bean.msgContent)
                .put("exception", e.message)
                .upload()
        }
    }
}
