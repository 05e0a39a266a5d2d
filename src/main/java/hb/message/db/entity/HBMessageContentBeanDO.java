package hb.message.db.entity;

import com.google.gson.annotations.SerializedName;

import hb.message.bean.FamilyAccountBean;
import hb.message.bean.OfficialGroupAccountBean;

/** The parsed msg_content of a message (its text and description); the beans of each content type extend it. */
public class HBMessageContentBeanDO {

    @SerializedName("official_group_account")
    private OfficialGroupAccountBean officialGroupAccountBean;

    @SerializedName("family_account")
    private FamilyAccountBean familyAccountBean;

    @SerializedName("content")
    private String content;

    @SerializedName("describe")
    private String describe;

    /** The sender's account fields a group message carries (uuid, name, avatar, role, JSON). */
    @SerializedName("account_info")
    private String accountInfo;

    public void setAccountInfo(String accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The send request's extra and img JSON, kept on a message the server refused (resend). */
    @SerializedName("extra_json")
    private String extraJson;

    @SerializedName("img_json")
    private String imgJson;

    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    @SerializedName("at_someone")
    private String atSomeoneJson;

    public String getAtSomeoneJson() {
        return atSomeoneJson;
    }

    public void setAtSomeoneJson(String atSomeoneJson) {
        this.atSomeoneJson = atSomeoneJson;
    }

    public String getImgJson() {
        return imgJson;
    }

    public void setImgJson(String imgJson) {
        this.imgJson = imgJson;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public OfficialGroupAccountBean getOfficialGroupAccountBean() {
        return officialGroupAccountBean;
    }

    public void setOfficialGroupAccountBean(OfficialGroupAccountBean bean) {
        this.officialGroupAccountBean = bean;
    }

    public FamilyAccountBean getFamilyAccountBean() {
        return familyAccountBean;
    }

    public void setFamilyAccountBean(FamilyAccountBean bean) {
        this.familyAccountBean = bean;
    }
}
