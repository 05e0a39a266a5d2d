/*
 * Wraps the tribe server endpoints as suspend functions on a subclass of TribePinsRepository.
 * Nearly every method follows one path: it builds an XRequest on a base address from UrlBase plus
 * a fixed path and calls setGetOverride and setNoCache. It then adds each argument as a string
 * parameter and suspends on awaitNullable, typed to the expected bean, list, String or Any. The
 * companion object sends nothing; it only hands out list-endpoint addresses, and several of its
 * getters return the same constant. No method here reads or writes shared fields, so the calls are
 * independent and need no particular order.
 */
package com.pridatra.tribe.repository

import android.text.TextUtils

import com.hb.lib.base.api.UrlBase
import com.pridatra.tribe.api.repository.TribePinsRepository
import com.pridatra.tribe.bean.TribeApplyExpireTimeBean
import com.pridatra.tribe.bean.TribeApplyHasNewBean
import com.pridatra.tribe.bean.TribeAppointInfoBean
import com.pridatra.tribe.bean.TribeCreateInfoBean
import com.pridatra.tribe.bean.TribeCreateResultBean
import com.pridatra.tribe.bean.TribeDisbandCheckInfoBean
import com.pridatra.tribe.bean.TribeHomeInfoBean
import com.pridatra.tribe.bean.TribeJoinThresholdBean
import com.pridatra.tribe.bean.TribeMyGuildInfoBean
import com.pridatra.tribe.bean.TribePMUserInfoBean
import com.pridatra.tribe.bean.TribeRoleQuitVerifyBean
import com.pridatra.tribe.bean.TribeSettingBean
import com.pridatra.tribe.bean.TribeSquareBean
import com.pridatra.tribe.bean.TribeTalentQuitDamageInfoBean
import com.pridatra.tribe.bean.TribeTalentRecommendInfoBean
import com.pridatra.tribe.bean.TribeTaskInfoBean
import com.pridatra.tribe.bean.TribeTaskRewardResponseBean
import com.pridatra.tribe.bean.TribeUserBean
import com.pridatra.tribe.bean.TribeWeeklyTaskBean

import hb.common.xstatic.HttpParams
import hb.message.db.entity.HBMessageContentDO
import hb.utils.StringUtils
import hb.xrequest.XRequest
import hb.xrequest.awaitNullable

class TribeRepository : TribePinsRepository() {


    /**
     * Holds only the list-endpoint addresses, which are returned to callers as strings rather than
     * requested from this class; some getters are just alternate names for the same value.
     */
    companion object{
        /**
         * Each address is interpolated once, when the companion is first initialized, so a later
         * change to a UrlBase base address would not reach these constants. The suspend methods
         * below, by contrast, build their URL on every call. HOT_LIST_URL is the one built on
         * recommendApi rather than familyApi.
         */
        private val APPLY_LIST_URL = "${UrlBase.familyApi}/tribeMember/applyList"
        private val SEARCH_URL = "${UrlBase.familyApi}/tribe/search"
        private val ALL_MEMBER_URL = "${UrlBase.familyApi}/tribeMember/allMember"
        private val REMOVE_MEMBER_URL = "${UrlBase.familyApi}/tribeMember/listRemoveMember"
        private val PROHIBIT_LIST_URL = "${UrlBase.familyApi}/tribeUserMute/listProhibit"
        private val HOT_LIST_URL = "${UrlBase.recommendApi}/tribeRecommend/listHot"
        private val GUILD_TRIBE_LIST_URL = "${UrlBase.familyApi}/tribeRecommend/listGuildTribe"

        /** The join applications of a tribe (TribeSettingReviewNewActivity). */
        fun getApplyJoinListUrl(): String = getApplyListUrl()

        /**
         * getApplyJoinListUrl above delegates here, so both names yield APPLY_LIST_URL.
         */
        fun getApplyListUrl(): String {
            return APPLY_LIST_URL
        }

        fun getSearchUrl(): String {
            return SEARCH_URL
        }

        fun getAllMemberUrl(): String {
            return ALL_MEMBER_URL
        }

        fun getRemoveMemberUrl(): String {
            return REMOVE_MEMBER_URL
        }

        //禁言列表
        fun getProhibitListUrl(): String {
            return PROHIBIT_LIST_URL
        }

        /**
         * Returns the same constant as getHotListUrl, so the hall and the hot list share one
         * endpoint.
         */
        fun getHallUrl(): String = HOT_LIST_URL

        /**
         * Returns the same constant as getGuildTribeListUrl.
         */
        fun getGuildHallUrl(): String = GUILD_TRIBE_LIST_URL

        fun getHotListUrl(): String{
            return HOT_LIST_URL
        }

        //查询公会下的部族列表
        fun getGuildTribeListUrl(): String{
            return GUILD_TRIBE_LIST_URL
        }
    }

