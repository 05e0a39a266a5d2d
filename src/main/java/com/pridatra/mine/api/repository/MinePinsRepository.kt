package com.pridatra.mine.api.repository

import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.bean.AppUpdateBean
import com.pridatra.mine.api.bean.ChatConfigInfoBean
import com.pridatra.mine.api.bean.MineFeedbackLastReplyBean
import com.pridatra.mine.api.bean.MineSetupAccountBindBean
import com.pridatra.mine.api.bean.MineWealthNewUpgradeBean
import com.pridatra.mine.api.bean.TimoGrowthTaskAllInfoBean
import com.pridatra.mine.api.bean.MinePartyGuideInfoBean
import com.pridatra.mine.api.bean.MineFemaleExposureConfigBean
import com.pridatra.mine.api.bean.MineGirlTaskPromptBean
import hb.xrequest.XRequest
import hb.xrequest.await
import hb.xrequest.awaitNullable

/**
 * The mine requests other modules use; MineRepository adds the mine screens' own ones.
 * Each suspend method wraps one endpoint and returns the parsed body, or null.
 */
open class MinePinsRepository : UrlBase() {

    companion object {
        /** 最新版本信息 */
        val appUpdateUrl = "${UrlBase.commonApi}/appVersion/getLatestVersion"
        /** 使用背包道具卡 */
        val usePropUrl = "${UrlBase.userApi}/userPropCard/use"
        /** 财富等级升级信息 */
        val wealthUpgradeUrl = "${UrlBase.userApi}/wealthLevel/newUpgrade"
        /** 账号绑定信息 */
        val accountBindInfoUrl = "${UrlBase.userApi}/info/getBindInfo"
        /** 意见反馈最新回复时间 */
        val feedbackLastReplyUrl = "${UrlBase.commonApi}/feedbackInfo/getLastReplyTime"
        /** 私聊配置（能否搭讪） */
        val chatConfigUrl = "${UrlBase.userApi}/info/getChatConfig"
        /** 女神成长任务 */
        val growthTaskAllInfoUrl = "${UrlBase.taskApi}/femaleTask/getGrowthTaskAllInfo"

        /** The account's bindings (mobile, Google, Facebook). */
        @JvmStatic
        suspend fun requestAccountBindInfo(): MineSetupAccountBindBean? {
            return XRequest.post(accountBindInfoUrl)
                .setGetOverride(true)
                .addCommonParams()
                .request<MineSetupAccountBindBean?>().awaitNullable()
        }

        /** Same request as requestAccountBindInfo, under the name the account screens use. */
        @JvmStatic
        suspend fun getAccountBindInfo(): MineSetupAccountBindBean? = requestAccountBindInfo()

        /** The chat settings of userUuid seen by the current account (enableAccost). */
        @JvmStatic
        suspend fun getChatConfigInfo(userUuid: String): ChatConfigInfoBean? {
            return XRequest.post(chatConfigUrl)
                .param("targetUserUuid", userUuid)
                .setGetOverride(true)
                .addCommonParams()
                .request<ChatConfigInfoBean?>().awaitNullable()
        }
    }

    /** The latest published version (latest_version), or null. */
    suspend fun fetchAppUpdate(): AppUpdateBean? {
        return XRequest.post(appUpdateUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<AppUpdateBean?>().awaitNullable()
    }

    /** Same request as fetchAppUpdate. */
    suspend fun checkAppUpdate(): AppUpdateBean? = fetchAppUpdate()

    /** The card of the user [uuid]: name, avatar, gender, age, country, wealth level. */
    suspend fun requestUserCardInfo(uuid: String): com.hb.lib.base.bean.UserCardInfoBean =
        XRequest.post("${UrlBase.userApi}/info/getUserCardInfo").param("targetUuid", uuid).addCommonParams()
            .request<com.hb.lib.base.bean.UserCardInfoBean>().await()

    /** Uses the prop card bagUuid of propType from the bag: the card as it is once in use. */
    suspend fun useProp(bagUuid: String, propType: String): com.pridatra.mine.api.bean.MineCollectionsItemBean {
        return XRequest.post(usePropUrl)
            .param("bagUuid", bagUuid)
            .param("propType", propType)
            .addCommonParams()
            .request<com.pridatra.mine.api.bean.MineCollectionsItemBean>().await()
    }

    /** The wealth-level upgrade waiting to be shown, or null. */
    suspend fun requestWealthNewUpgrade(): MineWealthNewUpgradeBean? {
        return XRequest.post(wealthUpgradeUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<MineWealthNewUpgradeBean?>().awaitNullable()
    }

    /** When customer service last replied to the user's feedback. */
    suspend fun getFeedbackLastReply(): MineFeedbackLastReplyBean? {
        return XRequest.post(feedbackLastReplyUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<MineFeedbackLastReplyBean?>().awaitNullable()
    }

    /** Same request as getFeedbackLastReply. */
    suspend fun fetchFeedbackLastReplyTime(): MineFeedbackLastReplyBean? = getFeedbackLastReply()

    /** The female growth tasks (isOpen while they run). */
    suspend fun fetchGrowthTaskAllInfo(): TimoGrowthTaskAllInfoBean? {
        return XRequest.post(growthTaskAllInfoUrl)
            .setGetOverride(true)
            .addCommonParams()
            .request<TimoGrowthTaskAllInfoBean?>().awaitNullable()
    }

    /** The female account's exposure level ([type] 1: as the messages tab shows it), with its icon. */
    suspend fun getFemaleExposureConfig(type: Int): MineFemaleExposureConfigBean? {
        return XRequest.post("$taskApi/femaleTask/getExposureConfig")
            .setGetOverride(true)
            .addParam("type", type.toString())
            .addCommonParams()
            .request<MineFemaleExposureConfigBean?>().awaitNullable()
    }

    /** The female account's task tip of the messages tab (null: none now). */
    suspend fun getGirlTaskPrompt(): MineGirlTaskPromptBean? {
        return XRequest.post("$taskApi/femaleTask/getTaskPrompt")
            .setGetOverride(true)
            .addCommonParams()
            .request<MineGirlTaskPromptBean?>().awaitNullable()
    }

    /** The party room's new-user guide for the current user in [partyId] (null: nothing to ask). */
    suspend fun getPartyGuideInfo(partyId: Long): MinePartyGuideInfoBean? {
        return XRequest.post("$userApi/partyGuide/getGuideInfo")
            .setGetOverride(true)
            .addParam("partyId", partyId.toString())
            .addCommonParams()
            .request<MinePartyGuideInfoBean?>().awaitNullable()
    }

    /**
     * Saves the user's album: [photos] are the uploaded photos' names in order (the profile's
     * information update, as the Me page saves an uploaded avatar), with the guide's [extra].
     */
    suspend fun saveAlbumPhotos(photos: String, extra: String?): Any? {
        return XRequest.post("$userApi/info/updateUserInfo")
            .addParam("photos", photos)
            .addParam("extra", extra.orEmpty())
            .addCommonParams()
            .request<Any?>().awaitNullable()
    }

    /** Saves the answers of the party room's edit-info guide: the introduction and the hobbies' keys. */
    suspend fun savePartyGuideInfo(introduction: String, hobbyKeys: String): Any? {
        return XRequest.post("$userApi/partyGuide/saveGuideInfo")
            .addParam("introduction", introduction)
            .addParam("hobbyKeys", hobbyKeys)
            .addCommonParams()
            .request<Any?>().awaitNullable()
    }
}
