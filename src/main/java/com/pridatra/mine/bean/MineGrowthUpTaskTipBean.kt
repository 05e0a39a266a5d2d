package com.pridatra.mine.bean

import androidx.annotation.Keep

/** A growth task moved on (the tip the income pages reload on). */
@Keep
class MineGrowthUpTaskTipBean