    /**
     * 查询城邦的相关功能权限
     */
    suspend fun obtainPermissions(familyUuid: Long): List<Int>? {
        // The only parameter is the family UUID, converted to its decimal string; the reply is
        // read as a list of integer codes, and the nullable return type leaves callers to handle a
        // null list.
        return XRequest.create("${UrlBase.familyApi}/tribe/getPermissions")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .setNoCache()
                .asRequest()
                .awaitNullable<List<Int>>()
    }

    /**
     * Only converts familyUuid with toLong before delegating, so a non-numeric or out-of-range
     * string throws NumberFormatException here, before any request is made.
     */
    suspend fun targetUserIsFamilyMember(targetUserUuid: String, familyUuid: String): String? =
        checkUserInTribe(targetUserUuid, familyUuid.toLong())

    suspend fun checkUserInTribe(targetUserUuid: String, familyUuid: Long): String? {
        // The literal "isAll" short-circuits: no request is sent and a non-null empty string is
        // returned at once, so callers get a result for that target without a server round trip.
        // Any other UUID goes to the server.
        if (TextUtils.equals(targetUserUuid, "isAll")) return ""

        // Unlike the other methods, this one assembles its request through HttpParams.builder()
        // and sends it with XRequest.newRequest, but it sets the same override and no-cache flags
        // on it.
        val params = HttpParams.builder()
                .post("${UrlBase.familyApi}/tribeMember/isTribeMember")
                .setGetOverride(true)
                .addParam("targetUserUuid", targetUserUuid)
                .addParam("familyUuid", familyUuid.toString())
                .setNoCache()
                .build()

        return XRequest.newRequest<String>(params)
                .awaitNullable<String>()
    }

    /**
     * 创建城邦
     */
    suspend fun createTribe(coverUrl: String,
                            name: String,
                            taillight: String,
                            notice: String,
                            intro: String,
                            extraType: String = "",
                            extra: String = ""): TribeCreateResultBean? {
        // The three required fields are always put into the map; the optional ones below are added
        // only when they pass their checks, so an absent key rather than an empty value marks an
        // optional field that was left out.
        val map = HashMap<String, String>()
        map["coverUrl"] = coverUrl
        map["name"] = name
        map["taillight"] = taillight

        // notice is checked with StringUtils.isNotEmpty while intro uses isNotBlank; the two optional
        // fields are filtered by different rules, so keep that in mind before unifying them.
        if (StringUtils.isNotEmpty(notice)) {
            map["notice"] = notice
        }
        // isNotBlank also rejects whitespace-only text, so an intro of "   " is not sent at all.
        if (intro.isNotBlank()) {
            map["intro"] = intro
        }

        // extra is sent only together with extraType. When extraType fails the check, for instance
        // at its default, extra is dropped even if it holds text; when extraType passes, extra is
        // sent as given.
        if (StringUtils.isNotEmpty(extraType)) {
            map["extraType"] = extraType
            map["extra"] = extra
        }
        // The map is handed over whole via setParams, so the request carries exactly the keys
        // collected above and nothing else.
        return XRequest.create("${UrlBase.familyApi}/tribe/create")
                .setGetOverride(true)
                .setNoCache()
                .setParams(map)
                .asRequest()
                .awaitNullable<TribeCreateResultBean>()
    }

    /**
     * 更新城邦公告
     */
    suspend fun updateTribeNotice(familyUuid: Long, notice: String): Any? {
        // Unlike createTribe, this sends notice without any emptiness check, and the response is
        // awaited as Any? and returned unchanged.
        val request = XRequest.create("${UrlBase.familyApi}/tribe/editNotice")
                .setGetOverride(true)
                .setNoCache()
                .addParam("familyUuid", familyUuid.toString())
                .addParam("notice", notice)
                .asRequest()
        return request.awaitNullable<Any>()
    }

