/*
 * Holds two nullable Boolean flags, so readers must handle null for either.
 */
package com.pridatra.common.api.bean

data class HomePageRelationBuySeatInfoBean(
    var isSucceed: Boolean?,
    var isExistNewFriendPosition: Boolean?,
)
