package com.hb.lib.base.extension

import android.app.Activity
import hb.xrequest.RequestException

/** The message a failed request shows the user: the server's message, else the error's own. */
fun Throwable.getShowErrorMsg(activity: Activity? = null): String =
    (this as? RequestException)?.responseMsg ?: message ?: ""
