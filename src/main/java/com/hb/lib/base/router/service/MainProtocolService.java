/*
 * go2MainActivity hands back an unstarted builder; callers add flags or extras and then call
 * startActivity2, as the routers here do.
 */
package com.hb.lib.base.router.service;

import androidx.annotation.Keep;

import com.hb.lib.base.utils.HbIntentBuilder;
import com.protocol.annotation.Protocol;

import org.jetbrains.annotations.NotNull;

/**
 * Description : 首页协议（实现：app 模块的 MainProtocolImpl）
 */
@Protocol("MainProtocolService")
@Keep
public interface MainProtocolService {
    @NotNull
    HbIntentBuilder go2MainActivity();
}
