/*
 * Builds the absolute addresses of the app's H5 web pages, one static method per page or page
 * route. Every method picks a host per call: a fixed gray host when AppBaseUtilsKt.isGrayEnv() is
 * true, otherwise getServerHost() from UrlBase. It then appends a page path, usually a hash route,
 * and any caller values or fixed parameters. Nothing is stored between calls, so each result
 * reflects the environment, language and area state at the moment it is built. getH5LinkUrl also
 * consults ShareAppViewModel's area node and ApiEnvUtils.isReleaseEnv(), and several pages add the
 * locale name from ChatLanguageHelper.
 */
package com.hb.lib.base.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hb.lib.base.ShareAppViewModel;
import com.hb.lib.base.utils.AppBaseUtilsKt;
import com.hb.lib.base.utils.ChatLanguageHelper;

import hb.utils.StringUtils;

/**
 * h5 页面
 */
public final class UrlH5 extends UrlBase {

    /**
     * pm 排行榜
     */
    public static String getPmRankUrl(@NonNull String uuid) {
        // The host is resolved once into a local and shared by the single return, so gray and
        // normal URLs differ only in host. The path is appended without a separator, so both hosts
        // must end in a slash, as the gray literal does.
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // uuid follows the #, so it is part of the fragment, which the loaded page reads and which
        // is not sent in the HTTP request. It is appended without encoding, so it must already be
        // URL-safe; uuid 42 gives prefix + social/pmRank/index.html#/index?uuid=42.
        return prefix + "social/pmRank/index.html#/index?uuid=" + uuid;
    }

