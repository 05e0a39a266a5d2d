package com.pridatra.account.api.event

/** The user's own data (profile, verification) changed; pages showing it read it again. */
class UserDataUpdateEvent
