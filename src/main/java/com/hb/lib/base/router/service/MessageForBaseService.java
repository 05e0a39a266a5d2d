package com.hb.lib.base.router.service;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.hb.lib.base.bean.PartyShareInfoBean;
import com.protocol.annotation.Protocol;

/** What the message module does for the base; answered by its @ProtocolImpl("MessageService"). */
@Keep
@Protocol("MessageService")
public interface MessageForBaseService {
    void initMessage();

    int getUnreadCount();

    void share2MyTribe(JsonObject shareData, String shareTypeScene, PartyShareInfoBean bean);

    /** Shares to the user's party studio. */
    void launchPartyShareActivity(JsonObject shareData, String shareTypeScene);

    /** Picks friends to share with. */
    void launchShareFriendsActivity(JsonObject shareData, String shareTypeScene, PartyShareInfoBean bean);
}
