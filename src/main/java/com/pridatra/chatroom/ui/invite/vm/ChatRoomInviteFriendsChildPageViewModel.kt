package com.pridatra.chatroom.ui.invite.vm

import android.app.Application
import hb.xstatic.mvvm.XBaseViewModel

/**
 * The view model of the invite and share-to-party pages ([com.pridatra.chatroom.ui.invite.ChatRoomInviteFriendsFragment],
 * [com.pridatra.chatroom.ui.invite.ChatRoomSharePartyFragment]): the pages load their lists themselves,
 * it carries the base's loading and dialog actions.
 */
class ChatRoomInviteFriendsChildPageViewModel(app: Application) : XBaseViewModel(app)
