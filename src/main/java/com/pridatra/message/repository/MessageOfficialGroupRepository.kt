/*
 * Builds and awaits the server calls behind official and KOC group chats: group info and name,
 * member lists and moderation, message history, sending and read callbacks, quick replies,
 * education tools and exam configuration. The request methods each build one request, wrap it in
 * an XRequestWrapper that fixes the response type, and await it with either await() or
 * awaitNullable(). There are two exceptions: buildMemberListParams only returns HttpParams, and
 * the short methods near the end forward to other methods here. The wrapper is either an anonymous
 * subclass or one of the named wrapper classes. Requests are built in one of two ways:
 * XRequest.newBuilder(url)...asRequest(), or XRequest.newRequest over HttpParams built with
 * post(url). No mutable state is shared between calls. URLs come from UrlBase or the companion,
 * and requestUserController maps an action string to one of the moderation calls.
 */
package com.pridatra.message.repository

import android.text.TextUtils
import com.hb.lib.base.api.UrlBase
import com.pridatra.call.api.bean.CallUuidBean
import com.pridatra.message.api.repository.MessagePinsRepository
import com.pridatra.message.bean.koc.KocIntoGroupReportBean
import com.pridatra.message.bean.official.OfficialGroupChatInfoBean
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import com.pridatra.message.bean.official.OfficialMemberListBean
import hb.common.data.AccountHelper
import hb.common.xstatic.HttpParams
import hb.message.db.entity.HBMessageContentDO
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper
import hb.xrequest.retry
import kotlin.jvm.JvmStatic

/**
 * 官方群组会话设置相关
 */
class MessageOfficialGroupRepository : MessagePinsRepository() {


    /**
     * Sends userId to findUuidUrl from the companion, with the get override flag set, and returns
     * the CallUuidBean through await().
     */
    suspend fun  requestUserUuid(userId:String)=
        object : XRequestWrapper<CallUuidBean>(
            XRequest.newBuilder(findUuidUrl).setGetOverride(true).addParam("userId", userId).asBuilder().asRequest()
        ) {}.await()


     /**
      * Saves the group name, greeting and notice for groupUuid in one call. All four strings are
      * sent unchanged and nothing is checked here; the body is typed Any and read with
      * awaitNullable().
      */
     suspend fun  saveKocGroupInfo(groupUuid:String, groupName:String, greetWord:String, notice:String)=
        object : XRequestWrapper<Any>(
            XRequest.newBuilder(UrlBase.messageApi + "/officialGroup/saveGroupInfo").asBuilder()
                .addParam("groupUuid", groupUuid)
                .addParam("groupName", groupName)
                .addParam("greetWord", greetWord)
                .addParam("notice", notice)
                .asRequest()
        ) {}.awaitNullable()


    /** 获取官方群成员列表接口 */
    fun buildMemberListParams(groupUuid: String): HttpParams =
        HttpParams.builder()
            .post(UrlBase.messageApi + "/officialGroupMember/memberListV2")
            .addParam("groupUuid", groupUuid)
            .asBuilder()
            .build()
    /**
     * Pages the member list on the same memberListV2 path that buildMemberListParams targets,
     * adding timeSort and page. The page is sent as text, so page 2 goes out as "2"; the trailing
     * + "" changes nothing. GenerateOfficialMemberListWrapper decodes the body as
     * OfficialMemberInfoList.
     */
    suspend fun generateOfficialMemberList(
        groupUuid: String,
        timeSort: String,
        page: Int
    ) =
        GenerateOfficialMemberListWrapper(
            XRequest.newRequest<Any?>(
                HttpParams.builder()
                    .post(UrlBase.messageApi + "/officialGroupMember/memberListV2")
                    .addParam("groupUuid", groupUuid)
                    .addParam("timeSort", timeSort)
                    .addParam("page", page.toString() + "")
                    .asBuilder()
                    .build()
            )
        ).awaitNullable()

