package com.pridatra.tribe.api.bean

import com.pridatra.message.bean.airdrop.MessageAirDropListRespBean

/**
 * Posted when a tribe air drop changed: [statusBean] its new state after a knock,
 * [airDropReceiveBean] its state after the account received from it.
 */
class TribeAirDropKnockResEvent(
    val statusBean: MessageAirDropListRespBean? = null,
    val airDropReceiveBean: MessageAirDropListRespBean? = null
)
