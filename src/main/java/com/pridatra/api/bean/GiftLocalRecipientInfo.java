package com.pridatra.api.bean;

import androidx.annotation.Keep;

/**
 * One receiver of a gift the user sent in a room (GiftBean.localRecipientInfoList): who, whether the
 * gift builds a relationship with them, their avatar and the picture of the gift's float line.
 */
@Keep
public class GiftLocalRecipientInfo {
    private String uuid;
    private String nickname;
    private boolean buildRelationship;
    private String receiverUserAvatar;
    private String sendGiftFloatingPic;

    public GiftLocalRecipientInfo(String uuid, String nickname, boolean buildRelationship,
                                  String receiverUserAvatar, String sendGiftFloatingPic) {
        this.uuid = uuid;
        this.nickname = nickname;
        this.buildRelationship = buildRelationship;
        this.receiverUserAvatar = receiverUserAvatar;
        this.sendGiftFloatingPic = sendGiftFloatingPic;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isBuildRelationship() {
        return buildRelationship;
    }

    public String getReceiverUserAvatar() {
        return receiverUserAvatar;
    }

    public String getSendGiftFloatingPic() {
        return sendGiftFloatingPic;
    }
}
