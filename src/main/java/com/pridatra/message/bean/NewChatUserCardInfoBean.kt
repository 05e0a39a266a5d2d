package com.pridatra.message.bean

import androidx.annotation.Keep

/** The new user card shown at the top of a first chat. */
@Keep
class NewChatUserCardInfoBean
