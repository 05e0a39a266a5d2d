/*
 * Supplies the intent builder for opening the main activity as the implementation of the main
 * protocol service; the builder is created with the application context, not with an activity.
 */
package com.hb.hichat.protocol;

import androidx.annotation.Keep;

import com.hb.hichat.app.MainActivity;
import com.hb.lib.base.BaseOptApplication;
import com.hb.lib.base.utils.HbIntentBuilder;
import com.protocol.annotation.ProtocolImpl;

import org.jetbrains.annotations.NotNull;

/**
 * Description : 通过@ProtocolImpl声明协议的实现类
 */
@ProtocolImpl("MainProtocolService")
@Keep
final public class MainProtocolImpl {

    @NotNull
    public final HbIntentBuilder go2MainActivity() {
        HbIntentBuilder builder = new HbIntentBuilder(BaseOptApplication.Companion.getContext(),
            MainActivity.class);
        return builder;
    }
}
