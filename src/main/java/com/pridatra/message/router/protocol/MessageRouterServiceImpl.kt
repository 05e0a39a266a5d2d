/*
 * Builds navigation intents for the message screens: each go2 method wraps
 * BaseOptApplication.context and one target activity class in a new HbIntentBuilder and returns it
 * without starting anything, so adding extras and launching are left to the caller. Methods that
 * take isHalf choose between a half-screen activity and its full-screen counterpart, and default
 * to full screen. The class keeps no state, so its methods can be called in any order.
 */
package com.pridatra.message.router.protocol

import androidx.annotation.Keep
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.utils.HbIntentBuilder
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.half.HalfScreenMessageChatActivity
import com.pridatra.message.ui.conversation.full.FoldConversationListActivity
import com.pridatra.message.ui.conversation.half.HalfScreenConversationActivity
import com.pridatra.message.ui.conversation.half.HalfScreenFoldConversationListActivity
import com.pridatra.message.ui.main.search.UserSearchActivity
import com.pridatra.message.ui.officialgroup.page.MessageHomeGroupPageActivity
import com.pridatra.message.ui.officialgroup.page.chat.OfficialGroupChatActivity
import com.pridatra.message.ui.secretary.full.H5ActivityLittleSecretaryActivity
import com.pridatra.message.ui.secretary.full.InteractiveLittleSecretaryActivity
import com.pridatra.message.ui.secretary.full.OfficeLittleSecretaryActivity
import com.pridatra.message.ui.secretary.full.SecretaryLittleSecretaryActivity
import com.pridatra.message.ui.secretary.full.TribeLittleSecretaryActivity
import com.pridatra.message.ui.secretary.half.HalfScreenH5ActivityLittleSecretaryActivity
import com.pridatra.message.ui.secretary.half.HalfScreenInteractiveLittleSecretaryActivity
import com.pridatra.message.ui.secretary.half.HalfScreenOfficeLittleSecretaryActivity
import com.pridatra.message.ui.secretary.half.HalfScreenSecretaryLittleSecretaryActivity
import com.pridatra.message.ui.secretary.half.HalfScreenTribeLittleSecretaryActivity
import com.pridatra.message.ui.setting.MessageSettingActivity
import com.pridatra.message.ui.setting.MessageSettingAddRemarkActivity
import com.pridatra.message.ui.setting.MessageSettingCoupleActivity
import com.pridatra.message.ui.tribe.TribeChatActivity
import com.pridatra.message.ui.words.page.WordManagerActivity
import com.protocol.annotation.ProtocolImpl

@Keep
@ProtocolImpl("MessageRouterProtocol")
class MessageRouterServiceImpl {

	/**
	 * Builds on the shared BaseOptApplication.context rather than an activity passed in by the
	 * caller, so no screen reference is captured; every method below does the same.
	 */
	fun go2MessageSettingActivity() =
		HbIntentBuilder(BaseOptApplication.context, MessageSettingActivity::class.java)

	fun go2MessageSettingCoupleActivity() =
		HbIntentBuilder(BaseOptApplication.context, MessageSettingCoupleActivity::class.java)

	fun go2MessageSettingAddRemarkActivity() =
		HbIntentBuilder(BaseOptApplication.context, MessageSettingAddRemarkActivity::class.java)

	/**
	 * With isHalf true this returns a builder for HalfScreenMessageChatActivity, otherwise for
	 * MessageChatActivity; for example, a call with no argument targets the full-screen chat page.
	 */
	fun go2MessageChatActivity(isHalf: Boolean = false) =
		if (isHalf) {
			HbIntentBuilder(
				BaseOptApplication.context,
				HalfScreenMessageChatActivity::class.java
			)
		} else {
			HbIntentBuilder(BaseOptApplication.context, MessageChatActivity::class.java)
		}


	fun go2TribeChatActivity() =
		HbIntentBuilder(BaseOptApplication.context, TribeChatActivity::class.java)

	fun go2SecretaryMessageActivity(msgType: String, isHalf: Boolean = false) =
		if (isHalf) {
			HbIntentBuilder(
				BaseOptApplication.context,
				HalfScreenSecretaryLittleSecretaryActivity::class.java
			)
		} else {
			HbIntentBuilder(
				BaseOptApplication.context,
				SecretaryLittleSecretaryActivity::class.java
			)
		}

	fun go2OfficialGroupChatActivity() =
		HbIntentBuilder(BaseOptApplication.context, OfficialGroupChatActivity::class.java)

	/**
	 * Follows the same pattern as the other isHalf methods: false targets the full-screen page
	 * from the secretary.full package, and true targets its half-screen variant from
	 * secretary.half.
	 */
	fun go2MessageOfficeMsgActivity(isHalf: Boolean = false) =
		if (isHalf) {
			HbIntentBuilder(
				BaseOptApplication.context,
				HalfScreenOfficeLittleSecretaryActivity::class.java
			)
		} else {
			HbIntentBuilder(
				BaseOptApplication.context,
				OfficeLittleSecretaryActivity::class.java
			)
		}

	fun go2MessageInteractiveMsgActivity(isHalf: Boolean = false) =
		if (isHalf) {
			HbIntentBuilder(
				BaseOptApplication.context,
				HalfScreenInteractiveLittleSecretaryActivity::class.java
			)
		} else {
			HbIntentBuilder(
				BaseOptApplication.context,
				InteractiveLittleSecretaryActivity::class.java
			)
		}

	fun go2TribeAssistantActivity(isHalf: Boolean = false) =
		if (isHalf) {
			HbIntentBuilder(
				BaseOptApplication.context,
				HalfScreenTribeLittleSecretaryActivity::class.java
			)
		} else {
			HbIntentBuilder(
				BaseOptApplication.context,
				TribeLittleSecretaryActivity::class.java
			)
		}

	fun go2H5ActivityAssistantsMessageActivity(isHalf: Boolean = false) =
		if (isHalf) {
			HbIntentBuilder(
				BaseOptApplication.context,
				HalfScreenH5ActivityLittleSecretaryActivity::class.java
			)
		} else {
			HbIntentBuilder(
				BaseOptApplication.context,
				H5ActivityLittleSecretaryActivity::class.java
			)
		}

	/**
	 * Has no isHalf parameter and always targets HalfScreenConversationActivity, the half-screen
	 * conversation list.
	 */
	fun go2NewSimpleConversationActivity() =
		HbIntentBuilder(BaseOptApplication.context, HalfScreenConversationActivity::class.java)

	fun go2UserSearchActivity() =
		HbIntentBuilder(BaseOptApplication.context, UserSearchActivity::class.java)

	/**
	 * Chooses between the half-screen and full-screen folded conversation lists; the default false
	 * gives FoldConversationListActivity.
	 */
	fun go2FoldEntranceMessageActivity(isHalf: Boolean = false) =
		if (isHalf) {
			HbIntentBuilder(BaseOptApplication.context, HalfScreenFoldConversationListActivity::class.java)
		} else {
			HbIntentBuilder(BaseOptApplication.context, FoldConversationListActivity::class.java)
		}

	/**
	 * Has a single full-screen target and no half-screen choice.
	 */
	fun go2MessageHomeGroupPageActivity() =
		HbIntentBuilder(BaseOptApplication.context, MessageHomeGroupPageActivity::class.java)

	/**
	 * 极速选词
	 */
	fun go2WordManagerActivity(): HbIntentBuilder =
		HbIntentBuilder(BaseOptApplication.context, WordManagerActivity::class.java)
}
