/*
 * For each tribe message, the linker works out a row index from two inputs: the message's
 * contentType, and whether its senderUuid equals the current account's uuid. The adapter then
 * makes the holder at that index of the array. Tips, recalls and keep-level notices get one row
 * whatever the sender. Text, image, voice, theme and gift messages get a pair of rows, one for
 * each side.
 */
package com.pridatra.message.base.adapter

import com.pridatra.message.ui.holder.MessageUnknownMsgTypeViewHolder
import com.pridatra.message.ui.holder.family.MessageFamilyGiftFromMeViewHolder
import com.pridatra.message.ui.holder.family.MessageFamilyGiftFromOtherViewHolder
import com.pridatra.message.ui.holder.family.MessageFamilyImageFromOtherViewHolder
import com.pridatra.message.ui.holder.family.MessageFamilyKeepLevelTipViewHolder
import com.pridatra.message.ui.holder.family.MessageFamilyShareInviteFromOtherViewHolder
import com.pridatra.message.ui.holder.family.MessageFamilyShareThemeFromMeViewHolder
import com.pridatra.message.ui.holder.family.MessageFamilyShareThemeFromOtherViewHolder
import com.pridatra.message.ui.holder.family.MessageFamilyTextFromMeViewHolder
import com.pridatra.message.ui.holder.family.MessageRecallViewHolder
import com.pridatra.message.ui.holder.official.OfficialCommonTipViewHolder
import com.pridatra.message.ui.holder.official.OfficialGroupTextFromOtherViewHolder
import com.pridatra.message.ui.holder.official.OfficialGroupVoiceFromMeViewHolder
import com.pridatra.message.ui.holder.official.OfficialGroupVoiceFromOtherViewHolder
import com.pridatra.message.ui.holder.official.OfficialImageFromMeViewHolder
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.xadapter.OnViewHolderCreatedListener

/**
 * Picks a row layout for the tribe (family) chat's messages (TribeChatFragment's list, fed by
 * TribeChatViewModel's store). Positions are indexes into the holder array; the listener gets
 * each holder made (the page hooks its taps and the voice player there).
 */
class TribeMsgListAdapter(listener: OnViewHolderCreatedListener? = null) : BaseMsgListAdapter() {

    /**
     * The number the linker returns is a position in the holder array, so the when branches and
     * the array order must change together. Inserting a holder anywhere but the end shifts every
     * later index and sends messages to the wrong rows.
     */
    init {
        // The account uuid is read again for every message the linker sees. Worked cases: a
        // family_text from another user gives 1, and from the current account 2. family_audio
        // reverses that order, giving 5 for the current account and 6 for others. A
        // family_invite_text from the current account gives 0, the same row as an unlisted type,
        // because only received shares have their own row (9). A tribe_treasure_box_opened tip
        // gives 8 for either sender.
        registerHolders<HBMessageContentDO>(
            HBMessageContentDO::class.java,
            { _, item ->
                val mine = item.senderUuid == AccountHelper.getAccountUuid()
                // Unlisted types give 0. Family types reuse the group rows of the same bean.
                when (item.contentType) {
                    "family_text", "family_no_check" -> if (mine) 2 else 1
                    "family_image" -> if (mine) 4 else 3
                    "family_audio" -> if (mine) 5 else 6
                    "withdraw" -> 7
                    "family_newbie_tips", "family_remind", "family_receive_airdrop_tip",
                    "family_receive_airdrop_my_tip", "family_tips_to_my", "family_tips_to_other",
                    "tribe_weekly_task_reward_tip", "tribe_treasure_box_opened",
                    "tribe_dragon_challenge_gather_msg" -> 8
                    "family_invite_text", "family_post_share", "tribe_h5_share_msg" -> if (mine) 0 else 9
                    "theme_act_h5_share_msg" -> if (mine) 10 else 11
                    "family_gift_msg" -> if (mine) 12 else 13
                    "tribe_strength_keep_msg" -> 14
                    else -> 0
                }
            },
            arrayOf(
                //0，未知消息
                MessageUnknownMsgTypeViewHolder::class.java,
                //1，收到的文本
                OfficialGroupTextFromOtherViewHolder::class.java,
                //2，我发送的文本
                MessageFamilyTextFromMeViewHolder::class.java,
                //3，收到的图片
                MessageFamilyImageFromOtherViewHolder::class.java,
                //4，我发送的图片
                OfficialImageFromMeViewHolder::class.java,
                //5，我发送的语音
                OfficialGroupVoiceFromMeViewHolder::class.java,
                //6，收到的语音
                OfficialGroupVoiceFromOtherViewHolder::class.java,
                //7，消息撤回
                MessageRecallViewHolder::class.java,
                //8，灰色提示
                OfficialCommonTipViewHolder::class.java,
                //9，收到的邀请、动态分享
                MessageFamilyShareInviteFromOtherViewHolder::class.java,
                //10，我分享的主题
                MessageFamilyShareThemeFromMeViewHolder::class.java,
                //11，收到的主题分享
                MessageFamilyShareThemeFromOtherViewHolder::class.java,
                //12，我送的礼物
                MessageFamilyGiftFromMeViewHolder::class.java,
                //13，收到的礼物
                MessageFamilyGiftFromOtherViewHolder::class.java,
                //14，部落保级提示
                MessageFamilyKeepLevelTipViewHolder::class.java
            ),
            listener
        )
    }
}