    /**
     * The name is passed exactly as given; no trimming or length check happens on this side.
     */
    suspend fun updateTribeName(familyUuid: Long, name: String): Any? {
        val request = XRequest.create("${UrlBase.familyApi}/tribe/editName")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .addParam("name", name)
                .setNoCache()
                .asRequest()
        return request.awaitNullable<Any>()
    }

    /**
     * The intro is sent unfiltered here, whereas createTribe omits a blank intro.
     */
    suspend fun updateTribeIntroduce(familyUuid: Long, intro: String): Any? {
        val request = XRequest.create("${UrlBase.familyApi}/tribe/editIntro")
                .setGetOverride(true)
                .setNoCache()
                .addParam("familyUuid", familyUuid.toString())
                .addParam("intro", intro)
                .asRequest()
        return request.awaitNullable<Any>()
    }

    /**
     * This endpoint edits the taillight field, the same key createTribe sends the taillight
     * argument under.
     */
    suspend fun updateTribeNameplate(familyUuid: Long, taillight: String): Any? {
        val request = XRequest.create("${UrlBase.familyApi}/tribe/editTaillight")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .addParam("taillight", taillight)
                .setNoCache()
                .asRequest()
        return request.awaitNullable<Any>()
    }

    /**
     * 更新城邦聊天背景
     */
    suspend fun editChatBackground(familyUuid: Long, chatBackground: String?) {
        // chatBackground may be null and is handed to addParam unchanged.
        val request = XRequest.create("${UrlBase.familyApi}/tribe/editChatBackground")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .addParam("chatBackground", chatBackground)
                .setNoCache()
                .asRequest()
        // The awaited response is discarded and the function returns Unit, so callers cannot read
        // anything the server sends back.
        request.awaitNullable<Any>()
    }

    /**
     * 更新城邦首页背景
     */
    suspend fun editHomeBackground(familyUuid: Long, backgroundUrl: String?) {
        // Follows the same pattern as editChatBackground, with the parameter named backgroundUrl
        // and the path editBackground; the response is likewise dropped.
        val request = XRequest.create("${UrlBase.familyApi}/tribe/editBackground")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .addParam("backgroundUrl", backgroundUrl)
                .setNoCache()
                .asRequest()
        request.awaitNullable<Any>()
    }

    /**
     * 获取部族最新申请人
     */
    suspend fun getApplyHasNew(familyUuid: Long): TribeApplyHasNewBean?{
        return XRequest.create("${UrlBase.familyApi}/tribeMember/applyHasNew")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .setNoCache()
                .asRequest()
                .awaitNullable<TribeApplyHasNewBean>()
    }

    /**
     * 创建城邦获取相关信息
     */
    suspend fun getCreateTribeInfo(): TribeCreateInfoBean? {
        // Sends no parameters at all: no family id and no user id are added here.
        return XRequest.create("${UrlBase.familyApi}/tribe/getCreateTribeInfo")
                .setGetOverride(true)
                .setNoCache()
                .asRequest()
                .awaitNullable<TribeCreateInfoBean>()
    }

    /**
     * 获取进群条件
     */
    suspend fun getJoinThreshold(familyUuid: Long): TribeJoinThresholdBean?{
        return XRequest.create("${UrlBase.familyApi}/tribe/getJoinThreshold")
                .setGetOverride(true)
                .setNoCache()
                .addParam("familyUuid", familyUuid.toString())
                .asRequest()
                .awaitNullable<TribeJoinThresholdBean>()
    }

    /**
     * 获取部族管理列表
     */
    suspend fun getManagerMemberList(familyUuid: Long): List<TribeUserBean>? {
        return XRequest.create("${UrlBase.familyApi}/tribeMember/listManagerMember")
                .setGetOverride(true)
                .setNoCache()
                .addParam("familyUuid", familyUuid.toString())
                .asRequest()
                .awaitNullable<List<TribeUserBean>>()
    }

    /**
     * Like getCreateTribeInfo and getTribeApplyExpireTime, this is a parameterless query; only the
     * path and the result type differ.
     */
    suspend fun getTalentQuitDamageInfo(): TribeTalentQuitDamageInfoBean? {
        return XRequest.create("${UrlBase.familyApi}/tribeTalentQuit/getDamageInfo")
                .setGetOverride(true)
                .setNoCache()
                .asRequest()
                .awaitNullable<TribeTalentQuitDamageInfoBean>()
    }

