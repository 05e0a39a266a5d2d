package com.hb.lib.gift.repository

import com.google.gson.JsonElement
import com.hb.lib.base.api.UrlBase
import com.hb.lib.gift.bean.GiftBagGiftBean
import com.hb.lib.gift.bean.GiftCeramicsInfoBean
import com.hb.lib.gift.bean.GiftJackpotInfoBean
import com.hb.lib.gift.bean.GiftNamingInfoBean
import com.hb.lib.gift.bean.GiftPanelRespBean
import com.hb.lib.gift.bean.GiftWealthProgressInfoBean
import com.hb.lib.gift.bean.UserWalletInfoBean
import hb.xrequest.XRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The gift panel's requests (goods service: panel, bag, naming/jackpot info, sending; trade
 * service: the wallet). One instance serves the app ([instance]).
 */
class GiftRepository : UrlBase() {

    companion object {
        @JvmStatic
        val instance: GiftRepository by lazy { GiftRepository() }

        private val balanceRefresh = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

        /** Balance refreshes that pages outside the panel asked for (a game spent coins …). */
        fun balanceRefreshFlow(): SharedFlow<Unit> = balanceRefresh

        /** Asks the open gift panels to load the wallet again. */
        @JvmStatic
        fun refreshBalance() {
            balanceRefresh.tryEmit(Unit)
        }
    }

    /** The tabs and gifts of the panel of [scene] (GiftListPopup.getSceneKey). */
    suspend fun getGiftPanel(scene: String): GiftPanelRespBean? =
        XRequest.post("$goodsApi/gift/getGiftPanel").param("scene", scene).addCommonParams()
            .request<GiftPanelRespBean?>().awaitNullable()

    /** The gifts in the user's bag. */
    suspend fun getBagGiftList(): List<GiftBagGiftBean>? =
        XRequest.post("$goodsApi/gift/getBagGiftList").addCommonParams()
            .request<List<GiftBagGiftBean>?>().awaitNullable()

    /** The user's coins, as a request to execute with a callback. */
    fun requestWalletInfo() = XRequest.post("$tradeApi/wallet/getUserWalletInfo").addCommonParams().asRequest()

    /** The user's coins. */
    suspend fun getUserWalletInfo(): UserWalletInfoBean? =
        XRequest.post("$tradeApi/wallet/getUserWalletInfo").addCommonParams()
            .request<UserWalletInfoBean?>().awaitNullable()

    /** The wealth level bar of the panel of [scene]. */
    suspend fun getWealthProgressInfo(scene: String): GiftWealthProgressInfoBean? =
        XRequest.post("$goodsApi/gift/getWealthProgressInfo").param("scene", scene).addCommonParams()
            .request<GiftWealthProgressInfoBean?>().awaitNullable()

    suspend fun getCeramicsInfo(giftUuid: String): GiftCeramicsInfoBean? =
        XRequest.post("$goodsApi/gift/getCeramicsInfo").param("giftUuid", giftUuid).addCommonParams()
            .request<GiftCeramicsInfoBean?>().awaitNullable()

    suspend fun getNamingGiftInfo(sceneId: String): GiftNamingInfoBean? =
        XRequest.post("$goodsApi/gift/getNamingGiftInfo").param("sceneId", sceneId).addCommonParams()
            .request<GiftNamingInfoBean?>().awaitNullable()

    suspend fun getJackpotInfo(sceneId: String): GiftJackpotInfoBean? =
        XRequest.post("$goodsApi/gift/getJackpotInfo").param("sceneId", sceneId).addCommonParams()
            .request<GiftJackpotInfoBean?>().awaitNullable()

    /**
     * Sends [num] of the gift [giftUuid] to [receiverUuid] from the page [pageType]/[pageCode];
     * answers the server's data as JSON (the excerpt config: blind box details …).
     */
    suspend fun sendGift(
        giftUuid: String, receiverUuid: String, num: Int, pageType: Int, pageCode: Int,
        fromSource: String, giftPanelType: Int
    ): String? =
        XRequest.post("$goodsApi/gift/sendGift")
            .param("giftUuid", giftUuid)
            .param("receiverUuid", receiverUuid)
            .param("num", num.toString())
            .param("pageType", pageType.toString())
            .param("pageCode", pageCode.toString())
            .param("fromSource", fromSource)
            .param("giftPanelType", giftPanelType.toString())
            .addCommonParams()
            .request<JsonElement?>().awaitNullable<JsonElement?>()?.toString()

    /** Sends [num] of the bag gift [packUuid] (prop [propUuid]) to [receiverUuid]. */
    suspend fun sendBagGift(
        packUuid: String, propUuid: String, receiverUuid: String, num: Int, pageType: Int, pageCode: Int,
        fromSource: String
    ): String? =
        XRequest.post("$goodsApi/gift/sendBagGift")
            .param("packUuid", packUuid)
            .param("propUuid", propUuid)
            .param("receiverUuid", receiverUuid)
            .param("num", num.toString())
            .param("pageType", pageType.toString())
            .param("pageCode", pageCode.toString())
            .param("fromSource", fromSource)
            .addCommonParams()
            .request<JsonElement?>().awaitNullable<JsonElement?>()?.toString()
}
