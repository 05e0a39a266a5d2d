package com.hb.lib.gift.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hb.lib.gift.bean.GiftBagGiftBean
import com.hb.lib.gift.intf.OnGiftFailedListener
import com.hb.lib.gift.intf.OnGiftSendListener
import com.hb.lib.gift.repository.GiftRepository
import com.pridatra.api.bean.GiftBean
import com.pridatra.api.bean.GiftRecipientInfo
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

    // --- room gift panel (roomdialogs) ---
    private var recipients: ArrayList<GiftRecipientInfo> = ArrayList()
    private var multiRecipient = false
    private var wholeRoom = false
    private var inGame = false
    private var comboReceiverUuid: String? = null
    private var comboGiftUuid: String? = null
    private var comboNum = 0
    private var comboTime = 0L
    private var onGiftFailedListener: OnGiftFailedListener? = null
    private var onRelease: (() -> Unit)? = null
    private var onSubUuid: ((String) -> Unit)? = null

    /** The people a room's gift goes to (the panel's header picks them); empty: [receiverUuid]. */
    fun setRecipients(list: ArrayList<GiftRecipientInfo>) {
        recipients = list
    }

    /** True: several people are picked (each gets the gift). */
    fun setMultiRecipient(multi: Boolean) {
        multiRecipient = multi
    }

    /** True: the gift goes to everyone in the room. */
    fun setWholeRoom(whole: Boolean) {
        wholeRoom = whole
    }

    /** True: the room is playing a game (its gifts count for the game). */
    fun setInGame(playing: Boolean) {
        inGame = playing
    }

    /** The combo the user is on: the last gift [giftUuid] to [receiverUuid], [num] sent, at [time]. */
    fun setComboInfo(receiverUuid: String?, giftUuid: String?, num: Int, time: Long) {
        comboReceiverUuid = receiverUuid
        comboGiftUuid = giftUuid
        comboNum = num
        comboTime = time
    }

    fun setOnGiftFailedListener(listener: OnGiftFailedListener?) {
        onGiftFailedListener = listener
    }

    /** Runs when the panel that holds this helper goes away. */
    fun setOnReleaseListener(listener: () -> Unit) {
        onRelease = listener
    }

    /** Hears the sub uuid ("subUuid") of a send's answer. */
    fun setOnSubUuidListener(listener: (String) -> Unit) {
        onSubUuid = listener
    }

    /** The wallet changed elsewhere (a recharge): reload the balance. */
    fun refresh() {
        GiftRepository.refreshBalance()
    }

    private fun receivers(): String =
        if (recipients.isEmpty()) receiverUuid else recipients.joinToString(",") { it.uuid }
    // --- end room gift panel ---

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
                    gift.uuid ?: gift.id ?: "", receivers(), count, pageType, pageCode, fromSource, giftPanelType
                )
                onSent(gift, count, json, listener)
            } finally {
                sending = false
            }
        }, {
            gift.num = count
            onGiftFailedListener?.onGiftFailed(gift)
            false
        })
    }

    /** Sends [count] of the bag gift [bag] (its pack and prop uuids). */
    fun sendBagGift(bag: GiftBagGiftBean, count: Int, listener: OnGiftSendListener?) {
        if (sending) return
        sending = true
        lifecycleOwnerProvider.lifecycleScope.launchRequest({
            try {
                val json = GiftRepository.instance.sendBagGift(
                    bag.packUuid.toString(), bag.propUuid.toString(), receivers(), count, pageType, pageCode, fromSource
                )
                onSent(bag.coverGiftBean(), count, json, listener)
            } finally {
                sending = false
            }
        })
    }

    private fun onSent(gift: GiftBean, count: Int, json: String?, listener: OnGiftSendListener?) {
        gift.num = count
        gift.giftReceiverUuid = receivers()
        json?.let { runCatching { org.json.JSONObject(it).optString("subUuid") }.getOrNull() }
            ?.takeIf { it.isNotEmpty() }?.let { onSubUuid?.invoke(it) }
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
        onRelease?.invoke()
        onRelease = null
        onGiftSendListener = null
        onWealthExpChange = null
    }
}
