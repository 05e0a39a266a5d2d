/*
 * Holds the server's app switches, limits and urls as Gson reads them. AppConfigHelper.parse turns
 * the saved or fetched configs JSON into one instance, and uses a new AppConfigInfo when the JSON
 * is empty or does not parse, so every field then has the default written here. Gson matches each
 * JSON key to the field of the same name, since no field carries @SerializedName; @Keep keeps
 * those names through shrinking, so renaming a field quietly loses its server value. The getters
 * only return their field, with no copy or check, and one method derives a boolean from a number.
 */
package com.hb.lib.base.config;

import androidx.annotation.Keep;

import com.hb.lib.base.helper.share.ShareTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app configuration the server sends (the "configs" of the app config request), read by
 * Gson. A field the server leaves out keeps its default here.
 */
@Keep
public class AppConfigInfo {
    /**
     * A primitive field keeps its initializer when the key is absent, because Gson first builds
     * the object through the implicit no-argument constructor and then sets only the keys it
     * finds; a primitive also keeps it when the JSON value is null.
     */
    private boolean avatarEffectAndroidOptListPlay = true;
    private int partyShowNobleList = 0;
    /**
     * Has no initializer, so it is null until the server sends the list, and readers of
     * sensitiveEmojiList() must handle null.
     */
    private List<String> sensitiveEmoji;
    private double chatRoomBackgroundLowLimit = 0.8;
    private double messageBackgroundLowLimit = 0.8;
    private boolean showHallThemeTab = false;
    private String currentLatestVersion;
    private int partyImAckSwitch = 0;
    private int partyBridgePopStayTime = 3;
    private boolean showAvatarFrameEffect = true;
    private boolean userAvatarPagOpt = true;
    private int supportMedalEffectPlayVersion = 23;
    private int supportTitleEffectPlayVersion = 23;
    private int supportPartyMemberShipUserPageLaunchVersion = 23;
    private int supportChatPageLoadAvatarBgAndroidSDK = 29;
    private int forumExposureSize = 20;
    private boolean showVipTopPrivacyDesc = false;
    private boolean closeChangeCameraExposure = false;
    private int videoUploadLimit = 0;
    private String devOptWhitelist;
    private boolean showAliNetworkCheck = true;
    /**
     * A boxed field with a default is true while the key is absent, but an explicit JSON null sets
     * it to null, so unboxing it without a check can throw.
     */
    private Boolean hideRelationShip = true;
    /**
     * Both tabs are null when absent; self and guest are separate objects of the same shape.
     */
    private PersonalDataTab personalDataTabSelf;
    private PersonalDataTab personalDataTabGuest;
    private boolean invitationEntranceOpen = false;
    private Boolean useOriginalBillHistory = false;
    private Boolean useConversationListUserInfoOpt = true;
    private Boolean lottieSafeMode = false;
    private boolean openVoiceMessageFunction = true;
    private int openDeleteAtInfo = 0;
    private boolean canScrollOutsize = false;
    private long chatAppInnerViewRetentionTime = 0L;
    private int conversationSearchIdSwitch = 0;
    /**
     * These Integer defaults of 15 hold while the key is absent; rtcCheckFaceReportIntervals below
     * has no default at all.
     */
    private Integer maleVideoMaskFrequency = 15;
    private Integer femaleVideoMaskFrequency = 15;
    /**
     * Stays null unless the server sends this object.
     */
    private AppGirlLocalNoVolumeRespBean funChatVoiceDetection1;
    private Integer rtcCheckFaceReportIntervals;
    private boolean callingUploadOriginalInputImageSwitch = true;
    private int rtcVideoDowngrade = 0;
    /**
     * Read as a number here; isSupportSweetCoolMask() turns it into a switch.
     */
    private int useSweetCoolMask = 0;
    private int openInviteWangCallAck = 0;
    private Integer openBeautyForMale = 0;
    private int videoBeautySwitch = 0;
    /**
     * The url, domain and host strings have no defaults and are null until the server sends them.
     */
    private String appUrl;
    private String postShareUrl;
    private String postShareLiteUrl;
    private String topicShareUrl;
    private String topicShareLiteUrl;
    private String lanDomain;
    private double playUserAvatarEffectMemory = 0.8;
    private boolean uploadRTCLog = false;
    /**
     * Both IM server lists are null when their key is absent.
     */
    private List<String> imServerListV;
    private List<String> imServerListS;
    private boolean needSaveDbSls = false;
    private int urlFilterSwitch = 1;
    private int ipRouterSwitch = 0;
    private boolean httpDns = false;
    private int urlDecodeNewApi = 1;
    private String postAlbumUrl;
    private String userAlbumUrl;
    private String commonPrivateUrl;
    private String commonPublicUrl;
    private String chatMediaUrl;
    private String userMediaUrl;
    private String chatAlbumUrl;
    private String hwsjSpecialEffectsHost;
    /**
     * Zero by default, as is every int field without an initializer.
     */
    private int charmLevelShowMin = 0;
    private int wealthLevelShowMin = 0;
    private double rtcAvailableMemory = 0.5;
    private int clearCacheSize = 0;
    private String camera2BlackList;
    /** The home page's tabs in bar order (init_views): tab types, comma separated. */
    private String initViews;
    /**
     * Null when absent, rather than an AndroidAppIconInfoRespBean with its own Kotlin defaults;
     * those defaults apply only when the object is present but lacks a key.
     */
    private AndroidAppIconInfoRespBean androidAppIconInfoV2;
    /**
     * Null when absent.
     */
    private ShareTypeBean sharetype;
    private String useArRealAuthCountry;
    /**
     * Also read through AppConfigHelper.partyGiftAllUserOpen, which loads the configuration first.
     */
    private int partyGiftAllUserOpen = 0;