    suspend fun getTalentRecommendInfo(): TribeTalentRecommendInfoBean? {
        return XRequest.create("${UrlBase.familyApi}/tribeTalent/getTalentRecommendInfo")
                .setGetOverride(true)
                .setNoCache()
                .asRequest()
                .awaitNullable<TribeTalentRecommendInfoBean>()
    }

    suspend fun getTaskReward(familyUuid: Long, taskCode: String): TribeTaskRewardResponseBean?{
        // taskCode selects the task within the family. getWeekTaskReward sends the same pair to
        // the weekly-task endpoint but returns Any? instead of a typed bean.
        return XRequest.create("${UrlBase.familyApi}/tribeTask/getTaskReward")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .addParam("taskCode", taskCode)
                .setNoCache()
                .asRequest()
                .awaitNullable<TribeTaskRewardResponseBean>()
    }

    suspend fun getTribeApplyExpireTime(): TribeApplyExpireTimeBean? {
        return XRequest.create("${UrlBase.familyApi}/tribe/getApplyExpireTime")
                .setGetOverride(true)
                .setNoCache()
                .asRequest()
                .awaitNullable<TribeApplyExpireTimeBean>()
    }


    /**
     * 获取城邦任命设置
     */
    suspend fun getTribeAppointSetting(familyUuid: Long): TribeAppointInfoBean?{
        return XRequest.create("${UrlBase.familyApi}/tribe/getTribeAppointSetting")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .setNoCache()
                .asRequest()
                .awaitNullable<TribeAppointInfoBean>()
    }

    /**
     * 得到部族首页信息
     */
    suspend fun getTribeHomePageInfo(familyUuid: Long): TribeHomeInfoBean? {
        // The request is built first and awaited on the next statement; the result is the same as
        // the chained form used elsewhere.
        val request = XRequest.create("${UrlBase.familyApi}/tribe/homePage")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .setNoCache()
                .asRequest()
        return request.awaitNullable<TribeHomeInfoBean>()
    }

    /**
     * 获取部族退出验证内容
     */
    suspend fun getTribeQuitVerifyContent(familyUuid: Long): TribeRoleQuitVerifyBean?{
        // requestQuitVerify below is only another name for this call and returns its result
        // unchanged.
        return XRequest.create("${UrlBase.familyApi}/tribeMember/quitVerify")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .setNoCache()
                .asRequest()
                .awaitNullable<TribeRoleQuitVerifyBean>()
    }

    /** The quit check (TribeSettingViewModel.quitVerify): same request as getTribeQuitVerifyContent. */
    suspend fun requestQuitVerify(familyUuid: Long): TribeRoleQuitVerifyBean? = getTribeQuitVerifyContent(familyUuid)

    /**
     * 获取城邦设置
     */
    suspend fun getTribeSetting(familyUuid: Long): TribeSettingBean? {
        return XRequest.create("${UrlBase.familyApi}/tribe/getTribeSetting")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .setNoCache()
                .asRequest()
                .awaitNullable<TribeSettingBean>()
    }

    /**
     * 获取部族任务进度
     */
    suspend fun getTribeTaskList(familyUuid: Long): TribeTaskInfoBean? {
        return XRequest.create("${UrlBase.familyApi}/tribeTask/getTaskProgress")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .setNoCache()
                .asRequest()
                .awaitNullable<TribeTaskInfoBean>()
    }

    suspend fun getTribeWeeklyTask(familyUuid: Long): TribeWeeklyTaskBean? {
        return XRequest.create("${UrlBase.familyApi}/tribeWeeklyTask/getList")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .setNoCache()
                .asRequest()
                .awaitNullable<TribeWeeklyTaskBean>()
    }

    /**
     * 得到关系用户列表
     */
    suspend fun getUserChatList(pageSize: Int, operator: String): List<TribePMUserInfoBean>? {
        // Uses XRequest.get directly instead of create plus setGetOverride, and always sends
        // pageNum "1". Only the first page of pageSize relations is asked for, and operator is
        // forwarded as given.
        return XRequest.get("${UrlBase.snsCenterApi}/userRelation/getRelationList")
                .setNoCache()
                .addParam("operator", operator)
                .addParam("pageNum", "1")
                .addParam("pageSize", pageSize.toString())
                .asRequest()
                .awaitNullable<List<TribePMUserInfoBean>>()
    }

