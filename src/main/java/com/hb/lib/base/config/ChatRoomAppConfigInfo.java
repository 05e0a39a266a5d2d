/*
 * Holds the chat room switches and timings read from the same configs JSON as the app
 * configuration. AppConfigHelper.parse replaces the shared static instance each time it parses a
 * configuration, and uses a default instance when the JSON is empty or does not parse. Code that
 * calls getAppConfig directly gets the defaults until AppConfigHelper has loaded;
 * AppConfigHelper.getChatRoomAppConfigInfo loads first.
 */
package com.hb.lib.base.config;

import androidx.annotation.Keep;

/**
 * The chat room part of the app configuration (same server configs, read by Gson).
 */
@Keep
public class ChatRoomAppConfigInfo {
    /** The configuration in force; replaced when a new one is saved (AppConfigHelper). */
    public static ChatRoomAppConfigInfo appConfig = new ChatRoomAppConfigInfo();

    /**
     * Returns whichever instance the last parse stored, so a reader holding the old one keeps the
     * old values.
     */
    public static ChatRoomAppConfigInfo getAppConfig() {
        return appConfig;
    }

    /**
     * Gson fills the instance fields below; it skips the static appConfig by default, so that
     * field never comes from the JSON.
     */
    private long chatPartyNewStarTaskInterval = 1;
    private long chatPartyRecommendIntervalTime = 0L;
    /**
     * Null when the server leaves it out.
     */
    private RecommendPop chatPartyRecommendPop;
    private int backgroundMusicVolume = 50;
    private int chatPartyInPartyHeartIntervalSec = 0;
    private int chatRoomTypeDiffSwitch = 0;
    private int comboGiftFloatShowTime = 3000;
    private int normalGiftFloatShowTime = 3000;
    private int floatGiftSwitch = 1;
    private int mikeInteractGuideUpTime = 10;

    public long getChatPartyNewStarTaskInterval() {
        return chatPartyNewStarTaskInterval;
    }

    public long getChatPartyRecommendIntervalTime() {
        return chatPartyRecommendIntervalTime;
    }

    public RecommendPop getChatPartyRecommendPop() {
        return chatPartyRecommendPop;
    }

    public int getBackgroundMusicVolume() {
        return backgroundMusicVolume;
    }

    public int getChatPartyInPartyHeartIntervalSec() {
        return chatPartyInPartyHeartIntervalSec;
    }

    public int getChatRoomTypeDiffSwitch() {
        return chatRoomTypeDiffSwitch;
    }

    public int getComboGiftFloatShowTime() {
        return comboGiftFloatShowTime;
    }

    public int getNormalGiftFloatShowTime() {
        return normalGiftFloatShowTime;
    }

    public int getFloatGiftSwitch() {
        return floatGiftSwitch;
    }

    public int getMikeInteractGuideUpTime() {
        return mikeInteractGuideUpTime;
    }

    /** How often the party recommendation pops up. */
    @Keep
    public static class RecommendPop {
        /**
         * The three counts are boxed with no defaults, so each is null when its key is absent.
         */
        private Integer popNum;
        private Integer closeNum;
        private Integer stayIntervalSec;

        public Integer getPopNum() {
            return popNum;
        }

        public Integer getCloseNum() {
            return closeNum;
        }

        public Integer getStayIntervalSec() {
            return stayIntervalSec;
        }
    }
}
