package com.pridatra.message.event

/** An intimacy task asks to open [launchUrl] for the chat with [accountUuid]. */
class IntimacyTaskLaunchEvent(val accountUuid: String?, val launchUrl: String?)
