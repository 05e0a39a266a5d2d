package com.pridatra.mine.api.bean

import androidx.annotation.Keep

/** The relation counts of a profile (UserPageBean.userRelationCountDTO); passed on as it is. */
@Keep
class MineUserRelationCountBean
