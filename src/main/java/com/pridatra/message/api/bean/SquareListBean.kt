package com.pridatra.message.api.bean

import androidx.annotation.Keep

/** The square (public) list answer; callers only pass it on. */
@Keep
class SquareListBean
