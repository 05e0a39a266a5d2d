/*
 * Join and leave both take a source tag, an @IMType value and any number of excludeNids; the
 * excludeNids may be left out entirely.
 */
package com.hb.lib.base.router.service;

import androidx.annotation.Keep;

import com.hb.lib.base.im.IMType;
import com.protocol.annotation.Protocol;

/** Joins and leaves IM rooms; answered by @ProtocolImpl("IMOptionService"). */
@Keep
@Protocol("IMOptionService")
public interface IMOptionService {
    void join(String source, @IMType int imType, Object... excludeNids);

    void leave(String source, @IMType int imType, Object... excludeNids);
}
