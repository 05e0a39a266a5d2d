/*
 * Gives callers text and share links from AppTextConfigHelper and AppConfigHelper. Most getters
 * read a single config field and fall back, when it is empty, to a string resource, a
 * caller-supplied value, an empty string or a fixed value. Share links choose between two URLs
 * depending on SafeModeHelper's root mode. Every call reads the helpers' current instances, so
 * results follow the latest stored config.
 */
package com.hb.lib.base.config

import android.text.TextUtils

import androidx.core.util.Pair

import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.ChatPartNewUserGuideBean
import com.hb.lib.base.helper.safe.SafeModeHelper

import hb.hwsj.module_str.R
import hb.utils.StringUtils

object TextConfigHelper {

	/**
	 * 启用API换新的文案配置
	 */
	const val ENABLED = true

	fun generateNickNames(sexType: String): List<String> {
		// The !! throws a NullPointerException when generateNickNameList returns null for this
		// sexType.
		return AppTextConfigHelper.getInstance().generateNickNameList(sexType)!!
	}

	fun getAndroidBanners(): ArrayList<Pair<String, String>> {
		// The !! throws when androidBannerList is null.
		return AppTextConfigHelper.getInstance().androidBannerList!!
	}

	/**
	 * 接待提示语
	 */
	fun getEmptyChatPartyNotice(): String {
		return AppTextConfigHelper.getInstance()?.emptyChatPartyNotice.orEmpty()
	}

	val chatRoomEntryAd: String
		get() {
			return AppTextConfigHelper.getInstance().chatRoomEntryAd.orEmpty()
		}

	val chatRoomPmEntryAd: String
		get() {
			return AppTextConfigHelper.getInstance().chatRoomPmEntryAd.orEmpty()
		}

	/**
	 * Unlike the text getters, this can be null, so callers must handle a missing list.
	 */
	val customerServiceContact: ArrayList<String>?
		get() {
			return AppTextConfigHelper.getInstance().customerServiceContact
		}

	val invitationPageMainTitle: String
		get() {
			return AppTextConfigHelper.getInstance()?.invitationPageMainTitle.orEmpty()
		}

	val invitationPageSubTitle: String
		get() {
			return AppTextConfigHelper.getInstance()?.invitationPageSubTitle.orEmpty()
		}

	val chatPartyNewPeopleEntryPop: ArrayList<ChatPartNewUserGuideBean>?
		get() {
			return AppTextConfigHelper.getInstance().chatPartyNewPeopleEntryPop
		}

    /**
     * Returns receiveAccRemainder when it is non-empty, else s, else an empty string; for example,
     * an empty config with s = "hi" gives "hi", and with s = null gives "".
     */
    fun  getReceiveAccRemainder(s: String?): String {
		val accRemainder =
			AppTextConfigHelper.getInstance().receiveAccRemainder ?: ""
		return if (TextUtils.isEmpty(accRemainder)) {
			s ?: ""
		} else accRemainder
	}

    /** The highlighted accost remainder text of the conversation list, else [s]. */
    fun getReceiveAccRemainder2(s: String?): String {
		val text = AppTextConfigHelper.getInstance().receiveAccRemainder2 ?: ""
		return if (TextUtils.isEmpty(text)) s ?: "" else text
	}

    /** The highlighted PM remainder text of the conversation list, else [s]. */
    fun getReceivePmRemainder2(s: String?): String {
		val text = AppTextConfigHelper.getInstance().receivePmRemainder2 ?: ""
		return if (TextUtils.isEmpty(text)) s ?: "" else text
	}

    /**
     * Uses the same fallback chain as getReceiveAccRemainder, applied to receivePmRemainder.
     */
    fun getReceivePmRemainder(s: String?): String {
		val accRemainder = AppTextConfigHelper.getInstance().receivePmRemainder ?: ""
		return if (TextUtils.isEmpty(accRemainder)) {
			if (s == null) "" else s
		} else accRemainder
	}

    /**
     * Root mode picks postShareUrl and other modes pick postShareLiteUrl; the result is null when
     * the info or that field is null.
     */
    fun getPostShareLink(): String? =
		if (SafeModeHelper.instance.isRootMode()) AppConfigHelper.getInfo()?.postShareUrl
		else AppConfigHelper.getInfo()?.postShareLiteUrl

