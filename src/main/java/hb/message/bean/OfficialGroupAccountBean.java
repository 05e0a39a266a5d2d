/*
 * A data holder for an account in an official group, kept from code shrinking so reflective
 * mapping by field name still works. The JSON key account_name fills officialAccountName, not
 * accountName, so both names can be held side by side. getUserUuidCompat picks one of the two uuid
 * fields for callers that need a single id.
 */
package hb.message.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import hb.utils.StringUtils;

@Keep
public class OfficialGroupAccountBean {
    private String accountName;
    private int authStatus;
    private String avatar;
    private int memberRole;
    @SerializedName("account_name")
    private String officialAccountName;
    private String userUuid;
    private String uuid;

    public String getAccountName() {
        return accountName;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getMemberRole() {
        return memberRole;
    }

    public String getOfficialAccountName() {
        return officialAccountName;
    }

    public String getUserUuid() {
        return userUuid;
    }

    /**
     * Returns userUuid when StringUtils.isNotEmpty accepts it, and otherwise falls back to uuid;
     * for example, userUuid "" with uuid "a1" yields "a1".
     */
    public String getUserUuidCompat() {
        if (StringUtils.isNotEmpty(userUuid)) {
            return userUuid;
        }
        return uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMemberRole(int memberRole) {
        this.memberRole = memberRole;
    }

    public void setOfficialAccountName(String officialAccountName) {
        this.officialAccountName = officialAccountName;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Lists all seven fields, quoting the String values in single quotes and leaving the ints
     * bare.
     */
    @Override
    public String toString() {
        return "OfficialGroupAccountBean{uuid='" + uuid + "', userUuid='" + userUuid + "', accountName='" + accountName + "', avatar='" + avatar + "', memberRole=" + memberRole + ", authStatus=" + authStatus + ", officialAccountName='" + officialAccountName + "'}";
    }
}