    /**
     * 闪耀加持规则
     */
    public static String getHotCardDescUrl() {
        // isGrayEnv() is evaluated on every call rather than cached, so a change of environment at
        // runtime takes effect the next time a URL is built.
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/hotCardDes/index.html";
        } else {
            // getServerHost() is concatenated directly with a path that has no leading slash, so
            // it must supply the trailing slash itself.
            return getServerHost() + "vueiii/social/hotCardDes/index.html";
        }
    }

    /**
     * 唤醒app的链接
     */
    public static String getWakeUpAppUrl() {
        // The text after the host must stay identical in both branches; editing only one of them
        // would make gray builds open a different page than normal builds.
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/social/shareDownload/index.html#/wakeUpApp";
        } else {
            return getServerHost() + "social/shareDownload/index.html#/wakeUpApp";
        }
    }

    /**
     * 帮助中心 (the Me page's help entry)
     */
    public static String getHelpUrl() {
        // Takes no parameters, so the result depends only on the environment and the server host.
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/helpCenter/index.html";
        } else {
            return getServerHost() + "vueiii/social/helpCenter/index.html";
        }
    }

    /**
     * 邀请好友 (the Me page's invitation entry); guildAppointment is the user's agency role, "-1"
     * when unknown.
     */
    public static String getInvitationUrl(@NonNull String guildAppointment) {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // guildAppointment is passed through verbatim, so the unknown marker yields
        // ...#/index?guildAppointment=-1 and the page itself must handle that value.
        return prefix + "vueiii/social/invitation/index.html#/index?guildAppointment=" + guildAppointment;
    }

    /**
     * 金币账单页面
     */
    public static String getGoldCoinBillUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/goldCoinBill/index.html";
        } else {
            return getServerHost() + "vueiii/social/goldCoinBill/index.html";
        }
    }

    /**
     * 财富等级
     */
    public static String getWealthLevelUrl(@NonNull String uuid) {
        // Same pattern as getPmRankUrl on the social/wealthLevel page, with uuid placed in the
        // #/index route.
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        return prefix + "social/wealthLevel/index.html#/index?uuid=" + uuid;
    }

    /**
     * 金币协议页面
     */
    public static String getGoldCoinAgreementUrl() {
        // The social/agreement page serves several documents chosen by hash route: #/goldCoin
        // here, and #/host, #/payment, #/privacy, #/recharge, #/chatRoom, #/terms, #/diamond and
        // #/vip in other methods of this class.
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/social/agreement/index.html#/goldCoin";
        } else {
            return getServerHost() + "social/agreement/index.html#/goldCoin";
        }
    }

    /**
     * 用户等级
     */
    public static String intimacyHelpUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/intimacyHelp/index.html";
        } else {
            return getServerHost() + "vueiii/social/intimacyHelp/index.html";
        }
    }

    /** The page of the relationship [relationshipKey] ([from]: where it was opened from). */
    public static String relationshipDetailUrl(String relationshipKey, String from) {
        // key is written before from in the fragment. A null argument is concatenated as the text
        // null rather than throwing, so ("7", null) gives ...#/detail?key=7&from=null.
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/relationship/index.html#/detail?key=" + relationshipKey + "&from=" + from;
        } else {
            return getServerHost() + "vueiii/social/relationship/index.html#/detail?key=" + relationshipKey + "&from=" + from;
        }
    }

    /**
     * Maps isWealth to the tab value, true to 1 and false to 2. For example, uuid 42 with isWealth
     * false yields ...userLevel/index.html#/index?tab=2&uuid=42.
     */
    public static String getUserLevelUrl(String uuid, boolean isWealth) {
        String tab = isWealth ? "1": "2";
          
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/userLevel/index.html#/index?tab=" + tab + "&uuid=" + uuid;
        } else {
            return getServerHost() + "vueiii/social/userLevel/index.html#/index?tab=" + tab + "&uuid=" + uuid;
        }
    }

    /**
     * Shares the multiSceneTaskRules page with getChatTaskRulesUrl; only the hash route differs,
     * and this route carries no parameters.
     */
    public static String getTimoGrowthTaskRulesUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/social/multiSceneTaskRules/index.html#/timoGrowthTaskRules";
        } else {
            return getServerHost() + "social/multiSceneTaskRules/index.html#/timoGrowthTaskRules";
        }
    }

    /**
     * 提现
     */
    public static String getWithdrawUrl(@NonNull String countryIso2) {
        // prefix and params are resolved independently, so the country parameter is applied the
        // same way in gray and normal environments.
        String prefix;
        String params;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // StringUtils.isNotEmpty decides whether any query is added. An empty code gives
        // ...withdrawH5/index.html#/index with no trailing ?, while ID gives
        // ...#/index?countryIso2=ID.
        if (StringUtils.isNotEmpty(countryIso2)) {
            params = "?countryIso2=" + countryIso2;
        } else {
            params = "";
        }
        return prefix + "vueiii/social/withdrawH5/index.html#/index" + params;
    }

    /*
    测试新 JS Bridge
     */
    public static String getTqJsBridgeTestUrl() {
        // Unlike the other builders, it consults neither isGrayEnv() nor getServerHost(), so it
        // returns the same fixed address in every environment.
        return "https://test-h5src.app.example/social/TQJSBridge/TQJSBridge.html";
    }

    /**
     * 摸帽子游戏
     */
    public static String getGrabHatUrl(@NonNull String partyId) {
        // partyId is appended as-is inside the #/index route of the grabHat page.
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        return prefix + "vueiii/social/grabHat/index.html#/index?partyId=" + partyId;
    }

    /**
     * app安装 跳转页面
     */
    public static String getH5LinkUrl() {
        // part receives exactly one of six literals. The outer test chooses by area node and the
        // inner chain by environment. Gray is tested before release, so isReleaseEnv() is
        // consulted only when isGrayEnv() is false.
        String part;
        // TextUtils.equals accepts null, so a null area node does not throw and falls to the else
        // group. Only the exact string 2 selects this first group.
        if (TextUtils.equals("2", ShareAppViewModel.getInstance().getAreaNode())) {
            if (AppBaseUtilsKt.isGrayEnv()) {
                part = "https://h5-gray.app.example/vueiii/social/h5Link/index.html?uuid=212004";
            } else if (ApiEnvUtils.isReleaseEnv()) {
                part = getServerHost() + "vueiii/social/h5Link/index.html?uuid=212004";
            } else {
                // In builds that are neither gray nor release, this literal matches the one in the
                // other area group, so the area node has no effect on the result there.
                part = getServerHost() + "vueiii/social/h5Link/index.html?uuid=114008";
            }
        } else {
            if (AppBaseUtilsKt.isGrayEnv()) {
                part = "https://h5-gray.app.example/vueiii/social/h5Link/index.html?uuid=112023";
            } else if (ApiEnvUtils.isReleaseEnv()) {
                part = getServerHost() + "vueiii/social/h5Link/index.html?uuid=112023";
            } else {
                part = getServerHost() + "vueiii/social/h5Link/index.html?uuid=114008";
            }
        }
        return part;
    }

    /**
     * 部落信息
     * @param familyUuid 部落 uuid
     */
    public static String getFamilyInfoUrl(@NonNull String familyUuid) {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // The split literal still concatenates to ...familyInfo/index.html#/?uuid=<familyUuid>,
        // placing the uuid on the page's root route.
        return prefix + "vueiii/social/familyInfo/index.html#/?uuid" + "=" + familyUuid;
    }

    /**
     * 房主协议链接
     */
    public static String getHostAgreementUrl() {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // Uses the #/host route of the shared agreement page, with no parameters.
        return prefix + "social/agreement/index.html#/host";
    }

    /**
     * 活跃榜 tab=1 厅活跃
     * @param familyUuid 部落uuid
     */
    public static String getFamilyRankActiveTab1Url(@NonNull String familyUuid) {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // Differs from getFamilyRankActiveTab2Url only in tab=1 versus tab=2, so a change to the
        // route must be applied to both.
        return prefix + "vueiii/social/familyRank/index.html#/active?tab=1&uuid=" + familyUuid;
    }

    /**
     * 亲密值规则
     */
    public static String getIntimacyRulesUrl() {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // vueiii/social/common serves several static pages by route. This method and
        // getRoomSystemGuidanceUrl, getProprietyUrl and getRevenueRulesUrl differ only in the
        // route name.
        return prefix + "vueiii/social/common/index.html#/intimacyRules";
    }

    /**
     * 砖石划分
     */
    public static String getDiamondDivisionUrl() {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // The familyInfo page is also opened by getFamilyInfoUrl at its root and by
        // getAirDropRuleUrl at #/airDropRule; this method selects #/diamondDivision.
        return prefix + "vueiii/social/familyInfo/index.html#/diamondDivision";
    }

    public static String getAirDropRuleUrl() {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // Takes no parameters; only the #/airDropRule route distinguishes it from the other
        // familyInfo builders.
        return prefix + "vueiii/social/familyInfo/index.html#/airDropRule";
    }

    /**
     * Shopkeeper 介绍邀请分享
     * @param guildAppointment 大厅 UUID
     */
    public static String getInvitationsUrl(@NonNull String guildAppointment) {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // The locale name is read from ChatLanguageHelper at call time, so a URL built before a
        // language change keeps the old lg. source is always 1, and guildAppointment comes last:
        // ...#/index?lg=<locale>&source=1&guildAppointment=9.
        return prefix + "social/invitations/index.html#/index?lg=" + ChatLanguageHelper.INSTANCE.getLocaleName() +
          "&source=1&guildAppointment=" + guildAppointment;
    }

    /**
     * 活跃榜 tab=2 个人活跃
     * @param familyUuid 部落uuid
     */
    public static String getFamilyRankActiveTab2Url(@NonNull String familyUuid) {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // Builds the individual-activity tab of the same familyRank active route; the familyUuid
        // string is appended unchanged.
        return prefix + "vueiii/social/familyRank/index.html#/active?tab=2&uuid=" + familyUuid;
    }

    /**
     * The three kocGroupChat builders share one page. The learn route takes no argument, the
     * official route sends groupUuid, and the chat route sends the same value under kocGroupUuid.
     */
    public static String getKocGroupLearnUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/kocGroupChat/index.html#/learn";
        } else {
            return getServerHost() + "vueiii/social/kocGroupChat/index.html#/learn";
        }
    }

    public static String getKocGroupOfficialUrl(String groupUuid) {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/kocGroupChat/index.html#/official?groupUuid=" + groupUuid;
        } else {
            return getServerHost() + "vueiii/social/kocGroupChat/index.html#/official?groupUuid=" + groupUuid;
        }
    }

    /**
     * The group value goes out under the key kocGroupUuid here, not groupUuid as in
     * getKocGroupOfficialUrl, so the two keys are not interchangeable.
     */
    public static String getKocGroupChatUrl(String groupUuid) {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/kocGroupChat/index.html#/index?kocGroupUuid=" + groupUuid;
        } else {
            return getServerHost() + "vueiii/social/kocGroupChat/index.html#/index?kocGroupUuid=" + groupUuid;
        }
    }

    /**
     * 游戏排行榜
     */
    public static String getGameRankUrl(int type, int source) {
        // Both values go in a real query string before any #, so they are sent with the request.
        // source is written first even though type is the first argument: type 3 and source 1 give
        // ...gameRank/index.html?source=1&type=3.
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/gameRank/index.html?source=" + source+"&type="+type;
        } else {
            url = getServerHost() + "vueiii/social/gameRank/index.html?source=" + source+"&type="+type;
        }

        return url;
    }

    /**
     * 充值首页
     */
    public static String getRechargeHomeUrl() {
        // Returns the bare recharge page with no route, so it opens at the page's default view;
        // getRechargeIndexUrl builds the same string.
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/recharge/index.html";
        } else {
            url = getServerHost() + "vueiii/social/recharge/index.html";
        }

        return url;
    }

    /**
     * tab is written as decimal text after the root route, so 2 gives
     * ...recharge/index.html#/?tab=2, the string getRechargeTab2Url returns. No range check is
     * made, so negative or unknown tabs pass through unchanged.
     */
    public static String getRechargeTabUrl(int tab) {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/recharge/index.html#/?tab="+tab;
        } else {
            url = getServerHost() + "vueiii/social/recharge/index.html#/?tab="+tab;
        }

        return url;
    }

    public static String getRechargeTab2Url() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/recharge/index.html#/?tab=2";
        } else {
            url = getServerHost() + "vueiii/social/recharge/index.html#/?tab=2";
        }

        return url;
    }

    /**
     * 幸运包战绩
     */
    public static String getLuckyBagRecordUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/luckyBagRecord/index.html#/index";
        } else {
            url = getServerHost() + "vueiii/social/luckyBagRecord/index.html#/index";
        }

        return url;
    }

    /**
     * 幸运包描述
     */
    public static String getLuckyBagDescUrl() {
        // Opens the luckyBagDes page at its root, while getLuckyBagChatroomUrl adds the #/chatroom
        // route.
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/luckyBagDes/index.html";
        } else {
            url = getServerHost() + "vueiii/social/luckyBagDes/index.html";
        }

        return url;
    }

    /**
     * 幸运包描述, 聊天室
     */
    public static String getLuckyBagChatroomUrl(String type) {
        // The type string is appended after the route; type a gives
        // ...luckyBagDes/index.html#/chatroom?type=a.
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/luckyBagDes/index.html#/chatroom?type="+type;
        } else {
            url = getServerHost() + "vueiii/social/luckyBagDes/index.html#/chatroom?type="+type;
        }

        return url;
    }

    /**
     * 勋章描述
     */
    public static String getMedalDescUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            // getLocaleName() is called while building the string, so lg always reflects the
            // current chat language. The dress-up and backpack description builders follow the
            // same lg pattern.
            url = "https://h5-gray.app.example/social/medalDesc/index.html#/index?lg="+ChatLanguageHelper.INSTANCE.getLocaleName();
        } else {
            url = getServerHost() + "social/medalDesc/index.html#/index?lg="+ChatLanguageHelper.INSTANCE.getLocaleName();
        }

        return url;
    }

    /**
     * 装扮描述
     */
    public static String getDressUpDescUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/social/dressUpDesc/index.html#/index?lg="+ChatLanguageHelper.INSTANCE.getLocaleName();
        } else {
            url = getServerHost() + "social/dressUpDesc/index.html#/index?lg="+ChatLanguageHelper.INSTANCE.getLocaleName();
        }

        return url;
    }

    /**
     * 领取等级任务奖励
     */
    public static String getRoomTaskCenterUrl(int full, String taskUuid) {
        // full is written before taskUuid: full 1 and task t5 give
        // ...roomCenter/index.html#/task-center?full=1&taskUuid=t5. This is a route of the page
        // that getRoomCenterUrl opens at its root.
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/roomCenter/index.html#/task-center?full="+full+"&taskUuid="+taskUuid;
        } else {
            url = getServerHost() + "vueiii/social/roomCenter/index.html#/task-center?full="+full+"&taskUuid="+taskUuid;
        }

        return url;
    }

    /**
     * Takes no parameters; the pmIncome page is opened at its default view in both environments.
     */
    public static String getPmIncomeUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/pmIncome/index.html";
        } else {
            url = getServerHost() + "vueiii/social/pmIncome/index.html";
        }

        return url;
    }

    public static String getTaskBonusUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/taskBonus/index.html";
        } else {
            url = getServerHost() + "vueiii/social/taskBonus/index.html";
        }

        return url;
    }

    /**
     * 厅等级
     */
    public static String getRoomLevelUrl(Long partyId, int source) {
        // partyId is a boxed Long, so a null id is concatenated as the text null rather than
        // throwing. Both values are in a real query string: 88 and 2 give
        // ...roomLevel/index.html?partyId=88&source=2.
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/roomLevel/index.html?partyId="+partyId + "&source="+source;
        } else {
            url = getServerHost() + "vueiii/social/roomLevel/index.html?partyId="+partyId + "&source="+source;
        }

        return url;
    }

    /**
     * 厅中心
     */
    public static String getRoomCenterUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            // The trailing #/ selects the root route of the page whose task-center route
            // getRoomTaskCenterUrl builds.
            url = "https://h5-gray.app.example/vueiii/social/roomCenter/index.html#/";
        } else {
            url = getServerHost() + "vueiii/social/roomCenter/index.html#/";
        }

        return url;
    }

    /**
     * 房间cp
     */
    public static String getRoomRelationUrl(String key, String uuid) {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            // key precedes uuid in the fragment. The rule, shop and preheat builders below use the
            // same roomRelation page with fixed routes and no parameters.
            url = "https://h5-gray.app.example/vueiii/social/roomRelation/index.html#/index?key="+key + "&uuid="+uuid;
        } else {
            url = getServerHost() + "vueiii/social/roomRelation/index.html#/index?key="+key + "&uuid="+uuid;
        }

        return url;
    }

    /**
     * 房间cp 规则
     */
    public static String getRoomRelationRuleUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/roomRelation/index.html#/rule";
        } else {
            url = getServerHost() + "vueiii/social/roomRelation/index.html#/rule";
        }

        return url;
    }

    /**
     * 房间cp 商城
     */
    public static String getRoomRelationShopUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/roomRelation/index.html#/shop";
        } else {
            url = getServerHost() + "vueiii/social/roomRelation/index.html#/shop";
        }

        return url;
    }

    /**
     * 房间cp 关系预热
     */
    public static String getRoomRelationPreheatUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/roomRelation/index.html#/preheat";
        } else {
            url = getServerHost() + "vueiii/social/roomRelation/index.html#/preheat";
        }

        return url;
    }

    /**
     * 房间系统规则
     */
    public static String getRoomSystemGuidanceUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/common/index.html#/roomSystemGuidance";
        } else {
            url = getServerHost() + "vueiii/social/common/index.html#/roomSystemGuidance";
        }

        return url;
    }

    /**
     * 支付协议
     */
    public static String getPaymentAgreementUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/social/agreement/index.html#/payment";
        } else {
            url = getServerHost() + "social/agreement/index.html#/payment";
        }

        return url;
    }

    /**
     * 个人信息
     */
    public static String getPersonalInfoUrl() {
        // Opens the #/index route of social/personalInfo, which carries no user identifier, so the
        // page must identify the user by other means.
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/social/personalInfo/index.html#/index";
        } else {
            url = getServerHost() + "social/personalInfo/index.html#/index";
        }

        return url;
    }

    /**
     * PK描述页
     */
    public static String getPkDescUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/social/pkDesc/index.html#/index";
        } else {
            url = getServerHost() + "social/pkDesc/index.html#/index";
        }

        return url;
    }

    /**
     * 我的头衔
     */
    public static String getProprietyUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/common/index.html#/propriety";
        } else {
            url = getServerHost() + "vueiii/social/common/index.html#/propriety";
        }

        return url;
    }

    /**
     * PK排行榜
     */
    public static String getPkRankUrl() {
        // Shares social/pkRank with getFamilyPkRankUrl, which adds type=family&cycle=season; this
        // one opens the route with no parameters.
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/social/pkRank/index.html#/index";
        } else {
            url = getServerHost() + "social/pkRank/index.html#/index";
        }

        return url;
    }

    /**
     * 关于我们
     */
    public static String getAboutUsUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/social/aboutus/index.html#/index";
        } else {
            url = getServerHost() + "social/aboutus/index.html#/index";
        }

        return url;
    }

    /**
     * 隐私协议
     */
    public static String getPrivacyAgreementUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/social/agreement/index.html#/privacy";
        } else {
            url = getServerHost() + "social/agreement/index.html#/privacy";
        }

        return url;
    }

    /**
     * 入驻申请页面
     */
    public static String getApplicationUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/social/application/index.html#/index";
        } else {
            url = getServerHost() + "social/application/index.html#/index";
        }

        return url;
    }

    /**
     * 充值指南
     */
    public static String getRechargeGuideUrl() {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // No route or parameter is appended, so the page opens at its default view.
        return prefix + "social/rechargeGuide/index.html";
    }

    /**
     * 魅力等级
     */
    public static String getCharismaLevelUrl(@NonNull String uuid) {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // Same shape as getWealthLevelUrl on the charismaLevel page; uuid is placed in the #/index
        // route.
        return prefix + "social/charismaLevel/index.html#/index?uuid=" + uuid;
    }

    /**
     * 充值首页
     */
    public static String getRechargeIndexUrl() {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        return prefix + "vueiii/social/recharge/index.html";
    }

    /**
     * 充值协议页
     */
    public static String getRechargeAgreementUrl() {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        return prefix + "social/agreement/index.html#/recharge";
    }
    
    public static String getRechargeCancelUrl() {
        String prefix;
        if (AppBaseUtilsKt.isGrayEnv()) {
            prefix = "https://h5-gray.app.example/";
        } else {
            prefix = getServerHost();
        }
        // Builds the #/cancel route of the rechargeCallback page. No order data is attached, so
        // the page receives no payment context from this URL.
        return prefix + "social/rechargeCallback/index.html#/cancel";
    }

    /**
     * 房间主题活动规则
     */
    public static String getRoomThemeRuleUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/vueiii/social/roomThemeActivity/index.html#/rule";
        } else {
            url = getServerHost() + "vueiii/social/roomThemeActivity/index.html#/rule";
        }

        return url;
    }

    /**
     * 房间主题活动详情
     */
    /** A theme room activity's detail page (the theme cards' link). */
    public static String getRoomThemeDetailUrl(String actUuid, int source) {
        // Delegates so both names always return the identical detail URL; changes belong in
        // getRoomThemeActivityDetailUrl.
        return getRoomThemeActivityDetailUrl(actUuid, source);
    }

    /**
     * actUuid and source go into the #/detail route in that order: a1 and 3 give
     * ...roomThemeActivity/index.html#/detail?actUuid=a1&source=3.
     */
    public static String getRoomThemeActivityDetailUrl(String actUuid, int source) {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/roomThemeActivity/index.html#/detail?actUuid="+actUuid+"&source="+source;
        } else {
            return getServerHost() + "vueiii/social/roomThemeActivity/index.html#/detail?actUuid="+actUuid+"&source="+source;
        }
    }

    public static String getChatroomOwnerRankUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            // tab=owner is a fixed word, not a number, and it sits in the fragment route.
            url = "https://h5-gray.app.example/social/chatroomRank/index.html#/index?tab=owner";
        } else {
            url = getServerHost() + "social/chatroomRank/index.html#/index?tab=owner";
        }

        return url;
    }

    /**
     * 房间主题活动, 不带 uuid
     */
    public static String getRoomThemeActivityBySourceUrl(int source) {
        // Passes null as uuid and relies on the StringUtils.isEmpty check in
        // getRoomThemeActivityUrl to take the branch that omits the uuid parameter.
        return getRoomThemeActivityUrl(null, source);
    }

    /**
     * 任务规则
     */
    public static String getChatTaskRulesUrl(String roleType) {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            // roleType is appended verbatim as the only parameter of the #/chatTaskRules route.
            url = "https://h5-gray.app.example/social/multiSceneTaskRules/index.html#/chatTaskRules?roleType="+roleType;
        } else {
            url = getServerHost() + "social/multiSceneTaskRules/index.html#/chatTaskRules?roleType="+roleType;
        }

        return url;
    }

    /**
     * 房间主题活动
     * @param uuid 为空时不带 uuid 参数
     */
    public static String getRoomThemeActivityUrl(String uuid, int source) {
        // The path is built first and the host attached afterwards, so the uuid rule applies the
        // same way in both environments. source always precedes uuid: source 2 and uuid u9 give
        // ...#/?source=2&uuid=u9, while an empty uuid gives ...#/?source=2.
        String part;
        if (StringUtils.isEmpty(uuid)) {
            part = "vueiii/social/roomThemeActivity/index.html#/?source=" + source;
        } else {
            part = "vueiii/social/roomThemeActivity/index.html#/?source=" + source + "&uuid=" + uuid;
        }
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/" + part;
        } else {
            return getServerHost() + part;
        }
    }

    /**
     * 直聊协议
     */
    public static String getChatRoomAgreementUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/social/agreement/index.html#/chatRoom";
        } else {
            url = getServerHost() + "social/agreement/index.html#/chatRoom";
        }

        return url;
    }

    /**
     * Uses the same shareDownload page as getWakeUpAppUrl, routed to #/index instead of
     * #/wakeUpApp.
     */
    public static String getShareDownloadUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/social/shareDownload/index.html#/index";
        } else {
            url = getServerHost() + "social/shareDownload/index.html#/index";
        }

        return url;
    }

    /**
     * 竞猜榜单
     * @param lotteryId 竞猜 ID
     */
    public static String getLotteryRankUrl(String lotteryId) {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            // half=1 is appended after every lotteryId as a fixed value that callers cannot
            // change.
            url = "https://h5-gray.app.example/social/lotteryRank/index.html#/index?lotteryId=" + lotteryId + "&half=1";
        } else {
            url = getServerHost() + "social/lotteryRank/index.html#/index?lotteryId=" + lotteryId + "&half=1";
        }

        return url;
    }

    /**
     * 随机匹配规则
     */
    public static String getMatchingRulesUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/social/matchingRules/index.html#/index";
        } else {
            url = getServerHost() + "social/matchingRules/index.html#/index";
        }
        return url;
    }

    /**
     * Opens the root route #/ of social/cpList; getCpRuleUrl uses the same page with #/rule.
     */
    public static String getCpListUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/social/cpList/index.html#/";
        } else {
            return getServerHost() + "social/cpList/index.html#/";
        }
    }

    /**
     * 代理用户协议
     */
    public static String getTermsAgreementUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/social/agreement/index.html#/terms";
        } else {
            url = getServerHost() + "social/agreement/index.html#/terms";
        }

        return url;
    }

    /**
     * cp 规则
     */
    public static String getCpRuleUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/social/cpList/index.html#/rule";
        } else {
            return getServerHost() + "social/cpList/index.html#/rule";
        }
    }

    /**
     * 礼物详情活动
     * @param giftUuid 礼物 ID
     * @param roomId 房间号
     */
    public static String getSurpriseGiftUrl(String giftUuid, String roomId) {
        // giftUuid and then roomId are appended as given; a null value is concatenated as the text
        // null.
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/surpriseGift/index.html#/index?giftUuid="+giftUuid+"&roomId="+roomId;
        } else {
            return getServerHost() + "vueiii/social/surpriseGift/index.html#/index?giftUuid="+giftUuid+"&roomId="+roomId;
        }
    }

    /**
     * 砖石协议
     */
    public static String getDiamondAgreementUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/social/agreement/index.html#/diamond";
        } else {
            return getServerHost() + "social/agreement/index.html#/diamond";
        }
    }

    /**
     * 部落升级
     */
    public static String getTribeLevelUrl(String tribeUuid) {
        // The caller's tribeUuid is sent under the key familyUuid, and scroll=1 is always added:
        // t1 gives ...tribes/index.html#/level?familyUuid=t1&scroll=1.
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/tribes/index.html#/level?familyUuid="+tribeUuid+"&scroll=1";
        } else {
            return getServerHost() + "vueiii/social/tribes/index.html#/level?familyUuid="+tribeUuid+"&scroll=1";
        }
    }

    /**
     * 引战任务
     */
    public static String getDragonChallengeTaskUrl(int source) {
        // Uses the #/task route of the dragonChallenge page; getDragonUrl and
        // getDragonChallengeUrl use the same page at #/index.
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/dragonChallenge/index.html#/task?source="+source;
        } else {
            return getServerHost() + "vueiii/social/dragonChallenge/index.html#/task?source="+source;
        }
    }

    /**
     * The dragon challenge's page, opened from [source] (the dragon panel's title: 4).
     */
    public static String getDragonUrl(int source) {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/dragonChallenge/index.html#/index?source="+source;
        } else {
            return getServerHost() + "vueiii/social/dragonChallenge/index.html#/index?source="+source;
        }
    }

    /**
     * familyUuid is a long here and is written as decimal, whereas getTribeLevelUrl takes a
     * string. For example, 1001 and tab 2 give ...#/contribution?familyUuid=1001&tab=2.
     */
    public static String getTribeContributionUrl(long familyUuid, int tab) {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/tribes/index.html#/contribution?familyUuid="+familyUuid+"&tab="+tab;
        } else {
            return getServerHost() + "vueiii/social/tribes/index.html#/contribution?familyUuid="+familyUuid+"&tab="+tab;
        }
    }

    /**
     * 引战
     */
    public static String getDragonChallengeUrl(String ownerUserUuid, long partyId, int source, int exposure) {
        // The four values are appended in the fixed order ownerUserUuid, partyId, source,
        // exposure. getDragonUrl builds the same #/index route with source only.
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/dragonChallenge/index.html#/index?ownerUserUuid="+ownerUserUuid+"&partyId="+partyId+"&source="+source +"&exposure="+exposure;
        } else {
            return getServerHost() + "vueiii/social/dragonChallenge/index.html#/index?ownerUserUuid="+ownerUserUuid+"&partyId="+partyId+"&source="+source +"&exposure="+exposure;
        }
    }

    /**
     * 大部落规则
     */
    public static String getTribeRulesUrl() {
        // The tribes page serves the level, contribution, tribes-rules, talent-center, talent-des,
        // member-data and uncollected-income routes; each builder here selects one.
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/tribes/index.html#/tribes-rules";
        } else {
            return getServerHost() + "vueiii/social/tribes/index.html#/tribes-rules";
        }
    }

    /**
     * 邀请说明
     */
    public static String getCoinboxInstructUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/social/coinboxInstruct/index.html#/index";
        } else {
            return getServerHost() + "social/coinboxInstruct/index.html#/index";
        }
    }

    /**
     * The talent centre of the same tribes H5 app (a talent member's own page, whatever tribe).
     */
    public static String getTalentCenterUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/tribes/index.html#/talent-center";
        } else {
            return getServerHost() + "vueiii/social/tribes/index.html#/talent-center";
        }
    }

    /**
     * 部落人才介绍
     */
    public static String getTribeTalentDesUrl(int source) {
        // source is the only parameter of the #/talent-des route and is written as decimal text.
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/tribes/index.html#/talent-des?source="+source;
        } else {
            return getServerHost() + "vueiii/social/tribes/index.html#/talent-des?source="+source;
        }
    }

    /**
     * 部落活动 - 行者榜单
     */
    public static String getFamilyActiveRankUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/social/familyActiveRank/index.html#/index";
        } else {
            return getServerHost() + "social/familyActiveRank/index.html#/index";
        }
    }

    /**
     * tab=2 is fixed, so no other member-data tab can be requested through this method.
     */
    public static String getTribeMemberDataUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/tribes/index.html#/member-data?tab=2";
        } else {
            return getServerHost() + "vueiii/social/tribes/index.html#/member-data?tab=2";
        }
    }

    public static String getTribeUncollectedIncomeUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/tribes/index.html#/uncollected-income";
        } else {
            return getServerHost() + "vueiii/social/tribes/index.html#/uncollected-income";
        }
    }

    /**
     * Opens the social/familyRank page, which is distinct from the vueiii/social/familyRank page
     * used by getVueFamilyRankUrl and the active-tab builders.
     */
    public static String getFamilyRankUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            url = "https://h5-gray.app.example/social/familyRank/index.html#/index";
        } else {
            url = getServerHost() + "social/familyRank/index.html#/index";
        }
        return url;
    }

    public static String getFamilyPkRankUrl() {
        String url;
        if (AppBaseUtilsKt.isGrayEnv()) {
            // type=family and cycle=season are fixed, so this always opens the family season view
            // of the pkRank page.
            url = "https://h5-gray.app.example/social/pkRank/index.html#/index?type=family&cycle=season";
        } else {
            url = getServerHost() + "social/pkRank/index.html#/index?type=family&cycle=season";
        }

        return url;
    }

    /**
     * 背包描述页面
     */
    public static String getBackpackDescUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/social/backpackDesc/index.html#/index?lg="+ChatLanguageHelper.INSTANCE.getLocaleName();
        } else {
            return getServerHost() + "social/backpackDesc/index.html#/index?lg="+ChatLanguageHelper.INSTANCE.getLocaleName();
        }
    }

    /**
     * 部落排行
     */
    public static String getVueFamilyRankUrl(String familyUuid) {
        // familyUuid becomes the uuid parameter of the vueiii familyRank #/index route.
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/familyRank/index.html#/index?uuid="+familyUuid;
        } else {
            return getServerHost() + "vueiii/social/familyRank/index.html#/index?uuid="+familyUuid;
        }
    }

    /**
     * 大部落贵族维护协议
     */
    public static String getVipAgreementUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/social/agreement/index.html#/vip";
        } else {
            return getServerHost() + "social/agreement/index.html#/vip";
        }
    }

    /**
     * 分成规则
     */
    public static String getRevenueRulesUrl() {
        if (AppBaseUtilsKt.isGrayEnv()) {
            return "https://h5-gray.app.example/vueiii/social/common/index.html#/revenueRules";
        } else {
            return getServerHost() + "vueiii/social/common/index.html#/revenueRules";
        }
    }

    /**
     * 房间榜单 (the room's contribution ranking, for its host)
     */
    public static String getRoomRankUrl(String anchorUuid, long partyId, int source, int type) {
        // The conditional expression selects the same gray or server prefix that the if-else
        // blocks elsewhere choose, in a single line.
        String prefix = AppBaseUtilsKt.isGrayEnv() ? "https://h5-gray.app.example/" : getServerHost();
        // All four values go in a real query string, in the order anchorUuid, partyId, source,
        // type: u1, 55, 2 and 1 give
        // ...roomRank/index.html?anchorUuid=u1&partyId=55&source=2&type=1.
        return prefix + "vueiii/social/roomRank/index.html?anchorUuid=" + anchorUuid + "&partyId=" + partyId + "&source=" + source + "&type=" + type;
    }
}