    /**
     * Fetches one page of muted members of groupUuid from muteList, decoded as a list of
     * OfficialMemberInfoBean. Unlike generateOfficialMemberList, it takes no sort key.
     */
    suspend fun  generateOfficialMuteMemberList(groupUuid: String,page:Int) =
        GenerateOfficialMuteMemberListWrapper(
            XRequest.newRequest<Any?>(
                HttpParams.builder().post(UrlBase.messageApi + "/officialGroupMember/muteList")
                    .addParam("groupUuid", groupUuid)
                    .addParam("page", page.toString())
                    .asBuilder()
                    .build()
            )
        ).awaitNullable()


    /***小编退群信息接口  */
    suspend fun getKocExitList(
        groupUuid: String,
        page: Int
    )=
        GetKocExitListWrapper(
            XRequest.newBuilder(UrlBase.messageApi + "/kocGroupMember/exitList").asBuilder()
                .addParam("groupUuid", groupUuid)
                .addParam("page", page.toString() + "")
                .asRequest()
        ).awaitNullable()


    /**获取官方群历史消息
     * @param officialGroupUuid 会话id
     */
    suspend fun  getOfficialGroupHistoryMsg(
        officialGroupUuid:String,
        nowTime:Long,
        lastTime:Long
    )=
        object : XRequestWrapper<List<HBMessageContentDO>>(
            XRequest.newRequest<Any?>(
                HttpParams.builder()
                    .post(UrlBase.messageApi + "/officialGroup/getHistoryMsgList")
                    .setGetOverride(true)
                    .addParam("conversationId", officialGroupUuid + "")
                    .addParam("nowTime", nowTime.toString())
                    .addParam("lastTime", lastTime.toString())
                    .asBuilder()
                    .build()
            )
        ) {}.await()


    /**
     * Posts a message to the path from getSendMsgUrl as a plain HashMap of parameters built below,
     * with the get override flag cleared. The resulting HBMessageContentDO is read with
     * awaitNullable().
     */
    suspend fun sendOfficialGroupMsg(
        conversationId: String,
        content: String,
        msgType: String?,
        extra: String?,
        isKocMsg: Boolean
    ) =
            object : XRequestWrapper<HBMessageContentDO>(
                XRequest.newBuilder(getSendMsgUrl()).setGetOverride(false).addParams(
                HashMap<String, String>().apply {
                    // 按消息类型确定 msgCode
                    var msgCode = if (isKocMsg) {
                        // isKocMsg is tested before msgType, so a KOC message gets this code
                        // whatever msgType holds.
                        80005
                    } else if (TextUtils.equals("official_group_image", msgType)) {
                        // msgType is compared with TextUtils.equals, which accepts null; a null
                        // msgType matches none of these branches and reaches the final else.
                        80002
                    } else if (TextUtils.equals("official_group_text_image", msgType)) {
                        // Example: isKocMsg false with msgType "official_group_text_image" stops
                        // here, so the map holds msgCode "80008".
                        80008
                    } else if (TextUtils.equals("official_group_voice", msgType)) {
                        // Only an exact, case-sensitive match on the voice type string selects
                        // this branch.
                        80003
                    } else
                    {
                        // Any other msgType, including null or an unrecognised string, falls back
                        // to this code.
                        80001
                    }

                    // This value is read from AccountHelper each time a message is sent; this
                    // class does not cache it.
                    put("ticket_id", AccountHelper.getTicketId())
                    put("conversationId", conversationId)
                    // msgCode is an Int chosen above and is sent as its decimal string.
                    put("msgCode", msgCode.toString())
                    put("content", content)
                    // A null extra is replaced by an empty string, so the extra key is always put
                    // into the map.
                    put("extra", extra ?: "")
                }
                ).asBuilder().asRequest()
            ) {}.awaitNullable()

    /**
     * Looks up a user's details by userUuid on the user API rather than the message API, decoded
     * as OfficialMemberInfoBean. Compare requestOfficialMemberInfo, which asks within a given
     * group.
     */
    suspend fun  requestUserMoreInfoSuspend(userUuid:String)=
        object : XRequestWrapper<OfficialMemberInfoBean>(
            XRequest.newBuilder(UrlBase.userApi + "/info/findDetailInfoByUuid").setGetOverride(true)
                .addParam("userUuid", userUuid).asBuilder().asRequest()
        ) {}.await()



