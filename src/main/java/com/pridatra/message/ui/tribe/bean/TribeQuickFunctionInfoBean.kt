package com.pridatra.message.ui.tribe.bean

import androidx.annotation.Keep

/** One quick function of the tribe chat (a shortcut shown above the input). */
@Keep
class TribeQuickFunctionInfoBean
