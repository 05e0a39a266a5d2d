package com.pridatra.message.bean.luckybag

import androidx.annotation.Keep

/** The lucky-bag settings of the message module. */
@Keep
class LuckyBagConfigBean
