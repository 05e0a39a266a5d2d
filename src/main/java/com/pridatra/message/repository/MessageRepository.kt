package com.pridatra.message.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.message.api.repository.MessagePinsRepository
import com.pridatra.message.bean.MessageCallLogBean
import com.pridatra.message.bean.MessageRelationListItemBean
import com.pridatra.message.bean.RemarkNameListBean
import hb.xrequest.XRequest
import hb.xrequest.await
import hb.xrequest.awaitNullable

/**
 * 消息模块 repository
 */
class MessageRepository : MessagePinsRepository() {

    companion object {
        /** 备注名列表（增量） */
        val remarkNameListUrl = "${UrlBase.snsCenterApi}/userRemark/getRemarkList"
        /** 通话记录 */
        val callLogListUrl = "${UrlBase.rtcApi}/callLog/list"
        /** 好友（关系）列表 */
        val relationListUrl = "${UrlBase.snsCenterApi}/userRelation/getRelationUserList"
    }

    /** The remarks changed since [time] (0: all of them). */
    suspend fun getRemarkNameList(time: Long): RemarkNameListBean {
        return XRequest.post(remarkNameListUrl)
            .param("time", time.toString())
            .addCommonParams()
            .request<RemarkNameListBean>()
            .await()
    }

    /** One page of the call log; null ends the list. */
    suspend fun getCallLogs(page: Int): List<MessageCallLogBean>? {
        return XRequest.post(callLogListUrl)
            .param("page", page.toString())
            .setGetOverride(true)
            .addCommonParams()
            .request<List<MessageCallLogBean>?>()
            .awaitNullable()
    }

    /** One page of the relation list of [type]; null ends the list. */
    suspend fun loadRelationList(page: Int, type: Int): List<MessageRelationListItemBean>? {
        return XRequest.post(relationListUrl)
            .param("page", page.toString())
            .param("type", type.toString())
            .setGetOverride(true)
            .addCommonParams()
            .request<List<MessageRelationListItemBean>?>()
            .awaitNullable()
    }
}
