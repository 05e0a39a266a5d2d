package com.pridatra.message.bean

import androidx.annotation.Keep

/** The review state of the account's texts in a chat. */
@Keep
class ReviewTextInfoBean
