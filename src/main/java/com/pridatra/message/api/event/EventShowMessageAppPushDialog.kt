package com.pridatra.message.api.event

/** Asks the messages tab to show its app-push dialog when it may. */
class EventShowMessageAppPushDialog
