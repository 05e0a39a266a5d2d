/*
 * Adds two local messages to a KOC group chat, after a pause: a group notice, then a
 * text-and-image study report. Each message is first stored through NewMessageHelper and then
 * appended to the activity, and the notice always comes before the report. Both use the activity's
 * group id, and both ids come from a digest of the time plus a random number. The function returns
 * at once for a null bean or a non-KOC group.
 */
package com.pridatra.message.ui.officialgroup.page.chat

import com.google.gson.JsonObject
import com.pridatra.message.api.official.OfficialUserRole
import com.pridatra.message.base.NewMessageHelper
import com.pridatra.message.bean.koc.KocIntoGroupReportBean
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupChatViewModel
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.message.db.entity.HBMessageContentDO
import hb.utils.RandomUtil
import hb.utils.StringUtils
import kotlinx.coroutines.delay

/**
 * KOC 进群上报：插入一条群通知和一条图文消息
 */
internal suspend fun sendKocIntoGroupReport(bean: KocIntoGroupReportBean?, activity: OfficialGroupChatActivity) {
    if (bean == null) return
    if (!OfficialGroupMsgHelper.isKocGroup()) return

    // Waits one second before the first insert. The 300 ms pause below spaces the notice and the
    // report apart.
    delay(1000L)

    //notice 的内容
    val notice = HBMessageContentDO()
    // The digest input joins the current millis and a random int as strings, for example "123" +
    // "42" gives "12342". Two messages created in the same millisecond can still get different
    // ids.
    notice.msgId = StringUtils.digest(System.currentTimeMillis().toString() + RandomUtil.randomInt(9999))
    notice.groupUuid = activity.groupIdOf()
    notice.conversationId = activity.groupIdOf()
    notice.contentType = "official_group_notice"
    notice.createTime = System.currentTimeMillis()

    val noticeObject = JsonObject()
    noticeObject.addProperty("content", OfficialGroupMsgHelper.getNoticeContent())
    notice.msgContent = noticeObject.toString()
    NewMessageHelper.getInstance().insertMessage(notice)
    activity.appendMessage(notice)
    delay(300L)

    //图文上报内容
    val hbmcdo = HBMessageContentDO()

    hbmcdo.msgId = StringUtils.digest(System.currentTimeMillis().toString() + RandomUtil.randomInt(9999))
    hbmcdo.createTime = System.currentTimeMillis()
    hbmcdo.conversationId = activity.groupIdOf()
    hbmcdo.contentType = "official_group_text_image"
    hbmcdo.msgType = "official_group_msg"

    // The sender is the official group's user from the view model's current chat info. It is null
    // when that info is not yet loaded.
    val groupInfo = (activity.findViewModel() as OfficialGroupChatViewModel).chatInfoFlow.value
    hbmcdo.senderUuid = groupInfo?.officialGroup?.userUuid
    hbmcdo.receiverUuid = AccountHelper.getUserUuid()

    hbmcdo.groupUuid = activity.groupIdOf()

    //取第一个成员作为发送者信息
    val list = OfficialGroupMsgHelper.getMemberList()
    // getOrNull gives null on an empty list, and the safe call gives null on a null list. In
    // either case the uuid, name and avatar below become empty strings.
    val member = list?.getOrNull(0)

    val object1 = JsonObject()
    object1.addProperty("content", activity.getString(R.string.koc_study_report_content))
    object1.addProperty("pic_url", bean.studyPicUrl)
    object1.addProperty("linkContent", bean.studyH5Url)

    val memberObject = JsonObject()
    memberObject.addProperty("uuid", member?.userUuid ?: "")
    memberObject.addProperty("accountName", member?.nickName ?: "")
    memberObject.addProperty("avatar", member?.avatar ?: "")
    // The role is always HOST, whatever the first member's real role is.
    memberObject.addProperty("memberRole", OfficialUserRole.HOST.level)
    // account_info is put in as a JSON string inside msgContent, not as a nested object.
    object1.addProperty("account_info", memberObject.toString())


    hbmcdo.msgContent = object1.toString()
    hbmcdo.doExtra(null)
    NewMessageHelper.getInstance().insertMessage(hbmcdo)
    activity.appendMessage(hbmcdo)
}
