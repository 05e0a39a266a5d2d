/*
 * Builds service endpoint strings from values supplied by XEnv and adds two lookups made at call
 * time. Most service roots join hostUrl, a service name, getEnvSuffix() and "/v1"; getEnvSuffix
 * contributes no characters, so userApi is hostUrl followed by "user/v1". getServerHost reads the
 * web domain from ShareAppViewModel on each call, and getTouchPrefix maps the XEnv environment
 * code to a prefix.
 */
package com.hb.lib.base.api;

import com.hb.lib.base.ShareAppViewModel;
import com.hb.lib.base.utils.AppBaseUtilsKt;

import hb.tools.env.XEnv;
import hb.utils.StringUtils;

public class UrlBase {
    /**
     * Static fields are evaluated once, in declaration order, when the class is initialized, so
     * hostUrl must stay above the fields that read it, and later changes to what XEnv returns
     * don't reach these constants.
     */
    public static final String hostUrl = XEnv.getHost();

    public static final String h5Url = XEnv.getUrl("h5");

    /**
     * No separator is inserted between the "bet" URL and "api/v2", so the result depends on
     * whether that URL ends with a slash.
     */
    public static final String apiRoot = XEnv.getUrl("bet") + "api/v2";

    public static final String userApi = hostUrl + "user" + getEnvSuffix() + "/v1";

    public static final String personalApi = hostUrl + "personal" + getEnvSuffix() + "/v1";

    public static final String goodsApi = hostUrl + "goods" + getEnvSuffix() + "/v1";// 商品服务

    public static final String activityApi = hostUrl + "activity" + getEnvSuffix() + "/v1";// 活动服务

    public static final String rtcApi = hostUrl + "rtc" + getEnvSuffix() + "/v1";// rtc服务

    public static final String imApi = hostUrl + "im" + getEnvSuffix() + "/v1";// IM服务

    public static final String commonApi = hostUrl + "common" + getEnvSuffix() + "/v1";// 通用服务API

    public static final String recommendApi = hostUrl + "recommend" + getEnvSuffix() + "/v1";// 推荐服务API

    public static final String tradeApi = hostUrl + "trade" + getEnvSuffix() + "/v1";// 交易服务API

    public static final String pictureApi = "picture" + getEnvSuffix() + "/v1";// 图片服务API

    public static final String qiniuUploadTokenPath = "/qiniu/listUploadToken";

    public static final String noticeApi = hostUrl + "notice" + getEnvSuffix() + "/v1";// 通知服务API

    public static final String snsCenterApi = hostUrl + "sns-center" + getEnvSuffix() + "/v1";// 动态服务API

    public static final String payGatewayApi = hostUrl + "pay-gateway" + getEnvSuffix() + "/v1";// 支付服务API

    public static final String robotIntelligenceApi = hostUrl + "robot-intelligence" + getEnvSuffix() + "/v1";// ai聊天API
    public static final String cfgApi = hostUrl + "cfg" + getEnvSuffix() + "/v1";// 配置中心

    public static final String guildApi = hostUrl + "guild" + getEnvSuffix() + "/v1";// 公会服务

    public static final String mergeApi = hostUrl + "merge" + getEnvSuffix() + "/v1";// merge服务

    public static final String reportApi = hostUrl + "report" + getEnvSuffix() + "/v1";// report服务

    public static final String familyApi = hostUrl + "family" + getEnvSuffix() + "/v1";// 家族服务

    public static final String chatPartyApi = hostUrl + "chat-party" + getEnvSuffix() + "/v1";// 聊天派对服务

    public static final String gamePlayCenterApi = hostUrl + "game-play-center" + getEnvSuffix() + "/v1";// 游戏中心服务

    public static final String gameApi = hostUrl + "game" + getEnvSuffix() + "/v1";// 游戏服务

    public static final String taskApi = hostUrl + "task" + getEnvSuffix() + "/v1";// 任务服务

    public static final String messageApi = hostUrl + "message" + getEnvSuffix() + "/v1";// 消息服务

    public static final String girlHomeApi = hostUrl + "girl-home" + getEnvSuffix() + "/v1";// 家园服务

    public static final String traceApi = hostUrl + "trace" + getEnvSuffix() + "/v1";// 轨迹追踪服务

    public static final String contentAuditApi = hostUrl + "content-audit" + getEnvSuffix() + "/v1";// 内容审核服务

    public static final String appealApi = hostUrl + "appeal" + getEnvSuffix() + "/v1";// 申诉服务

    public static String getServerHost() {
        String host = ShareAppViewModel.getInstance().getWebDomain();
        if (StringUtils.isNotEmpty(host)) {
            return !host.endsWith("/") ? host + "/" : host;
        } else {
            return h5Url;
        }
    }

    public static String getEnvSuffix() {
        return "";
    }

    /**
     * Returns an empty prefix when AppBaseUtilsKt reports it disabled. Otherwise env "22" gives
     * "touch2", "23" gives "touch3", and "1", "2" or "3" give "touch". Any other code, including
     * null since the literals call equals, gives an empty prefix.
     */
    public static String getTouchPrefix() {
        if (AppBaseUtilsKt.isTouchPrefixDisabled()) {
            return "";
        } else {
            String env = XEnv.getEnv();
            if ("22".equals(env)) {
                return "touch2";
            } else if ("23".equals(env)) {
                return "touch3";
            } else if ("2".equals(env) || "1".equals(env) || "3".equals(env)) {
                return "touch";
            }
        }
        return "";
    }

    /**
     * The body is empty; calling it only forces class initialization, so all the static URLs are
     * computed at that point rather than at first field access.
     */
    public static void warmUp() {
    }
}
