/*
 * Describes one relationship binding between two users, with tacit points, level, day count and
 * type code. It also carries client-side fields for an add entry, the current dress icon and a
 * wall picture. The helpers turn level and days into display text, and the days text comes from
 * string resources.
 */
package com.pridatra.common.api.bean

import com.hb.lib.base.extension.getStringById
import hb.hwsj.module_str.R

data class HomePageRelationShipUserBindInfoBean(
    /**
     * 灵魂伴侣绑定信息
     */
    var relationshipKey: String?,
   /**
     * NPC
     */
    var leftUser: HomePageRelationShipUserInfoBean?,
    /**
     * 玩家本人
     */
    var rightUser: HomePageRelationShipUserInfoBean?,
    /**
     * 默契点
     */
    var tacitPoint : String?, // 默契点
    /**
     * 灵魂伴侣等级
     */
    var level : String?, // 灵魂伴侣等级


    var days : Long?,
    var relationshipType:String?, // 1、灵魂伴侣 2、好姐妹 3、好兄弟
    /**
     * 客户端自己设置的数据
     */
    var isAddType : Boolean  = false,
    /**
     * 当前使用的挂件图标
     */
    var dressIcon:String?= null,
    var wallPic:String?= null){
    /**
     * A null or empty level shows as "Lv.0". Otherwise the raw string is appended, so level "3"
     * gives "Lv.3".
     */
    fun getLevelStr():String{
        return if(level.isNullOrEmpty()){
            "Lv."+"0"
        }else{
            "Lv.$level"
        }
    }

    /**
     * 是否是好姐妹关系
     */
    fun isGirl():Boolean{
        return  relationshipType == HomePageRelationShipInfoData.GIRL_BRO
    }

   companion object{
       /**
        * Differs from createEmptyBean only in isAddType, which is true here.
        */
       fun createAppendBean() : HomePageRelationShipUserBindInfoBean{
           return HomePageRelationShipUserBindInfoBean(null,null,null,null,null,null,null,true,null,null)
       }
       fun createEmptyBean() : HomePageRelationShipUserBindInfoBean{
           return HomePageRelationShipUserBindInfoBean(null,null,null,null,null,null,null,false,null,null)
       }

       fun getDaysStr(d:Long?):String{
           // A null count falls back to 1, so null, 1, 0 and negatives all take the Cy string. For
           // example, 5 takes Dy with "5".
           val day = d ?: 1
           return if(day  >1){
               getStringById(R.string.Dy,day.toString())
           }else{
               getStringById(R.string.Cy,day.toString())
           }
       }
   }


}
