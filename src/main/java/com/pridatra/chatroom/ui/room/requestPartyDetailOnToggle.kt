/*
 * Requests the party detail for currentUuid2 with isShow set to false.
 */
package com.pridatra.chatroom.ui.room

private suspend fun ChatRoomActivity.`requestPartyDetailOnToggle`(toggle: Boolean) {


    baseViewModel.requestPartyDetail(baseViewModel.currentUuid2, isShow = false)
}
