package com.pridatra.message.event

/** The group quick replies changed and their lists reload. */
class GroupQuickReplayRefreshEvent
