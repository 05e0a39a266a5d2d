/*
 * Exposes IM room operations through the IMOptionService protocol by passing calls straight to the
 * QIM client and helper. Overloads keyed by a string type go to QimClient, while overloads keyed
 * by an IMType int go to QimHelper's legacy room calls.
 */
package com.hb.hichat.router;

import android.content.Context;

import androidx.annotation.Keep;

import com.hb.lib.base.im.IMType;
import com.hb.lib.base.im.QimHelper;
import com.protocol.annotation.ProtocolImpl;

import hb.qim.base.QimClient;
import hb.qim.base.core.AbsRoomStrategy;
import hb.qim.base.listener.OnRoomResponseListener;

@Keep
@ProtocolImpl("IMOptionService")
public class IMOptionServiceImpl {
    /**
     * Joins without a response listener by passing null to the full join overload.
     */
    public void join(String source, String type, AbsRoomStrategy roomStrategy, Object... excludeNids) {
        this.join(source, type, roomStrategy, (OnRoomResponseListener)null, excludeNids);
    }

    public void leave(String source, String type, Object... excludeNids) {
        QimClient.leave(source, type, excludeNids);
    }

    public void join(String source, String type, AbsRoomStrategy strategy, OnRoomResponseListener listener, Object... excludeNids) {
        QimClient.join(source, type, strategy, listener, excludeNids);
    }

    public void init(Context context) {
    }

    public void connectServerBySync() {
        QimHelper.reconnect();
    }

    /**
     * The int-typed overloads take the legacy helper path; excludeNids are forwarded unchanged.
     */
    public void join(String source, @IMType int imType, Object... excludeNids) {
        QimHelper.joinRoomLegacy(source, imType, excludeNids);
    }

    public void leave(String source, @IMType int imType, Object... excludeNids) {
        QimHelper.leaveRoomLegacy(source, imType, excludeNids);
    }

    public void requestIMAddr() {
        QimHelper.requestImAddress();
    }
}
