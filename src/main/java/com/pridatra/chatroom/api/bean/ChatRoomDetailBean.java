package com.pridatra.chatroom.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * The room detail answer (getPartyDetail): the room's info, the user's tribe card and the room's
 * members (owner and admins) shown in the detail panel. It travels to the panel in its arguments
 * as a Parcelable, written as its JSON.
 */
public class ChatRoomDetailBean implements Parcelable {
    private ChatRoomInfoBean partyInfoData;
    private ChatRoomUserInfoCardTribeInfoBean tribeData;
    private List<ChatRoomMemberBean> partyMemberData;
    private ChatRoomHostDataBean hostData;

    /** The host's figures, filled in for the host (not part of the detail answer). */
    public ChatRoomHostDataBean getHostData() {
        return hostData;
    }

    public void setHostData(ChatRoomHostDataBean hostData) {
        this.hostData = hostData;
    }

    public ChatRoomInfoBean getPartyInfoData() {
        return partyInfoData;
    }

    public void setPartyInfoData(ChatRoomInfoBean partyInfoData) {
        this.partyInfoData = partyInfoData;
    }

    public ChatRoomUserInfoCardTribeInfoBean getTribeData() {
        return tribeData;
    }

    public void setTribeData(ChatRoomUserInfoCardTribeInfoBean tribeData) {
        this.tribeData = tribeData;
    }

    public List<ChatRoomMemberBean> getPartyMemberData() {
        return partyMemberData;
    }

    public void setPartyMemberData(List<ChatRoomMemberBean> partyMemberData) {
        this.partyMemberData = partyMemberData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ChatRoomDetailBean> CREATOR = new Creator<ChatRoomDetailBean>() {
        @Override
        public ChatRoomDetailBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ChatRoomDetailBean.class);
        }

        @Override
        public ChatRoomDetailBean[] newArray(int size) {
            return new ChatRoomDetailBean[size];
        }
    };
}
