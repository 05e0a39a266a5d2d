package com.pridatra.chatroom.ui.room

/** Tags of the room's panels, so one room screen adds each panel only once. */
object ChatRoomDialogHelper {

    /** The tag of panel [clazz] on the room screen whose root view has hash [ownerHash]. */
    @JvmStatic
    fun buildFragmentTag(ownerHash: Int, clazz: Class<*>): String = clazz.name + "_" + ownerHash
}
