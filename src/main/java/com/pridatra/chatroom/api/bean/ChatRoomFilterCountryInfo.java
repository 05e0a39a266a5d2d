package com.pridatra.chatroom.api.bean;

/** A country the party hall's lists can be filtered by: its ISO code, English name and flag. */
public class ChatRoomFilterCountryInfo {
    private String iso2;
    private String nameEn;
    private String pic;

    public ChatRoomFilterCountryInfo() {
    }

    public ChatRoomFilterCountryInfo(String iso2, String nameEn, String pic) {
        this.iso2 = iso2;
        this.nameEn = nameEn;
        this.pic = pic;
    }

    public String getIso2() {
        return iso2;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getPic() {
        return pic;
    }
}
