package com.hb.lib.base.bean

import androidx.annotation.Keep

/** Translated content pulled for a message. */
@Keep
class PullContentBean
