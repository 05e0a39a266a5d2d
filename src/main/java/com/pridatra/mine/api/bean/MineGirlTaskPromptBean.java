package com.pridatra.mine.api.bean;

import androidx.annotation.Keep;

/**
 * The female account's task tip of the messages tab (MinePinsRepository.getGirlTaskPrompt).
 * changeId is set to the time each tip arrived, so a tip equal to the last one still counts as new.
 */
@Keep
public class MineGirlTaskPromptBean {

    private long changeId;

    public long getChangeId() {
        return changeId;
    }

    public void setChangeId(long changeId) {
        this.changeId = changeId;
    }
}
