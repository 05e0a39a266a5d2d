package com.pridatra.call.bean

import com.hb.lib.base.bean.CallViolationTypesInfoBean

/**
 * 结束通话的返回
 */
data class CallEndResultBean(
    var talkTime: Int?,//当前账户的余额是否够
    var balanceEnough: Boolean?,//	通话时长，秒
    var durationTime: Int?,//当前角色
    var roleType: Int?,//本场通话获得收益
    var callIncomeTotal: String?,
    var cardType: Int?,
    var callViolationTypes: MutableList<CallViolationTypesInfoBean>? = null
)
