/*
 * Mutable holder for the logged-in account's fields, which AccountHelper writes to JSON with Gson
 * by field name and reads back; save hands this object to AccountHelper as the current account.
 */
package hb.common.bean;

/**
 * The logged-in account as the login answer gives it: uuid, login ticket, names, avatar and sex
 * type ("1" male, "2" female).
 */
public class AccountBaseBean {

    /** Stores this account as the current one (AccountHelper). */
    public void save() {
        // AccountHelper keeps this same object, so setter calls after save change the in-memory
        // account it returns but not the stored JSON until save runs again.
        hb.common.data.AccountHelper.saveAccount(this);
    }

    /**
     * Gson maps these field names to JSON keys, so renaming one leaves an account that is already
     * stored without that value on the next read.
     */
    private String accountUuid;
    private String ticketId;
    private String accountName;
    private String nickname;
    private String accountAvatar;
    private String sexType;
    private String accountType;
    private String uid;

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /** The nickname, else the account name. */
    public String getNickname() {
        // Falls back only on null: an empty nickname is returned as it is.
        return nickname != null ? nickname : accountName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAccountAvatar() {
        return accountAvatar;
    }

    public void setAccountAvatar(String accountAvatar) {
        this.accountAvatar = accountAvatar;
    }

    /**
     * Uses the accountAvatar field under a second name, so setAvatar and setAccountAvatar
     * overwrite each other.
     */
    public String getAvatar() {
        return accountAvatar;
    }

    public void setAvatar(String avatar) {
        this.accountAvatar = avatar;
    }

    public String getSexType() {
        return sexType;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
