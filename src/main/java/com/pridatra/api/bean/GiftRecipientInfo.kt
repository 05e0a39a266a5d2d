package com.pridatra.api.bean

/** One receiver of a gift sent from the panel to several people at once. */
data class GiftRecipientInfo(val uuid: String, val nickName: String?)
