/*
 * Adds three endpoints built from UrlBase roots; appConfigUrl writes out the cfg root by hand and
 * appends "/appConfigV2/getAppConfigs" to it.
 */
package com.hb.lib.base.api;

public final class UrlOther extends UrlBase {
    // 配置中心&公共
    public static final String appConfigUrl = UrlBase.hostUrl + "cfg" + UrlBase.getEnvSuffix() + "/v1/appConfigV2/getAppConfigs";

    // 时间戳拉取
    public static final String timestampUrl = UrlBase.imApi + "/imServer/getTimestamp";

    // 埋点上报
    public static final String trackUrl = UrlBase.apiRoot + "/track";
}
