package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The contents of a downloaded skin package (its json file). */
@Keep
class AppSkinJsonBean
