/*
 * Keeps the current tracking context for the whole process, so that values set where the user acts
 * can be read back later for events. Most values sit in one concurrent map under fixed string
 * keys: setters store whatever they are given, and getters read through int() or string(), which
 * turn a missing or unreadable value into 0 or an empty string. A smaller set of sources are plain
 * @JvmField ints kept beside the map, some with their own getter and setter. Several getters share
 * one key, and a getter only sees what was stored under its exact key.
 */
package com.hb.lib.base.shushutrack

import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap

/**
 * The tracking values of the moment (where a page, gift, call or payment was opened from), set
 * where the user acts and read when an event is reported. The sources are numbers the tracking
 * platform defines; a value not set yet reads 0 or empty.
 */
object ThinkingDataGlobalValue {

    /**
     * ConcurrentHashMap refuses null values, which is why put removes the key instead of storing
     * null; entries keep the type they were set with, and the typed readers convert them on the
     * way out.
     */
    private val values = ConcurrentHashMap<String, Any>()

    private fun put(key: String, value: Any?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    /**
     * Reads a key as an Int: a Number is truncated, a String is parsed, and anything else or a
     * missing key gives 0. For example, 12L gives 12, 3.9 gives 3, "12" gives 12, and both "1.5"
     * and true give 0.
     */
    private fun int(key: String): Int = when (val v = values[key]) {
        is Number -> v.toInt()
        is String -> v.toIntOrNull() ?: 0
        else -> 0
    }

    /**
     * Any stored value reads back through toString, so 42 becomes "42"; a missing key gives an
     * empty string.
     */
    private fun string(key: String): String = values[key]?.toString() ?: ""

    @JvmField
    var payEntrance: Int = 0

    @JvmField
    var paySource: Int = 0

    @JvmField
    var rechargeEntrance: Int = 0

    @JvmField
    var rechargeFrom: Int = 0

    @JvmField
    var rechargePageFrom: Int = 0

    @JvmField
    var rechargeSource: Int = 0

    @JvmField
    var rechargeSourceType: Int = 0

    @JvmField
    var sourceValue: Int = 0

    @JvmField
    var t: Int = 0

    @JvmField
    var taskCenterSource: Int = 0

    @JvmField
    var transactionRechargePosition: Int = 0

    @JvmField
    var vipSource: Int = 0

    @JvmField
    var walletSource: Int = 0

    @JvmStatic
    fun getAnnouncementId(): String = string("announcementId")

    /**
     * The room id is read from the partyId key, the one that setPartyId writes.
     */
    @JvmStatic
    fun getChatRoomId(): String = string("partyId")

    /**
     * getChatRoomMicMode, getChatRoomMikeMode and getMicMode all read micModel, which setMicModel
     * writes, so they always return the same value.
     */
    @JvmStatic
    fun getChatRoomMicMode(): Int = int("micModel")

    @JvmStatic
    fun getChatRoomMikeMode(): Int = int("micModel")

    @JvmStatic
    fun getChatRoomMissionType(): Int = int("chatRoomMissionType")

    @JvmStatic
    fun getRoomGameId(): Int = int("roomGameId")

    /**
     * Reads the mikeMode key, a different key from micModel; setMikeSource writes mikeSource, not
     * this one.
     */
    @JvmStatic
    fun getMikeMode(): Int = int("mikeMode")

    @JvmStatic
    fun getChatRoomPrivacy(): Int = int("chatRoomPrivacy")

    @JvmStatic
    fun getChatRoomProfileSource(): Int = int("chatRoomProfileSource")

    @JvmStatic
    fun getChatRoomSource(): Int = int("chatRoomSource")

    /**
     * Returns the room theme id as text, from the roomThemeId key that setRoomThemeId writes.
     */
    @JvmStatic
    fun getChatRoomThemeId(): String = string("roomThemeId")

    @JvmStatic
    fun getDragonAnnounceSource(): Int = int("dragonAnnounceSource")

    @JvmStatic
    fun getFollowSource(): Int = int("followSource")

    /**
     * Tries a Number first and truncates it, then parses the text as a Long, and otherwise gives
     * 0. For example, 7.9 gives 7, "456" gives 456, "4.5" gives 0, and an unset key gives 0.
     */
    @JvmStatic
    fun getGameId(): Long = (values["gameId"] as? Number)?.toLong() ?: string("gameId").toLongOrNull() ?: 0L

    @JvmStatic
    fun getGiftPopupSource(): Int = int("giftPopupSource")

    @JvmStatic
    fun getGiftSource(): Int = int("giftSource")

    @JvmStatic
    fun getHostUuid(): String = string("hostUuid")

    @JvmStatic
    fun getMicMode(): Int = int("micModel")

    @JvmStatic
    fun getMicUpSource(): Int = int("micUpSource")

    @JvmStatic
    fun getMissionId(): String = string("missionId")

    @JvmStatic
    fun getPageSource(): Int = int("pageSource")

    @JvmStatic
    fun getRecommendationPopupType(): Int = int("recommendationPopupType")

    @JvmStatic
    fun getRegisterSource(): Int = int("registerSource")

    @JvmStatic
    fun getRoomGrade(): Int = int("roomGrade")

    @JvmStatic
    fun getRoomIdentity(): Int = int("roomIdentity")

    @JvmStatic
    fun getRoomSource(): Int = int("roomSource")

    @JvmStatic
    fun getSceneType(): Int = int("sceneType")

    @JvmStatic
    fun getSessionId(): String = string("sessionId")

    @JvmStatic
    fun getShowChannel(): Int = int("showChannel")

    /**
     * Reads the taskCenterSource field, which both setTaskCenterSource and direct assignment
     * write; no map key is involved, and the value is 0 until set.
     */
    @JvmStatic
    fun getTaskCenterSource(): Int = taskCenterSource

    @JvmStatic
    fun setTaskCenterSource(source: Int) {
        taskCenterSource = source
    }

    @JvmStatic
    fun getTrackSource(): Int = int("trackSource")

    @JvmStatic
    fun getVipPageSource(): Int = int("vipPageSource")

    /**
     * Reads the vipSource field that setVipSource(Int) writes; setVipFromSource and setVipPageFrom
     * write map keys that this getter never reads.
     */
    @JvmStatic
    fun getVipSource(): Int = vipSource

    /**
     * Each map setter stores its value as given under one key, replacing the previous value; null
     * removes the key, so the matching getter, where one exists, falls back to 0 or an empty
     * string.
     */
    @JvmStatic
    fun setApplyMicSource(value: Any?) = put("applyMicSource", value)

    @JvmStatic
    fun setAttendChatroomReason(value: Any?) = put("attendChatroomReason", value)

    @JvmStatic
    fun setAuthSource(value: Any?) = put("authSource", value)

    @JvmStatic
    fun setCallSource(value: Any?) = put("callSource", value)

    @JvmStatic
    fun setChatRoomEnterSource(value: Any?) = put("chatRoomEnterSource", value)

    @JvmStatic
    fun setChatRoomEnteredType(value: Any?) = put("chatRoomEnteredType", value)

    @JvmStatic
    fun setClickSource(value: Any?) = put("clickSource", value)

    @JvmStatic
    fun setCommandoIdentity(value: Any?) = put("commandoIdentity", value)

    @JvmStatic
    fun setCreateChannel(value: Any?) = put("createChannel", value)

    @JvmStatic
    fun setCreateRoomSource(value: Any?) = put("createRoomSource", value)

    @JvmStatic
    fun setCurrentPageId(value: Any?) = put("currentPageId", value)

    @JvmStatic
    fun setCurrentUserRole(value: Any?) = put("currentUserRole", value)

    @JvmStatic
    fun setDragonEntrance(value: Any?) = put("dragonEntrance", value)

    @JvmStatic
    fun setEnterRoomChannel(value: Any?) = put("enterRoomChannel", value)

    @JvmStatic
    fun setEnterRoomSource(value: Any?) = put("enterRoomSource", value)

    @JvmStatic
    fun setEnterSource(value: Any?) = put("enterSource", value)

    @JvmStatic
    fun setEntrance(value: Any?) = put("entrance", value)

    @JvmStatic
    fun setEntryPageId(value: Any?) = put("entryPageId", value)

    /**
     * The parameter is named type; getFollowSource reads it back as an Int.
     */
    @JvmStatic
    fun setFollowSource(type: Any?) = put("followSource", type)

    /**
     * getGameId reads this back as a Long, so either a Number or numeric text works.
     */
    @JvmStatic
    fun setGameId(value: Any?) = put("gameId", value)

    @JvmStatic
    fun setGiftPanelEntrance(value: Any?) = put("giftPanelEntrance", value)

    @JvmStatic
    fun setGiftScene(value: Any?) = put("giftScene", value)

    /**
     * Read back by getGiftSource; setGiftScene and setSendGiftSource each use their own key.
     */
    @JvmStatic
    fun setGiftSource(value: Any?) = put("giftSource", value)

    @JvmStatic
    fun setHatCountdownStatus(value: Any?) = put("hatCountdownStatus", value)

    @JvmStatic
    fun setHomePageSource(value: Any?) = put("homePageSource", value)

    @JvmStatic
    fun setInsufficientCoinsClickPosition(value: Any?) = put("insufficientCoinsClickPosition", value)

    @JvmStatic
    fun setInviteMikeSource(value: Any?) = put("inviteMikeSource", value)

    @JvmStatic
    fun setJoinPartySource(value: Any?) = put("joinPartySource", value)

    @JvmStatic
    fun setJoinRoomSource(value: Any?) = put("joinRoomSource", value)

    @JvmStatic
    fun setJoinSource(value: Any?) = put("joinSource", value)

    @JvmStatic
    fun setLastPageId(value: Any?) = put("lastPageId", value)

    @JvmStatic
    fun setLeaveType(value: Any?) = put("leaveType", value)

    @JvmStatic
    fun setLockState(value: Any?) = put("lockState", value)

    @JvmStatic
    fun setMainTaskType(value: Any?) = put("mainTaskType", value)

    @JvmStatic
    fun setMemberRole(value: Any?) = put("memberRole", value)

    @JvmStatic
    fun setMembershipFromSource(value: Any?) = put("membershipFromSource", value)

    /**
     * The only writer of micModel, which three getters read.
     */
    @JvmStatic
    fun setMicModel(value: Any?) = put("micModel", value)

    @JvmStatic
    fun setMikeSource(value: Any?) = put("mikeSource", value)

    @JvmStatic
    fun setOnMikeSource(value: Any?) = put("onMikeSource", value)

    /**
     * Read back by getPageSource; setSecondPageSource keeps its own key.
     */
    @JvmStatic
    fun setPageSource(value: Any?) = put("pageSource", value)

    @JvmStatic
    fun setPartyEnterSource(value: Any?) = put("partyEnterSource", value)

    @JvmStatic
    fun setPartyEntrance(value: Any?) = put("partyEntrance", value)

    /**
     * Feeds getChatRoomId, which reads partyId back as text.
     */
    @JvmStatic
    fun setPartyId(value: Any?) = put("partyId", value)

    @JvmStatic
    fun setPartyJoinSource(value: Any?) = put("partyJoinSource", value)

    @JvmStatic
    fun setPartyLevel(value: Any?) = put("partyLevel", value)

    @JvmStatic
    fun setPartySource(value: Any?) = put("partySource", value)

    @JvmStatic
    fun setPartyUserUuid(value: Any?) = put("partyUserUuid", value)

    @JvmStatic
    fun setPayPageType(value: Any?) = put("payPageType", value)

    @JvmStatic
    fun setPostSource(value: Any?) = put("postSource", value)

    @JvmStatic
    fun setProfileEditSource(value: Any?) = put("profileEditSource", value)

    @JvmStatic
    fun setProfileFromSource(value: Any?) = put("profileFromSource", value)

    @JvmStatic
    fun setPublishEntrance(value: Any?) = put("publishEntrance", value)

    @JvmStatic
    fun setPublishSource(value: Any?) = put("publishSource", value)

    @JvmStatic
    fun setRealCertSource(value: Any?) = put("realCertSource", value)

    @JvmStatic
    fun setRealPersonSource(value: Any?) = put("realPersonSource", value)

    /**
     * Writes the rechargeFrom field directly, and takes an Int rather than Any?.
     */
    @JvmStatic
    fun setRechargeFrom(value: Int) {
        rechargeFrom = value
    }

    @JvmStatic
    fun setRoomEnterSource(value: Any?) = put("roomEnterSource", value)

    @JvmStatic
    fun setRoomJoinType(value: Any?) = put("roomJoinType", value)

    @JvmStatic
    fun setRoomLockState(value: Any?) = put("roomLockState", value)

    @JvmStatic
    fun setRoomRecommendSource(value: Any?) = put("roomRecommendSource", value)

    /**
     * Read back by getRoomSource; the many enter and join source setters each use a separate key.
     */
    @JvmStatic
    fun setRoomSource(value: Any?) = put("roomSource", value)

    @JvmStatic
    fun setRoomThemeId(value: Any?) = put("roomThemeId", value)

    /**
     * Feeds getChatRoomType(), which turns a stored Number or numeric text into an Int.
     */
    @JvmStatic
    fun setRoomType(value: Any?) = put("roomType", value)

    @JvmStatic
    fun setSecondPageSource(value: Any?) = put("secondPageSource", value)

    @JvmStatic
    fun setSendGiftSource(value: Any?) = put("sendGiftSource", value)

    @JvmStatic
    fun setSerialId(value: Any?) = put("serialId", value)

    @JvmStatic
    fun setSource(value: Any?) = put("source", value)

    @JvmStatic
    fun setTaskUuid(value: Any?) = put("taskUuid", value)

    @JvmStatic
    fun setThemeActivitySource(value: Any?) = put("themeActivitySource", value)

    @JvmStatic
    fun setThemeUuid(value: Any?) = put("themeUuid", value)

    /**
     * Read back by getTrackSource.
     */
    @JvmStatic
    fun setTrackSource(value: Any?) = put("trackSource", value)

    @JvmStatic
    fun setTribeEnterSource(value: Any?) = put("tribeEnterSource", value)

    @JvmStatic
    fun setTribeHomeSource(value: Any?) = put("tribeHomeSource", value)

    @JvmStatic
    fun setTribeSource(value: Any?) = put("tribeSource", value)

    @JvmStatic
    fun setUserCardSource(value: Any?) = put("userCardSource", value)

    @JvmStatic
    fun setUserCenterSource(value: Any?) = put("userCenterSource", value)

    @JvmStatic
    fun setUserHomeSource(value: Any?) = put("userHomeSource", value)

    @JvmStatic
    fun setUserInfoSource(value: Any?) = put("userInfoSource", value)

    @JvmStatic
    fun setUserProfileSource(value: Any?) = put("userProfileSource", value)

    @JvmStatic
    fun setVipFromSource(value: Any?) = put("vipFromSource", value)

    @JvmStatic
    fun setVipFromType(value: Any?) = put("vipFromType", value)

    @JvmStatic
    fun setVipPageFrom(value: Any?) = put("vipPageFrom", value)

    @JvmStatic
    fun setVipPayExtra(value: Any?) = put("vipPayExtra", value)

    @JvmStatic
    fun setVipPayRoute(value: Any?) = put("vipPayRoute", value)

    @JvmStatic
    fun setVipShowType(value: Any?) = put("vipShowType", value)

    /**
     * Writes the vipSource field that getVipSource reads; unlike the map setters, it takes an Int
     * and cannot be cleared with null.
     */
    @JvmStatic
    fun setVipSource(value: Int) {
        vipSource = value
    }

    /** The room type of the party being tracked (set with setRoomType). */
    @JvmStatic
    fun getChatRoomType(): Int = int("roomType")

    /** A room's type as the tracking platform counts it: the server's number. */
    @JvmStatic
    fun getChatRoomType(roomType: Any?): Int = toTrackRoomType(roomType)

    /**
     * Turns a server room type into an Int: a Number is truncated, other values go through
     * toString and are parsed, and null or non-numeric text gives 0. For example, 2L gives 2, "3"
     * gives 3, "3.0" gives 0, and null gives 0.
     */
    @JvmStatic
    fun toTrackRoomType(roomType: Any?): Int = when (roomType) {
        is Number -> roomType.toInt()
        else -> roomType?.toString()?.toIntOrNull() ?: 0
    }

    /**
     * convertRoomType, getRoomTypeValue, getTrackRoomType and wrapRoomTypeToServer, like
     * getChatRoomType(Any?), return toTrackRoomType's result unchanged.
     */
    @JvmStatic
    fun convertRoomType(roomType: Any?): Int = toTrackRoomType(roomType)

    @JvmStatic
    fun getRoomTypeValue(roomType: Any?): Int = toTrackRoomType(roomType)

    @JvmStatic
    fun getTrackRoomType(roomType: Any?): Int = toTrackRoomType(roomType)

    @JvmStatic
    fun wrapRoomTypeToServer(roomType: Any?): Int = toTrackRoomType(roomType)

    /** The amount of the purchase being made, reported with its payment events. */
    @JvmStatic
    fun reportAmount(amount: BigDecimal?) = put("amount", amount)

    /** The VIP order being paid, reported with its payment events. */
    @JvmStatic
    fun reportVipOrder(order: Any?) = put("vipOrder", order)
}
