package com.pridatra.message.bean.family

import androidx.annotation.Keep

/** A party that a tribe's members hold now (the tribe chat's "on party" list). */
@Keep
class FamilyOnPartyInfoBean
