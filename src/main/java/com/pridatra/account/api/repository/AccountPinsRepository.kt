/*
 * Server calls the account module makes for other modules. Every call builds its URL from userApi
 * with the common parameters, then awaits an XRequestWrapper. Only refreshTicket changes local
 * state, by storing the ticket it receives into the saved account. The other calls return the
 * parsed body, which may be null, or ignore it.
 */
package com.pridatra.account.api.repository

import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.bean.AppAccountBean
import com.pridatra.account.api.bean.AccountAppointmentBean
import com.pridatra.account.api.bean.AccountUserChatInfoBean
import com.pridatra.account.api.bean.UserCancelBean
import com.pridatra.account.bean.TicketBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * 账号模块对外的请求
 */
class AccountPinsRepository : UrlBase() {

    /** 补充Ticket赋值: a fresh ticket for the logged-in account is stored. */
    suspend fun refreshTicket() {
        // The body's ticket field is the only part of the answer that is used.
        val params = XRequest.newBuilder("$userApi/login/refreshTicket")
            .withCommonParams()
        val bean = object : XRequestWrapper<TicketBean>(params.asRequest()) {}.awaitNullable()
        // A null bean or an empty ticket leaves the stored ticket unchanged.
        if (!bean?.ticket.isNullOrEmpty()) {
            val account = AppAccountBean.get()
            // The ticket is set on the current account and saved at once, so later requests can
            // read the fresh value.
            account.ticketId = bean?.ticket
            account.save()
        }
    }

    /** 登录必登录手机号检查: throws the server's answer (B01554/B01555) when a phone number is required. */
    suspend fun checkLoginNum() {
        val params = XRequest.newBuilder("$userApi/login/checkLoginNum")
            .withCommonParams()
        // The body is discarded, so this call matters only for completing normally or failing.
        object : XRequestWrapper<Any>(params.asRequest()) {}.awaitNullable()
    }

    suspend fun reportAppState(foreground: Boolean) {
        val params = XRequest.newBuilder("$userApi/status/reportAppState")
            .withCommonParams()
            .addParam("state", if (foreground) "1" else "0")
        object : XRequestWrapper<Any>(params.asRequest()) {}.awaitNullable()
    }

    /** The account's status: 1 active, 0 not registered yet, 2 disabled. */
    suspend fun getUserActiveState(): Int? {
        val params = XRequest.newBuilder("$userApi/status/getActiveState")
            .setGetOverride(true)
            .withCommonParams()
        // The status is read from a TicketBean, and it comes back as null when the body is null.
        return object : XRequestWrapper<TicketBean>(params.asRequest()) {}.awaitNullable()?.status
    }

    /** 注销/退出前提醒：正在等待你回复的聊天对象 */
    suspend fun getUserChatInfo(): AccountUserChatInfoBean? {
        val params = XRequest.newBuilder("$userApi/account/getWaitReplyUser")
            .withCommonParams()
        return object : XRequestWrapper<AccountUserChatInfoBean>(params.asRequest()) {}.awaitNullable()
    }

    /** 是否绑定过代理 */
    suspend fun getUserAppointment(): AccountAppointmentBean? {
        val params = XRequest.newBuilder("$userApi/account/getUserAppointment")
            .withCommonParams()
        return object : XRequestWrapper<AccountAppointmentBean>(params.asRequest()) {}.awaitNullable()
    }

    /** 注销账号原因、冷静期与协议阅读时长 */
    suspend fun getUserCancelInfo(): UserCancelBean? {
        val params = XRequest.newBuilder("$userApi/account/getUnregisterReason")
            .withCommonParams()
        return object : XRequestWrapper<UserCancelBean>(params.asRequest()) {}.awaitNullable()
    }
}
