/*
 * Wraps chat party and related HTTP endpoints as suspend functions. Each builds an XRequest with
 * setGetOverride(true) and withCommonParams, adds its own query values as strings, and awaits an
 * anonymous XRequestWrapper typed to the expected result. Endpoint bases come from chatPartyApi,
 * mergeApi and snsCenterApi, which are inherited from UrlBase. Most methods return through
 * awaitNullable, so callers such as ChatRoomUndertakeDialogHelper must handle null. The manager
 * list and on-party list requests use await instead. The class declares no fields of its own, so
 * each call builds its request from scratch.
 */
package com.pridatra.chatroom.api.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.chatroom.api.bean.ChatRoomHatPartyBean
import com.pridatra.chatroom.api.bean.ChatRoomRecommendUndertakeBean
import com.pridatra.chatroom.api.bean.ChatRoomStayDataBean
import com.pridatra.chatroom.api.bean.ChatRoomStayUserBean
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.api.bean.OnPartyUserInfoBean
import com.pridatra.chatroom.api.bean.SuccessMessageInfoBean
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * 聊天室Pins仓库
 * 
 * 负责处理聊天室相关的数据请求
 */
class ChatRoomPinsRepository : UrlBase() {
    /**
     * 审核成员加入申请
     * 
     * @param isApprove 是否通过申请
     * @param applicantUuid 申请者用户ID
     * @param applyId 申请ID
     * @return 审核结果
     */
    suspend fun applyRoomMemberJoinState(
        isApprove: Boolean,
        applicantUuid: String,
        applyId: String
    ): SuccessMessageInfoBean? {
        // 创建请求参数
        val apiPath = if (isApprove) {
            "$chatPartyApi/chatPartyMember/approveApply"
        } else {
            "$chatPartyApi/chatPartyMember/rejectApply"
        }
        // Both branches send the same two params and differ only in path. For example,
        // isApprove=false targets .../chatPartyMember/rejectApply.
        val requestParams = XRequest
            .newBuilder(apiPath)
            .setGetOverride(true)
            .withCommonParams()
            .addParam("applicantUuid", applicantUuid)
            .addParam("applyId", applyId)

        // 发送请求并处理结果
        val responseWrapper = object :
            XRequestWrapper<SuccessMessageInfoBean>(requestParams.asRequest()) {}
        // The anonymous subclass records SuccessMessageInfoBean in its generic superclass
        // signature, which Java keeps readable at runtime, unlike a plain type argument erased
        // from an instance. Every method here uses the same pattern.
        return responseWrapper.awaitNullable()
    }

    /**
     * 获取承接弹窗推荐列表
     * 
     * @param popBridgeType 弹窗类型：1-弹窗，2-卡片（可选）
     * @param page 页码（可选）
     * @return 承接弹窗推荐列表
     */
    suspend fun getFemaleSessionPop(scene: Int, popBridgeType: Int? = null, page: Int? = null): List<ChatRoomRecommendUndertakeBean>? {
        // 创建请求参数
        val requestParams = XRequest
            .newBuilder("$chatPartyApi/chatPartyRecommend/bridgePop")
            .setGetOverride(true)
            .withCommonParams()
            .addParam("scene", scene.toString())
            .addParam("popBridgeType", popBridgeType?.toString())
            .addParam("page", page?.toString())

        // 发送请求并处理结果
        val responseWrapper = object :
            XRequestWrapper<List<ChatRoomRecommendUndertakeBean>>(requestParams.asRequest()) {}
        // ChatRoomUndertakeDialogHelper calls this with only scene, so in that case popBridgeType
        // and page reach addParam as null values. An int scene such as 3 goes out as the string
        // "3".
        return responseWrapper.awaitNullable()
    }

    /**
     * 获取下一个承接弹窗推荐
     * 
     * @param popBridgeType 弹窗类型：1-弹窗，2-卡片（可选）
     * @param page 页码（可选）
     * @return 承接弹窗推荐信息
     */
    suspend fun getFemaleSessionPopNext(scene: Int, popBridgeType: Int? = null, page: Int? = null): ChatRoomRecommendUndertakeBean? {
        // 创建请求参数
        val requestParams = XRequest.newBuilder("$chatPartyApi/chatPartyRecommend/bridgePopNext")
            .setGetOverride(true)
            .withCommonParams()
            .addParam("scene", scene.toString())
            .addParam("popBridgeType", popBridgeType?.toString())
            .addParam("page", page?.toString())

        // 发送请求并处理结果
        val responseWrapper = object :
            XRequestWrapper<ChatRoomRecommendUndertakeBean>(requestParams.asRequest()) {}
        // Sends the same query as getFemaleSessionPop to the bridgePopNext path, but reads the
        // reply as a single bean rather than a list.
        return responseWrapper.awaitNullable()
    }