	/**
	 * Reports msgId in conversationId to msgCallBack and returns a String through await();
	 * requestRoomMsgRead forwards here unchanged.
	 */
	suspend fun  requestOfficialGroupMsgRead(conversationId:String, msgId:String)=
        object : XRequestWrapper<String>(
            XRequest.newRequest<Any?>(
                HttpParams.builder().post(UrlBase.messageApi + "/officialGroup/msgCallBack")
                    .setGetOverride(true)
                    .addParam("conversationId", conversationId)
                    .addParam("msgId", msgId)
                    .asBuilder()
                    .build()
            )
        ) {}.await()


    /**
     * Gets the group's education tools; RequestGroupEduToolWrapper decodes them as a list of
     * OfficialGroupEduToolBean, and the result is read with awaitNullable().
     */
    suspend fun  requestGroupEduTool(groupUuid:String)=
        RequestGroupEduToolWrapper(
            XRequest.newBuilder(UrlBase.messageApi + "/groupEduTool/getList").asBuilder()
                .addParam("groupUuid", groupUuid)
                .asRequest()
        ).awaitNullable()


    /**
     * Loads the group's quick replies as a GreetingListBean. The add, updateSort, edit and remove
     * methods below change that same list on the server.
     */
    suspend fun  requestGroupQuickReplyMsg(groupUuid: String)=
        RequestGroupQuickReplyMsgWrapper(XRequest.newBuilder(UrlBase.messageApi + "/groupQuickReplyMsg/list").asBuilder()
            .addParam("groupUuid", groupUuid)
            .asRequest()
        ).awaitNullable()

    /**
     * docType is sent through a string template as its decimal text, so 1 goes out as "1"; content
     * is sent unchanged.
     */
    suspend fun  addGroupQuickReplyMsg(groupUuid: String,docType:Int,content:String)=
        AddGroupQuickReplyMsgWrapper(XRequest.newBuilder(UrlBase.messageApi + "/groupQuickReplyMsg/add").asBuilder()
            .addParam("groupUuid", groupUuid)
            .addParam("docType", "$docType")
            .addParam("content", content)
            .asRequest()
        ).awaitNullable()

    /**
     * ids is one preformatted string sent as is; this class neither builds nor checks its format.
     */
    suspend fun  updateSortGroupReplyMsg(groupUuid: String,ids:String)=
        UpdateSortGroupReplyMsgWrapper(XRequest.newBuilder(UrlBase.messageApi + "/groupQuickReplyMsg/updateSort").asBuilder()
            .addParam("groupUuid", groupUuid)
            .addParam("ids", ids)
            .asRequest()
        ).awaitNullable()

    /**
     * Edits the quick reply with the given id inside groupUuid. Only content is sent as the new
     * value; docType is not part of this call.
     */
    suspend fun  editGroupReplyMsg(id:Int,groupUuid: String,content:String)=
        EditGroupReplyMsgWrapper(XRequest.newBuilder(UrlBase.messageApi + "/groupQuickReplyMsg/edit").asBuilder()
            .addParam("id", id.toString())
            .addParam("groupUuid", groupUuid)
            .addParam("content", content)
            .asRequest()
        ).awaitNullable()

     /**
      * Keys the group as officialGroupUuid, not groupUuid, with the same parameter shape as
      * updateGreetWord; the body is typed Any.
      */
     suspend fun updateGroupName(groupName:String,officialGroupUuid:String)=
        object : XRequestWrapper<Any>(
            XRequest.newBuilder(UrlBase.messageApi+"/officialGroup/updateGroupName").asBuilder()
                .addParam("groupName", groupName)
                .addParam("officialGroupUuid", officialGroupUuid)
                .asRequest()
        ) {}.awaitNullable()