    /**
     * 获取最近聊过的用户
     */
    suspend fun getUserChatList(): List<TribePMUserInfoBean>? {
        // This overload takes no arguments and asks the IM service, not the relation service, with
        // a fixed limit of "50".
        return XRequest.create("${UrlBase.imApi}/msgRecord/getLastSessionUsers")
                .setGetOverride(true)
                .setNoCache()
                .addParam("limit", "50")
                .asRequest()
                .awaitNullable<List<TribePMUserInfoBean>>()
    }

    /**
     * 获取周任务奖励
     */
    suspend fun getWeekTaskReward(familyUuid: Long, taskCode: String): Any?{
        return XRequest.create("${UrlBase.familyApi}/tribeWeeklyTask/getWeekTaskReward")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .addParam("taskCode", taskCode)
                .setNoCache()
                .asRequest()
                .awaitNullable<Any>()
    }

    /**
     * 设置入群申请审核
     */
    suspend fun requestApplySetting(familyUuid: Long, checkApply: Int): String? {
        // checkApply is an Int turned into its decimal string, and no value range is checked on
        // this side.
        return XRequest.create("${UrlBase.familyApi}/tribe/applySetting")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .addParam("checkApply", checkApply.toString())
                .setNoCache()
                .asRequest()
                .awaitNullable<String>()
    }

    suspend fun requestMemberAppoint(familyUuid: Long, targetUserUuid: String, memberRole: Int): Any? {
        // memberRole is sent as a decimal string, and the role codes are not interpreted in this
        // class.
        return XRequest.create("${UrlBase.familyApi}/tribeMember/positionAppoint")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .addParam("targetUserUuid", targetUserUuid)
                .addParam("memberRole", memberRole.toString())
                .setNoCache()
                .asRequest()
                .awaitNullable<Any>()
    }

    suspend fun requestMemberQuit(familyUuid: Long): String? {
        return XRequest.create("${UrlBase.familyApi}/tribeMember/quit")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .setNoCache()
                .asRequest()
                .awaitNullable<String>()
    }

    suspend fun requestMemberRemove(familyUuid: Long, targetUserUuids: String): String? {
        // All targets travel in the single targetUserUuids string, so joining several UUIDs into
        // the format the server expects is the caller's job. requestUnProhibitChat and
        // sendPartyInviteJoinMsg take their recipient lists the same way.
        return XRequest.create("${UrlBase.familyApi}/tribeMember/remove")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .addParam("targetUserUuids", targetUserUuids)
                .setNoCache()
                .asRequest()
                .awaitNullable<String>()
    }

    suspend fun requestMyGuildInfo(): TribeMyGuildInfoBean? {
        // Reads from guildApi rather than familyApi and sends no parameters.
        return XRequest.create("${UrlBase.guildApi}/guildTribeRelation/getRelationTribeGuildInfo")
                .setGetOverride(true)
                .setNoCache()
                .asRequest()
                .awaitNullable<TribeMyGuildInfoBean>()
    }

    /**
     * 申请解散城邦
     */
    suspend fun requestTribeDisband(familyUuid: Long, checkType: String): String?{
        // checkType is forwarded verbatim. This method takes familyUuid as a Long, while
        // checkTribeDisbandBeforeAction and cancelTribeDisbandApplication take it as a String.
        return XRequest.create("${UrlBase.familyApi}/tribe/disband")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .addParam("checkType", checkType)
                .setNoCache()
                .asRequest()
                .awaitNullable<String>()
    }

    /**
     * 获取部族大厅信息
     */
    suspend fun requestTribeHallInfo(): TribeSquareBean?{
        // The hall data comes from the familyApi tribeSquare path, a different endpoint from the
        // recommendApi list that the companion's getHallUrl returns.
        val request = XRequest.create("${UrlBase.familyApi}/tribe/tribeSquare")
                .setGetOverride(true)
                .setNoCache()
                .asRequest()
        return request.awaitNullable<TribeSquareBean>()
    }

