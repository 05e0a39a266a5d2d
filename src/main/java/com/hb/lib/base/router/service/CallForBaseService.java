package com.hb.lib.base.router.service;

import androidx.annotation.Keep;

import com.hb.lib.base.im.IMEventAbs;
import com.protocol.annotation.Protocol;

/** What the call module does for the base; answered by @ProtocolImpl("CallForBaseService"). */
@Keep
@Protocol("CallForBaseService")
public interface CallForBaseService {
    void registerCallIMHelper();

    IMEventAbs getIMCallEventAbs();
}
