package com.hb.lib.gift.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hb.lib.gift.bean.GiftBagGiftBean
import com.hb.lib.gift.intf.OnGiftSendListener
import com.hb.lib.gift.repository.GiftRepository
import com.pridatra.api.bean.GiftBean
import com.pridatra.wallet.api.router.WalletPinsRouter
import hb.xrequest.launchRequest

/**
 * Sends the gift panel's gifts to [receiverUuid] for the page that owns the panel ([pageType],
 * [pageCode], [fromSource], [giftPanelType]), through GiftRepository, in [lifecycleOwnerProvider]'s
 * scope. A send that succeeds reports to the panel's listener and to the page's
 * ([setOnGiftSendListener]), and adds the gift's price to the wealth experience.
 */
class GiftListHelper(
    private val contextProvider: Context?,
    private val lifecycleOwnerProvider: LifecycleOwner,
    private val receiverUuid: String,
    private val pageType: Int,
    private val pageCode: Int,
    private val fromSource: String,
    private val giftPanelType: Int = 0,
    private val isFromGiftCenter: Boolean = false,
    private val requestGiftListType: Int = 0,
) {
    private var onGiftSendListener: OnGiftSendListener? = null
    private var onWealthExpChange: ((Int) -> Unit)? = null
    private var wealthExp = 0
    private var sending = false

    fun setOnGiftSendListener(listener: OnGiftSendListener?) {
        onGiftSendListener = listener
    }

    fun setOnWealthExpChangeListener(listener: (Int) -> Unit) {
        onWealthExpChange = listener
    }

    /** The priority of the page's gift effects (the panel passes it on to onGiftSent). */
    fun getPriority(): Int = 1

    /** Sends [count] of [gift]; [listener] hears of the success. A send while one runs is dropped. */
    fun sendGift(gift: GiftBean, count: Int, listener: OnGiftSendListener?) {
        if (sending) return
        sending = true
        lifecycleOwnerProvider.lifecycleScope.launchRequest({
            try {
                val json = GiftRepository.instance.sendGift(
                    gift.uuid ?: gift.id ?: "", receiverUuid, count, pageType, pageCode, fromSource, giftPanelType
                )
                onSent(gift, count, json, listener)
            } finally {
                sending = false
            }
        })
    }

    /** Sends [count] of the bag gift [bag] (its pack and prop uuids). */
    fun sendBagGift(bag: GiftBagGiftBean, count: Int, listener: OnGiftSendListener?) {
        if (sending) return
        sending = true
        lifecycleOwnerProvider.lifecycleScope.launchRequest({
            try {
                val json = GiftRepository.instance.sendBagGift(
                    bag.packUuid.toString(), bag.propUuid.toString(), receiverUuid, count, pageType, pageCode, fromSource
                )
                onSent(bag.coverGiftBean(), count, json, listener)
            } finally {
                sending = false
            }
        })
    }

    private fun onSent(gift: GiftBean, count: Int, json: String?, listener: OnGiftSendListener?) {
        gift.num = count
        gift.giftReceiverUuid = receiverUuid
        listener?.onSendSuccess(gift, json)
        onGiftSendListener?.onGiftSend(gift, json)
        wealthExp += (gift.price?.toDoubleOrNull() ?: 0.0).toInt() * count
        onWealthExpChange?.invoke(wealthExp)
    }

    /** Opens the coins page (the panel's recharge button). */
    fun openRecharge(source: String, isFromGift: Boolean = false) {
        WalletPinsRouter.openRechargePage(0)
    }

    /** The panel shows: the wallet may have changed elsewhere. */
    fun onStart() {
        GiftRepository.refreshBalance()
    }

    fun onDestroy() {
        onGiftSendListener = null
        onWealthExpChange = null
    }
}