    suspend fun requestUnProhibitChat(familyUuid: Long, targetUsersUuidList: String): String?{
        return XRequest.create("${UrlBase.familyApi}/tribeUserMute/unProhibitChat")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid.toString())
                .addParam("targetUsersUuidList", targetUsersUuidList)
                .setNoCache()
                .asRequest()
                .awaitNullable<String>()
    }

    suspend fun sendPartyInviteJoinMsg(msgTos: String, content: String): List<HBMessageContentDO>? {
        // extraType is fixed to the literal "2" for every invitation, and the response is decoded
        // as a list of HBMessageContentDO.
        return XRequest.create("${UrlBase.imApi}/msgRecord/sendPartyInvitation")
                .setGetOverride(true)
                .addParam("msgTos", msgTos)
                .addParam("content", content)
                .addParam("extraType", "2")
                .setNoCache()
                .asRequest()
                .awaitNullable<List<HBMessageContentDO>>()
    }

    suspend fun setFamilyUserMute(map: HashMap<String, String>): String? {
        // Every parameter comes from the caller's map, including familyUuid if the endpoint needs
        // it; this method adds and checks no keys.
        return XRequest.create("${UrlBase.familyApi}/tribeUserMute/prohibitChat")
                .setGetOverride(true)
                .setParams(map)
                .setNoCache()
                .asRequest()
                .awaitNullable<String>()
    }

    suspend fun tribeApplyHandle(applyUuid: String, pass: Boolean): String? {
        // pass becomes "true" or "false" through Boolean.toString.
        return XRequest.create("${UrlBase.familyApi}/tribeMember/applyAudit")
                .setGetOverride(true)
                .addParam("applyUuid", applyUuid)
                .addParam("pass", pass.toString())
                .setNoCache()
                .asRequest()
                .awaitNullable<String>()
    }

    /**
     * 更换部族封面
     */
    suspend fun updateFamilyCover(map: HashMap<String, String>): String? {
        // As in setFamilyUserMute, all parameters come from the caller's map. updateTribeCover
        // below is only another name for this call.
        return XRequest.create("${UrlBase.familyApi}/tribe/editCover")
                .setGetOverride(true)
                .setParams(map)
                .setNoCache()
                .asRequest()
                .awaitNullable<String>()
    }

    /** The cover edit (TribeSettingViewModel.updateCover): same request as updateFamilyCover. */
    suspend fun updateTribeCover(map: HashMap<String, String>): String? = updateFamilyCover(map)

    /**
     * 更新进群条件
     */
    suspend fun updateJoinThreshold(map: HashMap<String, String>): String? {
        // The threshold fields are whatever keys the caller puts in the map; none are added or
        // checked here.
        return XRequest.create("${UrlBase.familyApi}/tribe/updateJoinThreshold")
                .setGetOverride(true)
                .setParams(map)
                .setNoCache()
                .asRequest()
                .awaitNullable<String>()
    }
    
    
    /**
     * 审批才艺申请
     */
    suspend fun auditTalentApply(applyUuid: Long, auditType: Int) {
        // Both audit calls convert their Long id and Int auditType to decimal strings and drop the
        // response, returning Unit.
        XRequest.create("${UrlBase.familyApi}/tribeTalent/auditTalentApply")
                .setGetOverride(true)
                .setNoCache()
                .addParam("applyUuid", applyUuid.toString())
                .addParam("auditType", auditType.toString())
                .asRequest()
                .awaitNullable<Any>()
    }

    /**
     * 审批才艺退出赔偿金
     */
    suspend fun auditPayDamages(quitApplyUuid: Long, auditType: Int) {
        // Sends quitApplyUuid rather than applyUuid, on the tribeTalentQuit path instead of
        // tribeTalent.
        XRequest.create("${UrlBase.familyApi}/tribeTalentQuit/auditPayDamages")
                .setGetOverride(true)
                .setNoCache()
                .addParam("quitApplyUuid", quitApplyUuid.toString())
                .addParam("auditType", auditType.toString())
                .asRequest()
                .awaitNullable<Any>()
    }

    /**
     * 撤销解散城邦申请
     */
    suspend fun cancelTribeDisbandApplication(familyUuid: String): String?{
        // familyUuid is a String here and is sent as is, with no toLong conversion, so whatever
        // text the caller holds reaches the server.
        return XRequest.create("${UrlBase.familyApi}/tribe/revokeDisband")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid)
                .setNoCache()
                .asRequest()
                .awaitNullable<String>()

    }

    suspend fun checkTribeDisbandBeforeAction(familyUuid: String): TribeDisbandCheckInfoBean? {
        // Takes familyUuid as a String like cancelTribeDisbandApplication and passes it
        // unconverted; the reply is decoded into TribeDisbandCheckInfoBean.
        return XRequest.create("${UrlBase.familyApi}/tribe/checkDisband")
                .setGetOverride(true)
                .addParam("familyUuid", familyUuid)
                .setNoCache()
                .asRequest()
                .awaitNullable<TribeDisbandCheckInfoBean>()
    }
}
