/*
 * Plain holder of one account's profile fields, with a getter and setter for each field and no
 * other logic.
 */
package hb.message.db.entity;

/**
 * The cached profile of an IM account (the other side of a conversation): what the conversation
 * list and the chat page show for it. updateTime is when the row was last written.
 */
public class HBAccountInfoDO {

    /**
     * accountUuid, nickName, avatar and the two bubble paths start as empty strings. Their getters
     * return non-null unless a setter was given null.
     */
    private String accountUuid = "";
    private String nickName = "";
    private String avatar = "";
    /**
     * These fields start as null, age as 0 and realPerson as false.
     */
    private String sexType;
    private int age;
    private String nationalFlag;
    private String countryName;
    private String wealthLevel;
    private String wealthLevelIcon;
    private boolean realPerson;
    private long updateTime;
    /** The chat bubble pictures of this user and of the signed-in user in their chat. */
    private String chatUserBubblePath = "";
    private String loginUserBubblePath = "";

    public String getAccountUuid() { return accountUuid; }
    public void setAccountUuid(String accountUuid) { this.accountUuid = accountUuid; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getSexType() { return sexType; }
    public void setSexType(String sexType) { this.sexType = sexType; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public String getNationalFlag() { return nationalFlag; }
    public void setNationalFlag(String nationalFlag) { this.nationalFlag = nationalFlag; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public String getWealthLevel() { return wealthLevel; }
    public void setWealthLevel(String wealthLevel) { this.wealthLevel = wealthLevel; }
    public String getWealthLevelIcon() { return wealthLevelIcon; }
    public void setWealthLevelIcon(String wealthLevelIcon) { this.wealthLevelIcon = wealthLevelIcon; }
    /**
     * isRealPerson and getRealPerson both return the same field.
     */
    public boolean isRealPerson() { return realPerson; }
    public boolean getRealPerson() { return realPerson; }
    public void setRealPerson(boolean realPerson) { this.realPerson = realPerson; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public String getChatUserBubblePath() { return chatUserBubblePath; }
    public void setChatUserBubblePath(String chatUserBubblePath) { this.chatUserBubblePath = chatUserBubblePath; }
    public String getLoginUserBubblePath() { return loginUserBubblePath; }
    public void setLoginUserBubblePath(String loginUserBubblePath) { this.loginUserBubblePath = loginUserBubblePath; }
}
