/*
 * Pairs a view-type int with a GameMultiBean. The is-checks compare that int with GameHotType
 * ordinals, so reordering that enum changes which stored types match.
 */
package com.pridatra.game.api.bean;

import androidx.annotation.Keep;

/**
 * One item of the game lists: its kind (GameHotType ordinal) and its data.
 */
@Keep
public class GameMultiCommonBean {
    private int type;
    private GameMultiBean multiBean;

    public GameMultiCommonBean(int type, GameMultiBean multiBean) {
        this.type = type;
        this.multiBean = multiBean;
    }

    public int getType() {
        return type;
    }

    public GameMultiBean getMultiBean() {
        return multiBean;
    }

    /**
     * For example, type 0 makes isHot true and the other two false. A type outside 0..2 makes all
     * three false.
     */
    public boolean isHot() {
        return type == GameHotType.GAME_HOT_HOT.ordinal();
    }

    public boolean isRecommend() {
        return type == GameHotType.GAME_HOT_COMMEND.ordinal();
    }

    public boolean isBanner() {
        return type == GameHotType.GAME_HOT_BANNER.ordinal();
    }
}
