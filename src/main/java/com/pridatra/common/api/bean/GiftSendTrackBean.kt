package com.pridatra.common.api.bean

/**
 * 送礼事件参数
 * giftScene	送礼场景
 * giftId	礼物 ID
 * giftPrice	礼物原价
 * giftAmount	礼物价格
 * receivingGiftsUuid	收礼人 UUID
 * giftCnt	礼物数量
 * giftType	礼物类型
 * roomGrade	房间等级
 */
data class GiftSendTrackBean(
    var giftScene: Int,
    var giftId: String,
    var giftPrice: String,
    var giftAmount: String,
    var receivingGiftsUuid: String,
    var giftCnt: Int,
    var giftType: String,
    var roomGrade:Int = 0,
)
