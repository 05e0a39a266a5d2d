/*
 * Each method returns an HbIntentBuilder for one page, which MessagePinsRouter fills with extras
 * and starts. Where a method takes isHalf, that flag chooses the half-screen form of the page.
 */
package com.pridatra.message.api.router.protocol;

import androidx.annotation.Keep;

import com.hb.lib.base.utils.HbIntentBuilder;
import com.protocol.annotation.Protocol;

/** The intents of the message module's pages, answered by @ProtocolImpl("MessageRouterProtocol"). */
@Keep
@Protocol("MessageRouterProtocol")
public interface MessageRouterProtocol {
    HbIntentBuilder go2MessageSettingActivity();

    HbIntentBuilder go2MessageChatActivity(boolean isHalf);

    HbIntentBuilder go2TribeChatActivity();

    /**
     * The router passes msgType here and writes it again as the MSG_TYPE extra on the returned
     * builder.
     */
    HbIntentBuilder go2SecretaryMessageActivity(String msgType, boolean isHalf);

    HbIntentBuilder go2OfficialGroupChatActivity();

    HbIntentBuilder go2MessageOfficeMsgActivity(boolean isHalf);

    HbIntentBuilder go2MessageInteractiveMsgActivity(boolean isHalf);

    HbIntentBuilder go2TribeAssistantActivity(boolean isHalf);

    HbIntentBuilder go2H5ActivityAssistantsMessageActivity(boolean isHalf);

    HbIntentBuilder go2NewSimpleConversationActivity();

    HbIntentBuilder go2UserSearchActivity();

    HbIntentBuilder go2FoldEntranceMessageActivity(boolean isHalf);

    HbIntentBuilder go2WordManagerActivity();
}