     /**
      * Sends the new greeting for officialGroupUuid and reads an untyped result with
      * awaitNullable().
      */
     suspend fun  updateGreetWord(greetWord:String,officialGroupUuid:String)=
        object : XRequestWrapper<Any>(
            XRequest.newBuilder(UrlBase.messageApi+"/officialGroup/updateGreetWord").asBuilder()
                .addParam("greetWord", greetWord)
                .addParam("officialGroupUuid", officialGroupUuid)
                .asRequest()
        ) {}.awaitNullable()

	 /**
	  * Returns a nullable KocIntoGroupReportBean; requestNewMemberIntoGroupReport replaces a null
	  * result with an empty bean.
	  */
	 suspend fun  newMemberIntoGroupReport(groupUuid: String) =
        object : XRequestWrapper<KocIntoGroupReportBean>(
            XRequest.newBuilder(UrlBase.messageApi + "/officialGroup/newMemberIntoGroupReport").asBuilder()
                .addParam("groupUuid", groupUuid)
                .asRequest()
        ) {}.awaitNullable()

	
	  /**
	   * Removes one quick reply by id within groupUuid, with id converted by toString().
	   */
	  suspend fun  removeGroupQuickReplyMsg(groupUuid: String,id:Int)=
        RemoveGroupQuickReplyMsgWrapper(
            XRequest.newBuilder(UrlBase.messageApi + "/groupQuickReplyMsg/remove").asBuilder()
                .addParam("groupUuid", groupUuid).addParam("id", id.toString())
                .asRequest()
        ).awaitNullable()


   /**
    * Sets or clears the administrator role on targetUuid: true sends type "1" and false sends "2".
    * It posts to the guildGroup path, and requestUserController reaches it for set_manager and
    * cancel_manager.
    */
   suspend fun  requestOfficialManagerChange(groupUuid:String,targetUuid:String,isAdministrator:Boolean)=
        object : XRequestWrapper<String>(
            XRequest.newRequest<Any?>(HttpParams.builder().post(UrlBase.messageApi + "/guildGroup/setAdministrator")
                .setGetOverride(true)
                .addParam("groupUuid", groupUuid)
                .addParam("targetUuid", targetUuid)
                .addParam("type", if (isAdministrator) "1" else "2")
                .asBuilder()
                .build())
        ) {}.await()

	 /**
	  * Finds a member by userId rather than uuid, with the fixed type "1". It reads the result
	  * with awaitNullable(), while requestOfficialMemberInfo looks up by userUuid and uses
	  * await().
	  */
	 suspend fun  requestSearchUser(officialGroupUuid: String,userId: String)=
        object : XRequestWrapper<OfficialMemberInfoBean>(
            XRequest.newRequest<Any?>(
                HttpParams.builder()
                    .post(UrlBase.messageApi + "/officialGroupMember/getGroupMemberInfo")
                    .setGetOverride(true)
                    .addParam("officialGroupUuid", officialGroupUuid)
                    .addParam("userId", userId)
                    .addParam("type", "1")
                    .asBuilder()
                    .build()
            )
        ) {}.awaitNullable()

	 /**
	  * Fetches one member's info within officialGroupUuid, keyed by userUuid.
	  */
	 suspend fun  requestOfficialMemberInfo(officialGroupUuid: String,userUuid: String)=
        object : XRequestWrapper<OfficialMemberInfoBean>(
            XRequest.newRequest<Any?>(
                HttpParams.builder()
                    .post(UrlBase.messageApi + "/officialGroupMember/findMemberInfo")
                    .setGetOverride(true)
                    .addParam("officialGroupUuid", officialGroupUuid)
                    .addParam("userUuid", userUuid)
                    .asBuilder()
                    .build()
            )
        ) {}.await()

