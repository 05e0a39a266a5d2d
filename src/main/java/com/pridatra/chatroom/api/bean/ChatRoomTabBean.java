/*
 * Describes a tab by type, name, icon, count and an untyped extra, and exposes the same fields
 * under party-tab names. It is Parcelable so a tab can be passed between components. The parcel
 * carries type, name, icon and count, but extra is never written, so a rebuilt tab always has a
 * null extra.
 */
package com.pridatra.chatroom.api.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomTabBean implements Parcelable {
    private int type;
    private String name;
    private String icon;
    private int count;
    private Object extra;

    public ChatRoomTabBean() {
    }

    public ChatRoomTabBean(int type, String name, String icon, int count, Object extra) {
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.count = count;
        this.extra = extra;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    // The party tab reads the same values under these names: type is the tab id, icon the tab
    // list's source url, count the tab icon resource and extra the tab background.

    public int getTabId() {
        return type;
    }

    public String getTabName() {
        return name;
    }

    public String getTabListSourceUrl() {
        return icon;
    }

    public int getTabIcon() {
        return count;
    }

    /**
     * Casts extra only after the instanceof test, so a null or non-Drawable extra yields null
     * instead of a ClassCastException.
     */
    public Drawable getTabBackground() {
        return extra instanceof Drawable ? (Drawable) extra : null;
    }

    // A tab is handed to its page as a Parcelable; the background drawable stays behind.

    protected ChatRoomTabBean(Parcel in) {
        // Reads must follow writeToParcel's order exactly (int, string, string, int); changing one
        // side without the other would shift every later value.
        type = in.readInt();
        name = in.readString();
        icon = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        // Returning 0 marks that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable framework finds this field by the name CREATOR and uses it to rebuild tabs
     * and arrays of them.
     */
    public static final Creator<ChatRoomTabBean> CREATOR = new Creator<ChatRoomTabBean>() {
        @Override
        public ChatRoomTabBean createFromParcel(Parcel in) {
            return new ChatRoomTabBean(in);
        }

        @Override
        public ChatRoomTabBean[] newArray(int size) {
            return new ChatRoomTabBean[size];
        }
    };
}
