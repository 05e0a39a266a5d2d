package hb.message.db.entity;

import com.google.gson.annotations.SerializedName;

import hb.message.bean.FamilyAccountBean;
import hb.message.bean.OfficialGroupAccountBean;

/** The parsed msg_content of a message; the beans of each content type extend it. */
public class HBMessageContentBeanDO {

    @SerializedName("official_group_account")
    private OfficialGroupAccountBean officialGroupAccountBean;

    @SerializedName("family_account")
    private FamilyAccountBean familyAccountBean;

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