	 /**
	  * userUuidList is one string sent as is; requestUserController passes a single userUuid here
	  * for unmute.
	  */
	 suspend fun  requestOfficialCancelMute(officialGroupUuid: String,userUuidList: String)=
        object : XRequestWrapper<String>(
            XRequest.newRequest<Any?>(
                HttpParams.builder()
                    .post(UrlBase.messageApi + "/officialGroup/releaseShutup")
                    .setGetOverride(true)
                    .addParam("officialGroupUuid", officialGroupUuid)
                    .addParam("userUuidList", userUuidList)
                    .asBuilder()
                    .build()
            )
        ) {}.await()

	 /**
	  * Fetches the group's detail, decoded as OfficialGroupChatInfoBean and read with await().
	  */
	 suspend fun  requestOfficialChatInfo(officialGroupUuid: String)=
        object : XRequestWrapper<OfficialGroupChatInfoBean>(
            XRequest.newRequest<Any?>(
                HttpParams.builder()
                    .post(UrlBase.messageApi + "/officialGroup/detail")
                    .setGetOverride(true)
                    .addParam("officialGroupUuid", officialGroupUuid)
                    .asBuilder()
                    .build()
            )
        ) {}.await()

	 /**
	  * Invites userUuid into officialGroupUuid and returns the String body through await().
	  */
	 suspend fun  requestOfficialInviteMember(officialGroupUuid: String,userUuid: String)=
        object : XRequestWrapper<String>(
            XRequest.newRequest<Any?>(
                HttpParams.builder()
                    .post(UrlBase.messageApi + "/officialGroupMember/invitation")
                    .setGetOverride(true)
                    .addParam("officialGroupUuid", officialGroupUuid)
                    .addParam("userUuid", userUuid)
                    .asBuilder()
                    .build()
            )
        ) {}.await()

	 /**
	  * Removes userUuid from the group and is the target of the tick_out action in
	  * requestUserController. The separate requestKocKick uses another path and result type.
	  */
	 suspend fun  requestOfficialKickOut(officialGroupUuid: String,userUuid: String)=
        object : XRequestWrapper<String>(
            XRequest.newRequest<Any?>(
                HttpParams.builder()
                    .post(UrlBase.messageApi + "/officialGroup/kick")
                    .setGetOverride(true)
                    .addParam("officialGroupUuid", officialGroupUuid)
                    .addParam("userUuid", userUuid)
                    .asBuilder()
                    .build()
            )
        ) {}.await()

	 /**
	  * isTop true sends type "1" to noticeTop, and false sends "2"; requestPinTopNoticeChange
	  * forwards here.
	  */
	 suspend fun  requestOfficialPinTopNoticeChange(groupUuid: String,isTop:Boolean)=
        object : XRequestWrapper<String>(
            XRequest.newRequest<Any?>(
                HttpParams.builder()
                    .post(UrlBase.messageApi + "/officialGroup/noticeTop")
                    .setGetOverride(true)
                    .addParam("groupUuid", groupUuid)
                    .addParam("type", if (isTop) "1" else "2")
                    .asBuilder()
                    .build()
            )
        ) {}.await()


	 /**
	  * This is the only call in this class wrapped with retry(3, 10000L) before awaiting; the
	  * admin list is then read with awaitNullable().
	  */
	 suspend fun  requestOfficialManagerList(groupUuid: String)=
        object : XRequestWrapper<List<OfficialMemberInfoBean>>(
            XRequest.newRequest<Any?>(HttpParams.builder()
                .post(UrlBase.messageApi + "/officialGroupMember/adminList")
                .setGetOverride(true)
                .addParam("groupUuid", groupUuid)
                .asBuilder()
                .build())
        ) {}.retry(3, 10000L).awaitNullable()



	 /**
	  * Mutes userUuid in officialGroupUuid; requestUserController reaches it for the mute action.
	  */
	 suspend fun  requestOfficialMute(officialGroupUuid: String,userUuid: String)=
        object : XRequestWrapper<String>(
            XRequest.newRequest<Any?>(HttpParams.builder()
                .post(UrlBase.messageApi + "/officialGroup/mute")
                .setGetOverride(true)
                .addParam("officialGroupUuid", officialGroupUuid)
                .addParam("userUuid", userUuid)
                .asBuilder()
                .build())
        ) {}.await()


