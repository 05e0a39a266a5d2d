package com.pridatra.message.repository

import com.hb.lib.base.api.UrlBase
import com.hb.lib.gift.bean.GiftMultipliersBean
import com.pridatra.message.api.repository.MessagePinsRepository
import com.pridatra.message.bean.airdrop.MessageAirDropListRespBean
import com.pridatra.message.bean.family.FamilyDressBean
import hb.xrequest.XRequest
import hb.xrequest.awaitNullable

/** The tribe chat's requests about its members' things: air drops, chat dresses, gift counts. */
class MessageFamilyRepository : MessagePinsRepository() {

    companion object {
        val airDropListUrl = "${UrlBase.familyApi}/familyAirdrop/getList"
        val userDressUrl = "${UrlBase.familyApi}/familyUser/getUserDress"
    }

    /** The air drops of [type] (2: the ones members can knock open) in the tribe [relationUuid]. */
    suspend fun getAirDropList(type: Int, relationUuid: String): List<MessageAirDropListRespBean>? =
        XRequest.post(airDropListUrl)
            .param("type", type.toString())
            .param("relationUuid", relationUuid)
            .setGetOverride(true)
            .addCommonParams()
            .request<List<MessageAirDropListRespBean>?>()
            .awaitNullable()

    /** The chat dress of [uuid] (of [type]: whose dress, a member's or the tribe's). */
    suspend fun getUserDress(type: Int, uuid: String): FamilyDressBean? =
        XRequest.post(userDressUrl)
            .param("type", type.toString())
            .param("uuid", uuid)
            .setGetOverride(true)
            .addCommonParams()
            .request<FamilyDressBean?>()
            .awaitNullable()

    /** The gift counts offered when sending a gift of [type] in the chat of [uuid] (the gift panel's). */
    suspend fun getGiftMultipliersConfig(type: String, uuid: String): GiftMultipliersBean? =
        MessageRepository().requestGiftMultipliersConfig(type, uuid)
}
