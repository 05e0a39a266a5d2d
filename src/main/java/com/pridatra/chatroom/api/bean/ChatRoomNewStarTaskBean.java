/*
 * Describes a task with a name, an icon, a list of rewards, an Integer status and an Integer tag,
 * plus a list of further tasks of the same type. The bean does no checks, so any field may be
 * null.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomNewStarTaskBean {
    private String taskName;
    private String icon;
    /**
     * The list holds ChatRoomNewStarTaskBean itself, so tasks can nest to any depth. Code that
     * walks it recursively must stop at null or empty lists, and a list that contains one of its
     * own ancestors would make such a walk loop forever.
     */
    private java.util.List<ChatRoomNewStarTaskBean> taskChains;
    private java.util.List<NewStarTaskReward> rewards;
    private Integer status;
    private Integer taskTag;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public java.util.List<ChatRoomNewStarTaskBean> getTaskChains() {
        return taskChains;
    }

    public void setTaskChains(java.util.List<ChatRoomNewStarTaskBean> taskChains) {
        this.taskChains = taskChains;
    }

    public java.util.List<NewStarTaskReward> getRewards() {
        return rewards;
    }

    public void setRewards(java.util.List<NewStarTaskReward> rewards) {
        this.rewards = rewards;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTaskTag() {
        return taskTag;
    }

    public void setTaskTag(Integer taskTag) {
        this.taskTag = taskTag;
    }
}
