package com.hb.lib.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The call task the call counts toward. */
@Keep
class CallTaskInfo : Serializable
