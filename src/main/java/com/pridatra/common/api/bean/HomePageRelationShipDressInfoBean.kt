/*
 * Holds a nullable icon string, effect id and relationship type; any may be null.
 */
package com.pridatra.common.api.bean

data class HomePageRelationShipDressInfoBean(
    var productIcon: String?,
    var effectId: Int?,
    var relationshipType: String?,
)
