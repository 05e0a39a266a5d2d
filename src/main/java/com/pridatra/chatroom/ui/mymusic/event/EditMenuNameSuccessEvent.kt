/*
 * Carries a renamed menu's id together with its new name.
 */
package com.pridatra.chatroom.ui.mymusic.event

data class EditMenuNameSuccessEvent(val menuId: Long, val menuNewName: String)
