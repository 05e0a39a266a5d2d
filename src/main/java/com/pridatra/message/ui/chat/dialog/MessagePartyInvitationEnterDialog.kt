package com.pridatra.message.ui.chat.dialog

/**
 * The party invitation entry dialog. The first commit lacks it as a whole (the chat link
 * "showPartyInviteEnter" opens nothing); only its show rule is named, by NewPartyInviteWindow's
 * guide. With no dialog to show, it never shows, so neither does its guide.
 */
object MessagePartyInvitationEnterDialog {

    fun canShow(): Boolean = false
}
