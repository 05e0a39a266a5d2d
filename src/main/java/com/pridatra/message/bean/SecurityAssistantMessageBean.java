package com.pridatra.message.bean;

import androidx.annotation.Keep;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a security assistant message message. */
@Keep
public class SecurityAssistantMessageBean extends MessageChatPayBean {

    /** The buttons under the notice, each a label and the link it opens. */
    @com.google.gson.annotations.SerializedName("action_list")
    private java.util.List<Action> actions;

    /** The buttons as (label, link) pairs, in order. */
    public java.util.List<kotlin.Pair<String, String>> getActionList() {
        java.util.List<kotlin.Pair<String, String>> list = new java.util.ArrayList<>();
        if (actions != null) {
            for (Action action : actions) {
                list.add(new kotlin.Pair<>(action.text, action.url));
            }
        }
        return list;
    }

    @Keep
    public static class Action {
        @com.google.gson.annotations.SerializedName("text")
        String text;
        @com.google.gson.annotations.SerializedName("url")
        String url;
    }

}