    /**
     * Sends no params beyond the common ones and parses the result as ChatRoomHatPartyBean, the
     * same type that getOnHatParty returns.
     */
    suspend fun getOnDragonParty() : ChatRoomHatPartyBean?{
        val requestParams = XRequest
            .newBuilder("$chatPartyApi/chatPartyRecommend/getOnDragonParty")
            .setGetOverride(true)
            .withCommonParams()
        val responseWrapper =
            object : XRequestWrapper<ChatRoomHatPartyBean>(requestParams.asRequest()) {}
        return responseWrapper.awaitNullable()
    }

    /**
     * 获取帽子派对信息
     *
     * @return 帽子派对信息
     */
    suspend fun getOnHatParty() : ChatRoomHatPartyBean?{
        // Built exactly like getOnDragonParty; only the endpoint path differs.
        val requestParams = XRequest
            .newBuilder("$chatPartyApi/chatPartyRecommend/getOnHatParty")
            .setGetOverride(true)
            .withCommonParams()
        val responseWrapper =
            object : XRequestWrapper<ChatRoomHatPartyBean>(requestParams.asRequest()) {}
        return responseWrapper.awaitNullable()
    }

    /**
     * 获取用户资料
     *
     * @param uuid 用户UUID
     * @return ChatRoomUserInfoBean 用户信息对象
     */
    suspend fun getUserCardInfo(uuid: String): ChatRoomUserInfoBean? {
        // 创建请求参数
        val requestParams = XRequest
            .newBuilder("$mergeApi/member/getUserCardInfoV2")
            .setGetOverride(true)
            .addParam("targetUuid", uuid)
            .addParam("targetUserUuid", uuid)
            .addParam("type", "6")
            .withCommonParams()
        // 发送请求并处理结果
        val responseWrapper = object :
            XRequestWrapper<ChatRoomUserInfoBean>(requestParams.asRequest()) {}
        // The same uuid is sent under both targetUuid and targetUserUuid, with type fixed at the
        // string "6". Here the custom params are added before withCommonParams, which is the
        // reverse of the other methods.
        return responseWrapper.awaitNullable()
    }

    /**
     * 请求管理员用户列表
     */
    suspend fun requestManagerUserList(
        partyId: Long,
        excludeSelf: Boolean
    ): List<ChatRoomStayUserBean> {
        // partyId and excludeSelf go out as their toString forms; for example, 42 and true become
        // "42" and "true".
        val requestParams = XRequest
            .newBuilder("$chatPartyApi/chatParty/getManagerUser")
            .setGetOverride(true)
            .addParam("partyId", partyId.toString())
            .addParam("excludeSelf", excludeSelf.toString())
            .withCommonParams()
        val responseWrapper = object :
            XRequestWrapper<List<ChatRoomStayUserBean>>(requestParams.asRequest()) {}
        // Reads through await rather than awaitNullable, which matches the non-null List return
        // type.
        return responseWrapper.await()
    }

    /**
     * 请求 推荐 聊天室使用的 在麦列表
     */
    suspend fun requestOnPartyUserList(): List<OnPartyUserInfoBean>? {
        val requestParams = XRequest
            .newBuilder("$chatPartyApi/chatPartyRecommend/getFocusOnList")
            .setGetOverride(true)
            .withCommonParams()
        val responseWrapper = object :
            XRequestWrapper<List<OnPartyUserInfoBean>>(requestParams.asRequest()) {}
        // Reads the list through await, while the declared return type still admits null.
        return responseWrapper.await()
    }

    /**
     * 请求关系邀请
     *
     * @param userId 用户ID
     * @param type  类型
     */
    suspend fun requestRelationDoInvite(
        userId: Long,
        type: Int
    ): Any?{
        // userId is sent under the key applyUuid as a decimal string, and type is sent as its
        // decimal text.
        val requestParams =XRequest
            .newBuilder("$snsCenterApi/relationship/doInvite")
            .setGetOverride(true)
            .withCommonParams()
            .addParam("applyUuid", userId.toString())
            .addParam("type",type.toString())
        val responseWrapper = object :
            XRequestWrapper<Any>(requestParams.asRequest()) {}
        // The reply is parsed as Any, so callers can only tell whether a value came back, not read
        // its structure.
        return responseWrapper.awaitNullable()
    }

    suspend fun requestStayPopupBeforeExit(
        partyId: Long
    ): ChatRoomStayDataBean? {
        // partyId is sent as a decimal string, and the reply is parsed into ChatRoomStayDataBean,
        // with null allowed.
        val requestParams = XRequest
            .newBuilder("$chatPartyApi/multiGameParty/stayPopupBeforeExit")
            .setGetOverride(true)
            .withCommonParams()
            .addParam("partyId", partyId.toString())
        val responseWrapper = object :
            XRequestWrapper<ChatRoomStayDataBean>(requestParams.asRequest()) {}
        return responseWrapper.awaitNullable()
    }


}
