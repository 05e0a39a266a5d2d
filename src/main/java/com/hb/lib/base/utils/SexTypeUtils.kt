package com.hb.lib.base.utils

import hb.common.data.AccountHelper

/** The sex type as the server writes it: "1" male, "2" female, anything else unknown. */
object SexTypeUtils {

    @JvmStatic
    fun isMale(sexType: Any?): Boolean = sexType?.toString() == AccountHelper.SEX_MALE

    @JvmStatic
    fun isFemale(sexType: Any?): Boolean = sexType?.toString() == AccountHelper.SEX_FEMALE

    @JvmStatic
    fun isUnknownSex(sexType: Any?): Boolean = !isMale(sexType) && !isFemale(sexType)

    /** The same sex as the logged-in user. */
    @JvmStatic
    fun isSameSex(sexType: Any?): Boolean = sexType?.toString() == AccountHelper.getSexType()
}
