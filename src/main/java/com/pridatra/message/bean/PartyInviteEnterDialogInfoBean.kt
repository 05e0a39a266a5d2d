package com.pridatra.message.bean

import androidx.annotation.Keep

/** What the party-invite entrance dialog of a chat shows. */
@Keep
class PartyInviteEnterDialogInfoBean
