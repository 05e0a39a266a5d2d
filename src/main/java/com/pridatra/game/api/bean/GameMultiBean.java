package com.pridatra.game.api.bean;

import androidx.annotation.Keep;

import com.pridatra.chatroom.api.bean.EntranceBean;

/** The data of a game list item: a hot game, or a room game entrance. */
@Keep
public class GameMultiBean {
    private GameHotBean hotBean;
    private EntranceBean entranceBean;

    public GameMultiBean(GameHotBean hotBean, EntranceBean entranceBean) {
        this.hotBean = hotBean;
        this.entranceBean = entranceBean;
    }

    public GameHotBean getHotBean() {
        return hotBean;
    }

    public EntranceBean getEntranceBean() {
        return entranceBean;
    }
}
