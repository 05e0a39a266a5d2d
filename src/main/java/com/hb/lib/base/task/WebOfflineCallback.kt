package com.hb.lib.base.task

/** The offline packages' listener as AppAsyncOfflineWebViewTask names it. */
class WebOfflineCallback : WebOfflineListener()
