package com.pridatra.api.bean

import androidx.annotation.Keep

/**
 * A gift as the app sends and shows it: its id, name and picture ([thumbnail]); [icon] is the
 * picture the sent-gift animation plays.
 */
@Keep
open class GiftBean(
    var id: String? = null,
    var name: String? = null,
    var thumbnail: String? = null,
    var gift_uuid: String? = null,
    var count: Int = 0,
    var price: String? = null,
    var gift_pic: String? = null
) {
    /** Where the gift was picked from (1 gift wall, 2 bag). */
    var localGiftSource: Int = 0

    var icon: String? = null

    /** The effect resource the gift plays in a party room. */
    var effectsId: String? = null

    /** What a lucky gift won (its float shows the award instead of the gift). */
    var award: GiftAwardBean? = null

    /** The prop id of a bag gift. */
    var categoryId: String? = null
    var giftType: String? = null
    /** 1: the gift plays an effect. */
    var isEffect: Int = 0
    var effectImage: String? = null
    /** A bag gift's pack uuid. */
    var category: String? = null
    /** Where a bag gift came from (blind box, noble gift, event …). */
    var giftSourceDesc: String? = null
    /** 1: a combo gift (sent again and again). */
    var isCombo: Int? = null

    /** Where a room gift came from (1 a blind box's gift, 3 a surprise gift …). */
    var serviceGiftSource: Int? = null
    /** When the room message carrying the gift was sent (ms). */
    var createTime: Long = 0L
    /** The gift's extra settings as JSON (a trick gift's cycleNum: how many more times it plays). */
    var giftInfoExtraJson: String? = null
    /** The combo stub the gift belongs to. */
    var stubUuid: String? = null
    var comboNumber: Int? = null
    /** 1: a blind box gift. */
    var isBlindBox: Int = 0
    var blindBoxComboNumber: Int? = null

    /** A combo gift (isCombo 1). */
    val isCombo_2: Boolean
        get() = isCombo == 1

    /** A blind box gift (isBlindBox 1): its float shows when its box opens. */
    val isBlindGift: Boolean
        get() = isBlindBox == 1

    /** Set by the room's gift panel on a gift it sent: to everyone in the room / everyone on a mic, and to whom. */
    var localIsAllMute: Boolean = false
    var localIsAllUser: Boolean = false
    var localRecipientInfoList: List<GiftLocalRecipientInfo>? = null

    /** The gift's picture (gift_pic). */
    val giftPic: String?
        get() = gift_pic

    /** The last gift of its combo (the room shows the combo's end). */
    private var lastCombo = false

    fun setLastCombo(last: Boolean) {
        lastCombo = last
    }

    fun isLastCombo(): Boolean = lastCombo
    /** The counts offered for a combo; none: no count picker. */
    var giftNumberSelectBox: List<Int>? = null

    /** The gift's id on the server (the panel's selection, sending). */
    var uuid: String? = null
    /** How many were sent, and to whom (set once a send succeeded). */
    var num: Int = 0
    var giftReceiverUuid: String? = null
    /** The receivers' uuids ([giftReceiverUuid] holds them comma-separated). */
    fun giftReceiverUuidList(): List<String> = giftReceiverUuid?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
    /** The gift panel's tab the gift was sent from (0/none: the gift wall). */
    var isHeartbeat: Int? = null
    /** The avatar of the one receiver a gift was sent to alone (the room's gift panel sets it). */
    var singleAvatar: String? = null
    /** The count the panel preselects for this gift. */
    var defaultGiftNumber: Int? = null
    /** A naming gift (its banner names the user who holds it) and its holder. */
    var isNamingGift: Boolean = false
    var namingUserUuid: String? = null
    var namingUserName: String? = null
    var namingAvatar: String? = null
    /** 1: a jackpot gift (the panel shows its pool). */
    var isJackpot: Int = 0
    /** The ceramics (magnetic sheet) entry of the gift: picture, link, text; 1: its page opens full height. */
    var magneticSheetPic: String? = null
    var magneticSheetLink: String? = null
    var magneticSheetText: String? = null
    var magneticH5Height: Int? = null
    /** The cell's labels: base picture, corner tag, corner icon. */
    var labelBaseMap: String? = null
    var labelTag: String? = null
    var subscriptIconPic: String? = null
    /** The wealth level the gift needs (0: none). */
    var wealthLevel: Int? = null
    /** The party level the gift needs (0: none). */
    var partyLevel: Int? = 0

    /** The gift panel's form (bag gifts turned into gifts to send). */
    constructor(
        giftId: String?,
        categoryId: String?,
        giftName: String?,
        giftNum: Int,
        giftType: String?,
        imgUrl: String?,
        amount: String?,
        isEffect: Int,
        effectId: Long,
        effectImage: String?,
        category: String?,
        giftSourceDesc: String?,
        isCombo: Int?,
        giftNumberSelectBox: List<Int>?
    ) : this(id = giftId, name = giftName, thumbnail = imgUrl, count = giftNum, price = amount) {
        this.uuid = giftId
        this.categoryId = categoryId
        this.giftType = giftType
        this.isEffect = isEffect
        this.effectsId = effectId.toString()
        this.effectImage = effectImage
        this.category = category
        this.giftSourceDesc = giftSourceDesc
        this.isCombo = isCombo
        this.giftNumberSelectBox = giftNumberSelectBox
    }
}

/** A lucky gift's award: how many and the price of one. */
@Keep
class GiftAwardBean(
    var awardNum: Int? = null,
    var awardPrice: Long? = null
)
