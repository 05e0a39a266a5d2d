package com.pridatra.tribe.api.bean

/** The tribe (family) a user belongs to, as the room screen reads it. */
class TribeInfoBean
