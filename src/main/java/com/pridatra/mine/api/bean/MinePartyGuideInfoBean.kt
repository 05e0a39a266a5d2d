package com.pridatra.mine.api.bean

/**
 * The new-user guide of a party room: the profile fields the user has not filled in yet, asked
 * for by the room's edit-info guide (ChatRoomNewUserGuideEditInfoDialog).
 */
class MinePartyGuideInfoBean