    public boolean getAvatarEffectAndroidOptListPlay() {
        return avatarEffectAndroidOptListPlay;
    }

    public int getPartyShowNobleList() {
        return partyShowNobleList;
    }

    /**
     * Returns the field itself, so changing the list changes the one configuration object that
     * every AppConfigHelper reader shares until the next parse replaces it.
     */
    public List<String> sensitiveEmojiList() {
        return sensitiveEmoji;
    }

    public double getChatRoomBackgroundLowLimit() {
        return chatRoomBackgroundLowLimit;
    }

    public double getMessageBackgroundLowLimit() {
        return messageBackgroundLowLimit;
    }

    public boolean getShowHallThemeTab() {
        return showHallThemeTab;
    }

    public String getCurrentLatestVersion() {
        return currentLatestVersion;
    }

    public int getPartyImAckSwitch() {
        return partyImAckSwitch;
    }

    public int getPartyBridgePopStayTime() {
        return partyBridgePopStayTime;
    }

    public boolean isShowAvatarFrameEffect() {
        return showAvatarFrameEffect;
    }

    public boolean getUserAvatarPagOpt() {
        return userAvatarPagOpt;
    }

    public int getSupportMedalEffectPlayVersion() {
        return supportMedalEffectPlayVersion;
    }

    public int getSupportTitleEffectPlayVersion() {
        return supportTitleEffectPlayVersion;
    }

    public int getSupportPartyMemberShipUserPageLaunchVersion() {
        return supportPartyMemberShipUserPageLaunchVersion;
    }

    public int getSupportChatPageLoadAvatarBgAndroidSDK() {
        return supportChatPageLoadAvatarBgAndroidSDK;
    }

    public int getForumExposureSize() {
        return forumExposureSize;
    }

    public boolean isShowVipTopPrivacyDesc() {
        return showVipTopPrivacyDesc;
    }

    public boolean isCloseChangeCameraExposure() {
        return closeChangeCameraExposure;
    }

    public int getVideoUploadLimit() {
        return videoUploadLimit;
    }

    public String getDevOptWhitelist() {
        return devOptWhitelist;
    }

    public boolean getShowAliNetworkCheck() {
        return showAliNetworkCheck;
    }

    /**
     * Can return null, unlike the primitive getters, so callers need a check before unboxing.
     */
    public Boolean getHideRelationShip() {
        return hideRelationShip;
    }

    public PersonalDataTab getPersonalDataTabSelf() {
        return personalDataTabSelf;
    }

    public PersonalDataTab getPersonalDataTabGuest() {
        return personalDataTabGuest;
    }

    public boolean invitationEntranceIsOpen() {
        return invitationEntranceOpen;
    }

    /**
     * Boxed: false by default, but null if the server sends null for the key.
     */
    public Boolean getIsUseOriginalBillHistory() {
        return useOriginalBillHistory;
    }

    public Boolean getIsUseConversationListUserInfoOpt() {
        return useConversationListUserInfoOpt;
    }

    public Boolean getIsLottieSafeMode() {
        return lottieSafeMode;
    }

    public boolean isOpenVoiceMessageFunction() {
        return openVoiceMessageFunction;
    }

    public int getOpenDeleteAtInfo() {
        return openDeleteAtInfo;
    }

    public boolean getCanScrollOutsize() {
        return canScrollOutsize;
    }

    public long getChatAppInnerViewRetentionTime() {
        return chatAppInnerViewRetentionTime;
    }

    public int getConversationSearchIdSwitch() {
        return conversationSearchIdSwitch;
    }

