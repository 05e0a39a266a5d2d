package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The basic information of a personal page (findPersonalPageBasicInfoByUuid). */
@Keep
class UserSquareInfoBean
