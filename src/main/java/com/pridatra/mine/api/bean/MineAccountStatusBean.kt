package com.pridatra.mine.api.bean

/**
 * The state of an account shown on its profile (MineUserDetailInfoBean.getUserStatus: status 2
 * blocked, 3 deleted, anything else normal).
 */
enum class MineAccountStatusBean {
    NORMAL,
    BLOCKED,
    DELECTED_ACCOUNT,
}
