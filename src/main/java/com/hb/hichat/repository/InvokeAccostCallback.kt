package com.hb.hichat.repository

import hb.xrequest.RequestCallback

/**
 * Fire-and-forget result of an accost request: the server sends the greeting, nothing is done here.
 */
class InvokeAccostCallback : RequestCallback<Any>()
