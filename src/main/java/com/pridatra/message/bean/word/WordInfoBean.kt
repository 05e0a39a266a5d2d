package com.pridatra.message.bean.word

import androidx.annotation.Keep

/** The header row of the greetings list. */
@Keep
class WordInfoBean
