/*
 * Holds the server-configured texts, image urls and lists as Gson reads them. AppTextConfigHelper
 * keeps one instance, writes it to preferences with Gson and reads it back, so each field's name
 * is its JSON key both in the server answer and in that cache. Before any texts arrive, the helper
 * hands out a new empty instance; every plain getter then returns null, and only the two
 * list-building methods always return a list.
 */
package com.hb.lib.base.config;

import androidx.annotation.Keep;
import androidx.core.util.Pair;

import com.hb.lib.base.bean.ChatPartNewUserGuideBean;

import java.util.ArrayList;
import java.util.List;

/** The app's texts the server configures (the text config request), read by Gson. */
@Keep
public class AppConfigTextRespBean {
    /**
     * No field has a default: each one is null until the server sends it.
     */
    private String chatPartyNewVersionTips;
    private String feedbackOrderExampleImageUrl;
    private String chatPartyShareContent;
    private String partyOfficialNotice;
    private String loveBellIntroduction;
    private String loveBellDescriptionText;
    private String keepChatting;
    private String msgListChatUpHint;
    private String msgListInitiativeChatUpHint;
    private String msgListDisguisedMsgHint;
    private String msgListLoveBellHint;
    private String shareDoc;
    private String videoCallDetectedHasFaceFirstTimeTip;
    private String videoCallDetectedNoFaceFirstTimeTip;
    private String videoCallDetectedNoFaceNoFirstTimeTip;
    private String vipRtcDiscount;
    private String emptyChatPartyNotice;
    private String chatRoomEntryAd;
    private String chatRoomPmEntryAd;
    /**
     * Returned as Gson built it, so null when absent.
     */
    private ArrayList<String> customerServiceContact;
    private String invitationPageMainTitle;
    private String invitationPageSubTitle;
    private ArrayList<ChatPartNewUserGuideBean> chatPartyNewPeopleEntryPop;
    private String receiveAccRemainder;
    private String receivePmRemainder;
    /** The highlighted forms of the two remainder texts in the conversation list. */
    private String receiveAccRemainder2;
    private String receivePmRemainder2;
    /** The bright gift picture shown on an accost message in the conversation list. */
    private String msgListGiftPicBright;
    /**
     * Read only by generateNickNameList, which picks one of the two lists by sex type.
     */
    private List<String> maleNickNameList;
    private List<String> femaleNickNameList;
    /**
     * Read only by getAndroidBannerList, which turns each entry into a pair.
     */
    private List<BannerText> androidBanner;

    public String getChatPartyNewVersionTips() {
        return chatPartyNewVersionTips;
    }

    public String getFeedbackOrderExampleImageUrl() {
        return feedbackOrderExampleImageUrl;
    }

    public String getChatPartyShareContent() {
        return chatPartyShareContent;
    }

    public String getPartyOfficialNotice() {
        return partyOfficialNotice;
    }

    public String getLoveBellIntroduction() {
        return loveBellIntroduction;
    }

    public String getLoveBellDescriptionText() {
        return loveBellDescriptionText;
    }

    public String getKeepChatting() {
        return keepChatting;
    }

    public String getMsgListChatUpHint() {
        return msgListChatUpHint;
    }

    public String getMsgListInitiativeChatUpHint() {
        return msgListInitiativeChatUpHint;
    }

    public String getMsgListDisguisedMsgHint() {
        return msgListDisguisedMsgHint;
    }

    public String getMsgListLoveBellHint() {
        return msgListLoveBellHint;
    }

    public String getShareDoc() {
        return shareDoc;
    }

    public String getVideoCallDetectedHasFaceFirstTimeTip() {
        return videoCallDetectedHasFaceFirstTimeTip;
    }

    public String getVideoCallDetectedNoFaceFirstTimeTip() {
        return videoCallDetectedNoFaceFirstTimeTip;
    }

    public String getVideoCallDetectedNoFaceNoFirstTimeTip() {
        return videoCallDetectedNoFaceNoFirstTimeTip;
    }

    public String getVipRtcDiscount() {
        return vipRtcDiscount;
    }

    public String getEmptyChatPartyNotice() {
        return emptyChatPartyNotice;
    }

    public String getChatRoomEntryAd() {
        return chatRoomEntryAd;
    }

    public String getChatRoomPmEntryAd() {
        return chatRoomPmEntryAd;
    }

    public ArrayList<String> getCustomerServiceContact() {
        return customerServiceContact;
    }

    public String getInvitationPageMainTitle() {
        return invitationPageMainTitle;
    }

    public String getInvitationPageSubTitle() {
        return invitationPageSubTitle;
    }

    public ArrayList<ChatPartNewUserGuideBean> getChatPartyNewPeopleEntryPop() {
        return chatPartyNewPeopleEntryPop;
    }

    public String getReceiveAccRemainder() {
        return receiveAccRemainder;
    }

    public String getReceivePmRemainder() {
        return receivePmRemainder;
    }

    public String getReceiveAccRemainder2() {
        return receiveAccRemainder2;
    }

    public String getReceivePmRemainder2() {
        return receivePmRemainder2;
    }

    public String getMsgListGiftPicBright() {
        return msgListGiftPicBright;
    }

    /** The nickname suggestions for a sex type ("1" male, else female); none configured: an empty list. */
    public List<String> generateNickNameList(String sexType) {
        // Any value other than "1", null included, picks the female list: "1" gives
        // maleNickNameList, while "2" or null give femaleNickNameList.
        List<String> list = "1".equals(sexType) ? maleNickNameList : femaleNickNameList;
        // The empty fallback is a new list on each call and is not stored, so adding to it changes
        // nothing that is kept.
        return list != null ? list : new ArrayList<>();
    }

    /** The login page banners: title and text. */
    public ArrayList<Pair<String, String>> getAndroidBannerList() {
        // A fresh list on each call; an absent banner list gives an empty one, never null.
        ArrayList<Pair<String, String>> list = new ArrayList<>();
        if (androidBanner != null) {
            for (BannerText banner : androidBanner) {
                // The outer class reads the nested class's private fields directly; a title or
                // content the server left out stays null inside its pair.
                list.add(new Pair<>(banner.title, banner.content));
            }
        }
        return list;
    }

    @Keep
    public static class BannerText {
        /**
         * No getters: Gson fills these from the keys title and content, and only
         * getAndroidBannerList reads them.
         */
        private String title;
        private String content;
    }
}