	/**
	 * A doc made only of whitespace counts as empty and yields the default string resource, but a
	 * non-blank doc is returned untrimmed.
	 */
	fun getShareDoc(): String {
		return (if (TextUtils.isEmpty(AppTextConfigHelper.getInstance().shareDoc?.trim())) {
			StringUtils.getString(R.string.share_doc_default)
		} else AppTextConfigHelper.getInstance().shareDoc)!!
	}

	/** The customer-service contacts of the text config, one a line; empty when none. */
	fun getCustomerServiceHotline(): String =
		AppTextConfigHelper.getInstance().customerServiceContact?.joinToString("\n").orEmpty()

	/** Title of the app share (the invitation page's title). */
	fun getShareTitle(): String = AppTextConfigHelper.getInstance().invitationPageMainTitle.orEmpty()

	/** Text of the app share. */
	fun getShareContent(): String = getShareDoc()

	/**
	 * Uses the same root-mode switch as getPostShareLink, with the topic URLs.
	 */
	val topicShareLink: String?
		get() = if (SafeModeHelper.instance.isRootMode()) AppConfigHelper.getInfo()?.topicShareUrl
			else AppConfigHelper.getInfo()?.topicShareLiteUrl

	/**
	 * A blank appUrl falls back to UrlH5.getShareDownloadUrl(), and the !! throws if that returns
	 * null.
	 */
	fun getAppUrl(): String {
		return if (TextUtils.isEmpty(AppConfigHelper.getInfo().appUrl?.trim())) {
			UrlH5.getShareDownloadUrl()!!
		} else AppConfigHelper.getInfo().appUrl!!
	}

	/**
	 * Falls back to the string resource when the config tip is null or empty.
	 */
	fun getVideoCallDetectedHasFaceFirstTimeTip(): String {
		var textPrompt = AppTextConfigHelper.getInstance().videoCallDetectedHasFaceFirstTimeTip
		if (TextUtils.isEmpty(textPrompt)) {
			textPrompt = StringUtils.getString(R.string.video_call_has_face_first_time_tip)
		}
		return textPrompt!!
	}

	/**
	 * Uses the same fallback as above, with the resource for a first-time check that found no
	 * face.
	 */
	fun getVideoCallDetectedNoFaceFirstTimeTip(): String {
		var textPrompt = AppTextConfigHelper.getInstance().videoCallDetectedNoFaceFirstTimeTip
		if (TextUtils.isEmpty(textPrompt)) {
			textPrompt = StringUtils.getString(R.string.video_call_no_face_first_time_tip)
		}
		return textPrompt!!
	}

	/**
	 * Uses the same fallback, with the resource for a repeated check that found no face.
	 */
	fun getVideoCallDetectedNoFaceNoFirstTimeTip(): String {
		var textPrompt = AppTextConfigHelper.getInstance().videoCallDetectedNoFaceNoFirstTimeTip
		if (TextUtils.isEmpty(textPrompt)) {
			textPrompt = StringUtils.getString(R.string.video_call_no_face_no_first_time_tip)
		}
		return textPrompt!!
	}

	/**
	 * Appends a percent sign: a config value of "15" gives "15%", and an empty value gives "0%".
	 */
	fun getVipRtcDiscountText(): String {
		val discount = AppTextConfigHelper.getInstance().vipRtcDiscount
		return if (TextUtils.isEmpty(discount)) {
			"0%"
		} else discount + "%"
	}

	/**
	 * Gives the bare discount number without a percent sign, or "0" when none is set.
	 */
	val vipRtcDiscount: String
		get() {
			val discount = AppTextConfigHelper.getInstance().vipRtcDiscount
			return if (TextUtils.isEmpty(discount)) {
				"0"
			} else discount!!
		}

	/** The face-check tips of a video call (from the text config; "" when it has none). */
	fun firstCheckFaceTip(): String = AppTextConfigHelper.getInstance().videoCallDetectedHasFaceFirstTimeTip ?: ""

	fun firstUncheckFaceTip(): String = AppTextConfigHelper.getInstance().videoCallDetectedNoFaceFirstTimeTip ?: ""

	fun uncheckFaceTip(): String = AppTextConfigHelper.getInstance().videoCallDetectedNoFaceNoFirstTimeTip ?: ""

	/**
	 * These three delegate to the tips above, so they return "" rather than the string resources
	 * used by the getVideoCall methods.
	 */
	fun faceCheckPassTip(): String = firstCheckFaceTip()

	fun faceFirstUncheckTip(): String = firstUncheckFaceTip()

	fun faceUncheckTip(): String = uncheckFaceTip()
}
