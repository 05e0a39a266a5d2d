package com.pridatra.message.bean.dragon

import androidx.annotation.Keep

/** The tribe chat's dragon-challenge float, as the server gives it (shown while a challenge runs). */
@Keep
class DragonFloatInfoBean
