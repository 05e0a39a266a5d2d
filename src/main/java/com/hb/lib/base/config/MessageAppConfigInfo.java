package com.hb.lib.base.config;

import androidx.annotation.Keep;

/**
 * The message part of the app configuration (same server configs, read by Gson).
 */
@Keep
public class MessageAppConfigInfo {
    /** The configuration in force; replaced when a new one is saved (AppConfigHelper). */
    public static MessageAppConfigInfo appConfig = new MessageAppConfigInfo();

    public static MessageAppConfigInfo getAppConfig() {
        return appConfig;
    }

    private double intimacyShowConditionsF = 0.0;
    private boolean msgChatFragmentOptEnabled = false;
    private boolean showMsgTabCallEntry = false;
    private int membershipPerPageQequestNum = 50;
    private int msgLUIRefreshDuration = 0;
    /** Hours between two message alert windows. */
    private int msgAlertWindowCoolintTime = 0;
    /** Hours between two floating message windows. */
    private int msgFloatingWindowCoolTime = 0;
    /** Folding of old quiet conversations (hours without news; intimacy below which they fold). */
    private boolean conversationCollapseSwitch = false;
    private int conversationCollapseMaleTime = 0;
    private int conversationCollapseFemaleTime = 0;
    private int conversationCollapseFemaleSelfTime = 0;
    private double conversationCollapseIntimacy = 0.0;
    /** Hours after which the messages tab asks again to turn notifications on (0: never); per sex. */
    private int msgTabDurationPermissionPopupTriggered = 0;
    private boolean msgTabMalePermissionPopup = false;
    private boolean msgTabFemalePermissionPopup = false;

    public double getIntimacyShowConditionsF() {
        return intimacyShowConditionsF;
    }

    public boolean isMsgChatFragmentOptEnabled() {
        return msgChatFragmentOptEnabled;
    }

    public boolean isShowMsgTabCallEntry() {
        return showMsgTabCallEntry;
    }

    public int getMembershipPerPageQequestNum() {
        return membershipPerPageQequestNum;
    }

    public int getMsgLUIRefreshDuration() {
        return msgLUIRefreshDuration;
    }

    public int getMsgAlertWindowCoolintTime() {
        return msgAlertWindowCoolintTime;
    }

    public int getMsgFloatingWindowCoolTime() {
        return msgFloatingWindowCoolTime;
    }

    public boolean getConversationCollapseSwitch() {
        return conversationCollapseSwitch;
    }

    public int getConversationCollapseMaleTime() {
        return conversationCollapseMaleTime;
    }

    public int getConversationCollapseFemaleTime() {
        return conversationCollapseFemaleTime;
    }

    public int getConversationCollapseFemaleSelfTime() {
        return conversationCollapseFemaleSelfTime;
    }

    public double getConversationCollapseIntimacy() {
        return conversationCollapseIntimacy;
    }

    public int getMsgTabDurationPermissionPopupTriggered() {
        return msgTabDurationPermissionPopupTriggered;
    }

    public boolean isMsgTabMalePermissionPopup() {
        return msgTabMalePermissionPopup;
    }

    public boolean isMsgTabFemalePermissionPopup() {
        return msgTabFemalePermissionPopup;
    }
}
