/*
 * One reward entry with an icon, a name and a boxed count; num stays null rather than 0 when it is
 * not supplied.
 */
package com.pridatra.chatroom.api.bean;

public class NewStarTaskReward {
    private String icon;
    private String name;
    private Integer num;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
