/*
 * Carries one chat's dress change; isDiy and diyText stay null unless set.
 */
package com.pridatra.message.event

data class ChangeChatDressEvent(
    val chatUuid: String,
    val type: Int,
    val data: String,
    val effectsId: Int,
    var isDiy: Int? = null,
    var diyText: String? = null
)