    public Integer getMaleVideoMaskFrequency() {
        return maleVideoMaskFrequency;
    }

    public Integer getFemaleVideoMaskFrequency() {
        return femaleVideoMaskFrequency;
    }

    public AppGirlLocalNoVolumeRespBean getFunChatVoiceDetection1() {
        return funChatVoiceDetection1;
    }

    /**
     * Null whenever the server leaves the key out, since the field has no default.
     */
    public Integer getRtcCheckFaceReportIntervals() {
        return rtcCheckFaceReportIntervals;
    }

    public boolean getCallingUploadOriginalInputImageSwitch() {
        return callingUploadOriginalInputImageSwitch;
    }

    public int getRtcVideoDowngrade() {
        return rtcVideoDowngrade;
    }

    public int getUseSweetCoolMask() {
        return useSweetCoolMask;
    }

    public int getOpenInviteWangCallAck() {
        return openInviteWangCallAck;
    }

    public Integer getOpenBeautyForMale() {
        return openBeautyForMale;
    }

    public int getVideoBeautySwitch() {
        return videoBeautySwitch;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getPostShareUrl() {
        return postShareUrl;
    }

    public String getPostShareLiteUrl() {
        return postShareLiteUrl;
    }

    public String getTopicShareUrl() {
        return topicShareUrl;
    }

    public String getTopicShareLiteUrl() {
        return topicShareLiteUrl;
    }

    public String getLanDomain() {
        return lanDomain;
    }

    public double getPlayUserAvatarEffectMemory() {
        return playUserAvatarEffectMemory;
    }

    public boolean isUploadRTCLog() {
        return uploadRTCLog;
    }

    public List<String> getImServerListV() {
        return imServerListV;
    }

    public List<String> getImServerListS() {
        return imServerListS;
    }

    public boolean getNeedSaveDbSls() {
        return needSaveDbSls;
    }

    public int getUrlFilterSwitch() {
        return urlFilterSwitch;
    }

    public int getIpRouterSwitch() {
        return ipRouterSwitch;
    }

    public boolean isHttpDns() {
        return httpDns;
    }

    public int getUrlDecodeNewApi() {
        return urlDecodeNewApi;
    }

    public String getPostAlbumUrl() {
        return postAlbumUrl;
    }

    public String getUserAlbumUrl() {
        return userAlbumUrl;
    }

    public String getCommonPrivateUrl() {
        return commonPrivateUrl;
    }

    public String getCommonPublicUrl() {
        return commonPublicUrl;
    }

    public String getChatMediaUrl() {
        return chatMediaUrl;
    }

    public String getUserMediaUrl() {
        return userMediaUrl;
    }

    public String getChatAlbumUrl() {
        return chatAlbumUrl;
    }

    public String getHwsjSpecialEffectsHost() {
        return hwsjSpecialEffectsHost;
    }

    public int getCharmLevelShowMin() {
        return charmLevelShowMin;
    }

    public int getWealthLevelShowMin() {
        return wealthLevelShowMin;
    }

    public double getRtcAvailableMemory() {
        return rtcAvailableMemory;
    }

    public int getClearCacheSize() {
        return clearCacheSize;
    }

    public String getCamera2BlackList() {
        return camera2BlackList;
    }

    public String getInitViews() {
        return initViews;
    }

    public AndroidAppIconInfoRespBean getAndroidAppIconInfoV2() {
        return androidAppIconInfoV2;
    }

    public ShareTypeBean getSharetype() {
        return sharetype;
    }

    public String getUseArRealAuthCountry() {
        return useArRealAuthCountry;
    }

    public int getPartyGiftAllUserOpen() {
        return partyGiftAllUserOpen;
    }

    /** The server's switch for the sweet-cool video mask. */
    public boolean isSupportSweetCoolMask() {
        // Only the value 1 counts as on: the default 0 gives false, 1 gives true, and any other
        // number, such as 2, gives false.
        return useSweetCoolMask == 1;
    }

    /** What the profile page shows for oneself or for others. */
    @Keep
    public static class PersonalDataTab {
        /**
         * Boxed with no default, so it is null when absent; Gson maps the key isShowPageUserAvatar
         * to this field exactly as named.
         */
        private Boolean isShowPageUserAvatar;
        /**
         * Both lists are null when absent and are returned as Gson built them.
         */
        private ArrayList<String> tagList;
        /** The profile rows shown, in order (emotion, language, height, weight, education, job). */
        private ArrayList<String> profileList;

        public ArrayList<String> getProfileList() {
            return profileList;
        }

        public Boolean getIsShowPageUserAvatar() {
            return isShowPageUserAvatar;
        }

        public ArrayList<String> getTagList() {
            return tagList;
        }
    }
}
