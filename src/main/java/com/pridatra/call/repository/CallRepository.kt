package com.pridatra.call.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.call.api.bean.CallChatRoomHomePagePartyBean
import com.pridatra.call.api.bean.CallRecommendCountryBean
import com.pridatra.call.bean.CallHomePageTopItemBean
import com.pridatra.call.bean.CallRecommendListBean
import com.pridatra.call.bean.CallUserMaskSettingBean
import hb.xrequest.XRequest

/** The call module's own requests. */
class CallRepository : UrlBase() {

    /**
     * One page of a find-people list: [type] 0 recommended/nearby, 1 online, 2 new users;
     * [ageRange] and [country] (iso2, "" for all) narrow it.
     */
    suspend fun requestRecommendList(
        type: Int,
        page: Int,
        ageRange: String,
        country: String
    ): List<CallRecommendListBean> {
        return XRequest.post("$recommendApi/forYou/list")
            .setGetOverride(true)
            .addParam("type", type.toString())
            .addParam("page", page.toString())
            .addParam("ageRange", ageRange)
            .addParam("country", country)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<List<CallRecommendListBean>>() ?: emptyList()
    }

    /** The countries the find-people lists can be narrowed to. */
    suspend fun requestRecommendCountryList(): List<CallRecommendCountryBean> {
        return XRequest.post("$recommendApi/forYou/countryList")
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<List<CallRecommendCountryBean>>() ?: emptyList()
    }

    suspend fun requestUserMaskSetting(): CallUserMaskSettingBean? {
        return XRequest.post("$rtcApi/call/getUserMaskSetting")
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<CallUserMaskSettingBean>()
    }

    /** The party room the find-people page's party entry joins. */
    suspend fun requestChatRoomHomePageParty(): CallChatRoomHomePagePartyBean {
        return XRequest.post("$chatPartyApi/chatParty/getHomePageParty")
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .await<CallChatRoomHomePagePartyBean>()
    }

    /** The entries of the find-people page's top bar. */
    suspend fun requestHomePageTopItems(): List<CallHomePageTopItemBean> {
        return XRequest.post("$commonApi/homePage/topItemList")
            .setGetOverride(true)
            .setOverrideFlag()
            .asRequest()
            .awaitNullable<List<CallHomePageTopItemBean>>() ?: emptyList()
    }
}
