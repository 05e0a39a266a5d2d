package com.pridatra.tribe.api.bean

import androidx.annotation.Keep

/** The hint the tribe chat shows after the account welcomed (or greeted) a member. */
@Keep
class TribeWelcomeHint
