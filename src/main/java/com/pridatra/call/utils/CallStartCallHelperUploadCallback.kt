package com.pridatra.call.utils

import hb.xrequest.RequestCallback

/** The answer to CallStartCallHelper.uploadInPhoneCallState: nothing waits for it. */
class CallStartCallHelperUploadCallback : RequestCallback<Any>()
