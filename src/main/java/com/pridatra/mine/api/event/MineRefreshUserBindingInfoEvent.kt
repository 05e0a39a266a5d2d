package com.pridatra.mine.api.event

/** The account's bindings (phone, Google, Facebook) changed: screens showing them reload. */
class MineRefreshUserBindingInfoEvent
