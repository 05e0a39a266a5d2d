/*
 * A data holder for a family member's account as shown in messages: name, avatar, avatar frame,
 * gender, rank, talent and chat bubble pictures, filled reflectively by Gson. @Keep stops code
 * shrinking from removing or renaming these fields, which Gson matches by name. Two JSON keys
 * differ from their field names through @SerializedName, and the others map by field name. Besides
 * plain accessors, three checks turn int flags into booleans for the view code.
 */
package hb.message.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FamilyAccountBean {
    /**
     * Filled from the JSON key account_name, so renaming this field does not change parsing but
     * changing the key would.
     */
    @SerializedName("account_name")
    private String accountName;
    private String avatar;
    private String avatarFrameDiyText;
    private String avatarFrameEffectsId;
    private String avatarFrameIcon;
    /**
     * Gender comes from the JSON key sex_type and stays 0, the int default, when the key is
     * absent.
     */
    @SerializedName("sex_type")
    private int gender;
    private int isDiyAvatarFrame;
    private int isTalent;
    private String leftMsgBubblePicture;
    private int memberRole;
    private int rankIndex;
    private int rankType;
    private String rightMsgBubblePicture;
    /**
     * Nested JSON object parsed into its own bean, and null when the key is missing.
     */
    private FamilyTribeTalentStarBean talentStar;
    private String uuid;

    public FamilyAccountBean() {
    }

    public String getAccountName() {
        return this.accountName;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getAvatarFrameDiyText() {
        return this.avatarFrameDiyText;
    }

    public String getAvatarFrameEffectsId() {
        return this.avatarFrameEffectsId;
    }

    public String getAvatarFrameIcon() {
        return this.avatarFrameIcon;
    }

    public int getGender() {
        return this.gender;
    }

    public int getIsDiyAvatarFrame() {
        return this.isDiyAvatarFrame;
    }

    public int getIsTalent() {
        return this.isTalent;
    }

    public String getLeftMsgBubblePicture() {
        return this.leftMsgBubblePicture;
    }

    public int getMemberRole() {
        return this.memberRole;
    }

    public int getRankIndex() {
        return this.rankIndex;
    }

    public int getRankType() {
        return this.rankType;
    }

    public String getRightMsgBubblePicture() {
        return this.rightMsgBubblePicture;
    }

    public FamilyTribeTalentStarBean getTalentStar() {
        return this.talentStar;
    }

    public String getUuid() {
        return this.uuid;
    }

    /**
     * True only for a positive index: rankIndex 3 gives true, while 0 (also the value when the key
     * is absent) or any negative gives false.
     */
    public boolean isShowRank() {
        return this.rankIndex > 0;
    }

    /**
     * Only the exact value 1 counts, so 0, 2 or -1 all give false.
     */
    public boolean isShowTalent() {
        return this.isTalent == 1;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFrameDiyText(String avatarFrameDiyText) {
        this.avatarFrameDiyText = avatarFrameDiyText;
    }

    public void setAvatarFrameEffectsId(String avatarFrameEffectsId) {
        this.avatarFrameEffectsId = avatarFrameEffectsId;
    }

    public void setAvatarFrameIcon(String avatarFrameIcon) {
        this.avatarFrameIcon = avatarFrameIcon;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsDiyAvatarFrame(int isDiyAvatarFrame) {
        this.isDiyAvatarFrame = isDiyAvatarFrame;
    }

    public void setIsTalent(int isTalent) {
        this.isTalent = isTalent;
    }

    public void setLeftMsgBubblePicture(String leftMsgBubblePicture) {
        this.leftMsgBubblePicture = leftMsgBubblePicture;
    }

    public void setMemberRole(int memberRole) {
        this.memberRole = memberRole;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setRightMsgBubblePicture(String rightMsgBubblePicture) {
        this.rightMsgBubblePicture = rightMsgBubblePicture;
    }

    public void setTalentStar(FamilyTribeTalentStarBean talentStar) {
        this.talentStar = talentStar;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Same rule as isShowTalent applied to isDiyAvatarFrame: true only when it is 1.
     */
    public boolean supportDiyAvatarFrame() {
        return isDiyAvatarFrame == 1;
    }
}