	 /**
	  * time defaults to 0, which is sent as "0". This call uses the memberList path, not the
	  * memberListV2 path used by generateOfficialMemberList.
	  */
	 suspend fun requestOfficialMemberList(officialGroupUuid: String, time:Long=0)=
        object : XRequestWrapper<OfficialMemberListBean>(
            XRequest.newRequest<Any?>(HttpParams.builder()
                .post(UrlBase.messageApi + "/officialGroupMember/memberList")
                .setGetOverride(true)
                .addParam("officialGroupUuid", officialGroupUuid)
                .addParam("time", time.toString())
                .asBuilder()
                .build())
        ) {}.await()


	 /**
	  * Reads the group's exam configuration; RequestKocExamInfoWrapper decodes it as a
	  * KocExamBean, read with awaitNullable().
	  */
	 suspend fun requestKocExamInfo(groupUuid: String)=
        RequestKocExamInfoWrapper(
            XRequest.newBuilder(UrlBase.messageApi + "/kocGroupExamination/getExaminationConfigInfo").asBuilder()
                .addParam("groupUuid", groupUuid)
                .asRequest()
        ).awaitNullable()

		
	
	 /**
	  * Kicks targetUuid through kocKick and decodes a KocKickBean. By contrast,
	  * requestOfficialKickOut takes userUuid and returns a String.
	  */
	 suspend fun  requestKocKick(officialGroupUuid: String, targetUuid: String)=
        RequestKocKickWrapper(
            XRequest.newBuilder(UrlBase.messageApi + "/officialGroup/kocKick").asBuilder()
                .addParam("officialGroupUuid", officialGroupUuid)
                .addParam("targetUuid", targetUuid)
                .asRequest()
        ).awaitNullable()


    /** The official group chat page's names for the calls above. */
    suspend fun requestNewMemberIntoGroupReport(groupUuid: String) =
        newMemberIntoGroupReport(groupUuid) ?: KocIntoGroupReportBean()

    /**
     * Forwards both arguments unchanged to requestOfficialGroupMsgRead.
     */
    suspend fun requestRoomMsgRead(conversationId: String, msgId: String) =
        requestOfficialGroupMsgRead(conversationId, msgId)

    /**
     * Forwards to requestOfficialPinTopNoticeChange, so the same isTop to "1" or "2" mapping
     * applies.
     */
    suspend fun requestPinTopNoticeChange(groupUuid: String, isTop: Boolean) =
        requestOfficialPinTopNoticeChange(groupUuid, isTop)

    /** A member card's [action] on [userUuid]: mute, unmute, tick_out, set_manager, cancel_manager. */
    suspend fun requestUserController(officialGroupUuid: String, userUuid: String, action: String): Any? =
        when (action) {
            "mute" -> requestOfficialMute(officialGroupUuid, userUuid)
            "unmute" -> requestOfficialCancelMute(officialGroupUuid, userUuid)
            "tick_out" -> requestOfficialKickOut(officialGroupUuid, userUuid)
            "set_manager" -> requestOfficialManagerChange(officialGroupUuid, userUuid, true)
            "cancel_manager" -> requestOfficialManagerChange(officialGroupUuid, userUuid, false)
            else -> null
        }


    /**
     * Holds URL constants and getters; of these, only findUuidUrl and getSendMsgUrl are used by
     * this class's methods.
     */
    companion object {
        @JvmField
        val findUuidUrl = UrlBase.userApi + "/info/findUuidByUserId"

        @JvmStatic
        fun getSendMsgUrl(): String {
            return UrlBase.messageApi + "/officialGroup/sendMsg"
        }
        fun getMessageListEntranceUrl(): String {
            return UrlBase.messageApi + "/officialGroup/messageListEntrance"
        }
        @JvmStatic
        fun getUnReadMsgUrl(): String {
            return UrlBase.messageApi + "/officialGroup/getUnReadMsg"
        }
    }
}
