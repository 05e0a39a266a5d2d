/*
 * Four overloads of one call that the app's router answers: a link string, a link with an
 * overridePendingTransition flag, a map of parsed parameters, or a link with wechatData.
 * ARouterManager forwards each one here unchanged.
 */
package com.hb.lib.base.router.service;

import android.content.Context;

import androidx.annotation.Keep;

import com.protocol.annotation.Protocol;

import java.util.HashMap;

/** Opens any link ("m=…&a=…"); answered by the app's @ProtocolImpl("RouterStartService"). */
@Keep
@Protocol("RouterStartService")
public interface RouterStartService {
    void dealJumpData_(Context context, String param);

    void dealJumpData_(Context context, String param, boolean overridePendingTransition);

    void dealJumpData_(Context context, HashMap<String, String> maps);

    void dealJumpData_(Context context, String param, String wechatData);
}
