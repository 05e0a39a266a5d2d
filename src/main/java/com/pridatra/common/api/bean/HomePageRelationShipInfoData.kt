/*
 * Holds the home page relationship data: a soulmate binding, a list of friend bindings, visibility
 * flags, friend-slot count and price, and a list of dress products. Each of the three lookups goes
 * through productInfo in list order and returns the first product whose relationshipType equals
 * its companion code. It returns null when the list is null or has no match.
 */
package com.pridatra.common.api.bean

data class HomePageRelationShipInfoData(
    var soulmateInfo : HomePageRelationShipUserBindInfoBean?,
    var friendsInfo : List<HomePageRelationShipUserBindInfoBean>?,
    var isHideApplyButton : Boolean?,
    var isHide:Boolean?,
    var isExistNewFriendPosition:Boolean?,
    var friendPositionPrice:Double?,
    var totalFriendPositionNum : Int?,
    var friendProductUuid:String?,
    var productInfo : List<HomePageRelationShipDressInfoBean>?
){


    fun getFirstSoleMateDressBean():HomePageRelationShipDressInfoBean?{
        productInfo?.forEach {
            if(it.relationshipType == SOULMATE){
                return it
            }
        }
        return null
    }
    fun getFirstGirlDressBean():HomePageRelationShipDressInfoBean?{
        productInfo?.forEach {
            if(it.relationshipType == GIRL_BRO){
                return it
            }
        }
        return null
    }
    fun getFirstBrotherDressBean():HomePageRelationShipDressInfoBean?{
        productInfo?.forEach {
            if(it.relationshipType == BOY_BRO){
                return it
            }
        }
        return null
    }


    /**
     * String codes compared with == against relationshipType, both in the lookups above and in
     * HomePageRelationShipUserBindInfoBean.isGirl.
     */
    companion object{
        const val SOULMATE = "1" // 灵魂
        const val GIRL_BRO = "2" // 挚友
        const val BOY_BRO = "3" // 兄弟
    }
}
