package com.pridatra.message.bean

import androidx.annotation.Keep

/** The reward of one message in a multi-round private-chat reward. */
@Keep
class MessageMultiRoundRewardBean
