/*
 * Picks the row holder for each official-group message. The lambda compares senderUuid with the
 * current account's uuid, reads contentType, and returns a position in the sixteen-entry holder
 * array, 0 to 15. Paired holders are not all in the same order. For text, image and text_image the
 * FromMe holder has the higher number (2, 4, 9), but for profit broadcast and voice it has the
 * lower number (12, 14). Unlisted types return 0, the unknown-message holder.
 */
package com.pridatra.message.base.adapter

import com.pridatra.message.ui.holder.MessageUnknownMsgTypeViewHolder
import com.pridatra.message.ui.holder.family.MessageRecallViewHolder
import com.pridatra.message.ui.holder.koc.KocBroadcastFromMeViewHolder
import com.pridatra.message.ui.holder.koc.KocBroadcastFromOtherViewHolder
import com.pridatra.message.ui.holder.koc.KocTextImageFromMeViewHolder
import com.pridatra.message.ui.holder.koc.KocTextImageFromOtherViewHolder
import com.pridatra.message.ui.holder.official.OfficialCommonTipViewHolder
import com.pridatra.message.ui.holder.official.OfficialGroupFakeMsgViewHolder
import com.pridatra.message.ui.holder.official.OfficialGroupTextFromMeViewHolder
import com.pridatra.message.ui.holder.official.OfficialGroupTextFromOtherViewHolder
import com.pridatra.message.ui.holder.official.OfficialGroupTipsViewHolder
import com.pridatra.message.ui.holder.official.OfficialGroupVoiceFromMeViewHolder
import com.pridatra.message.ui.holder.official.OfficialGroupVoiceFromOtherViewHolder
import com.pridatra.message.ui.holder.official.OfficialImageFromMeViewHolder
import com.pridatra.message.ui.holder.official.OfficialImageFromOtherViewHolder
import com.pridatra.message.ui.holder.official.OfficialNoticeMsgViewHolder
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.xadapter.OnViewHolderCreatedListener

/**
 * The listener is only forwarded to registerHolders; the adapter keeps no reference to it.
 */
class OfficialMsgListAdapter(listener: OnViewHolderCreatedListener? = null) : BaseMsgListAdapter() {

    /**
     * Registration runs once per instance, during construction.
     */
    init {
        // "withdraw", "official_group_tips", "official_group_notice" and "official_group_remind"
        // each map to one holder (7, 10, 5, 6) whoever the sender is. Only the other five listed
        // types depend on mine.
        registerHolders<HBMessageContentDO>(
            HBMessageContentDO::class.java,
            { pos, item ->
                //消息类型到视图类型的映射
                val mine = item.senderUuid == AccountHelper.getAccountUuid()

                // "official_group_fake_msg" shares the branch with "official_group_text", so a
                // fake message from another sender gives 1, OfficialGroupTextFromOtherViewHolder.
                // A voice sent by the account gives 14 (OfficialGroupVoiceFromMeViewHolder), and
                // one from anyone else gives 15. Since these are array positions, the array and
                // this when must change together.
                when (item.contentType) {
                    "official_group_text", "official_group_fake_msg" -> if (mine) 2 else 1
                    "official_group_image" -> if (mine) 4 else 3
                    "official_group_tips" -> 10
                    "official_group_notice" -> 5
                    "official_group_remind" -> 6
                    "official_group_text_image" -> if (mine) 9 else 8
                    "withdraw" -> 7
                    "official_group_profit_broadcast" -> if (mine) 12 else 13
                    "official_group_voice" -> if (mine) 14 else 15
                    else -> 0
                }
            },
            arrayOf(
                //0，未知消息
                MessageUnknownMsgTypeViewHolder::class.java,
                //1，收到的消息
                OfficialGroupTextFromOtherViewHolder::class.java,
                //2，我发送的消息
                OfficialGroupTextFromMeViewHolder::class.java,
                //3，Chat中收到信息
                OfficialImageFromOtherViewHolder::class.java,
                //4，Chat中发出信息
                OfficialImageFromMeViewHolder::class.java,
                //5,收到的系统通知气泡（无箭头文字）
                OfficialNoticeMsgViewHolder::class.java,
                //6,灰色提示气泡
                OfficialCommonTipViewHolder::class.java,
                //7,消息撤回
                MessageRecallViewHolder::class.java,
                //8,收到的服务号消息
                KocTextImageFromOtherViewHolder::class.java,
                //9,我发送的服务号消息
                KocTextImageFromMeViewHolder::class.java,
                //10,Chat灰色提示气泡（可点击）
                OfficialGroupTipsViewHolder::class.java,
                //11,更换头像
                OfficialGroupFakeMsgViewHolder::class.java,
                //12,服务号信息气泡，服务号信息气泡，我发送的
                KocBroadcastFromMeViewHolder::class.java,
                //13,服务号信息气泡，服务号信息气泡，收到的
                KocBroadcastFromOtherViewHolder::class.java,
                //14,发送的语音
                OfficialGroupVoiceFromMeViewHolder::class.java,
                //15,收到的语音气泡，无播放
                OfficialGroupVoiceFromOtherViewHolder::class.java
            ),
            listener
        )
    }

}
