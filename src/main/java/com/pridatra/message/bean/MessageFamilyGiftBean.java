package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.bean.FamilyAccountBean;
import hb.message.expand.bean.MessageChatPayBean;
import hb.message.db.entity.HBMessageContentDO;
import java.util.List;

/** Content of a gift in the family chat message. */
@Keep
public class MessageFamilyGiftBean extends MessageChatPayBean {

    /** The gift sent (its uuid, picture, name, price, blind-box and pack marks). */
    @SerializedName("gift_info")
    private GiftInfo mGiftInfo;

    /** Who received the gift (the first is the one a tap on the row shows). */
    @SerializedName("receiver_info")
    private List<FamilyAccountBean> receiverInfoList;

    /** Where the gift came from (shown in the gift's detail). */
    @SerializedName("gift_source_desc")
    private String giftSourceDesc;

    /** The message that carries this gift (set by the row that shows it, not parsed). */
    private transient HBMessageContentDO messageContent;

    public GiftInfo getMGiftInfo() { return mGiftInfo; }

    public FamilyAccountBean firstReceiverInfo() {
        return receiverInfoList == null || receiverInfoList.isEmpty() ? null : receiverInfoList.get(0);
    }

    public FamilyAccountBean getMGiftReceiverInfo() { return firstReceiverInfo(); }

    public String getGiftSourceDesc() { return giftSourceDesc; }

    public boolean isBlindGift() { return mGiftInfo != null && mGiftInfo.isBlindGift(); }

    public int getIsPack() { return mGiftInfo == null ? 0 : mGiftInfo.getIsPack(); }

    public HBMessageContentDO getMessageContent() { return messageContent; }

    public void setMessageContent(HBMessageContentDO message) { this.messageContent = message; }

    /** The gift of a family gift message. */
    @Keep
    public static class GiftInfo {
        @SerializedName("gift_uuid")
        private long giftUuid;
        @SerializedName("gift_pic")
        private String giftPic;
        @SerializedName("gift_name")
        private String giftName;
        @SerializedName("price")
        private int price;
        /** 1: a blind-box gift (its detail is not shown). */
        @SerializedName("is_blind_gift")
        private int blindGift;
        /** 1: sent from the sender's pack. */
        @SerializedName("is_pack")
        private int isPack;

        public long getGiftUuid() { return giftUuid; }
        public String getGiftPic() { return giftPic; }
        public String getGiftName() { return giftName; }
        public int getPrice() { return price; }
        public boolean isBlindGift() { return blindGift == 1; }
        public int getIsPack() { return isPack; }
    }
}
