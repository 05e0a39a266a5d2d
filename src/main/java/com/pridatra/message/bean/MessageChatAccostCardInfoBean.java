/*
 * Holds a profile card carried in a pay message: age, gender, height, city, job, introduction,
 * photos, a real-person flag and a voice URL. doExtra parses these fields from the JSON in
 * getContent(), but only while gender is still null, so a card is parsed once and values already
 * set are not overwritten. getUserDescData builds a spannable line from gender, age, city, height
 * and job the first time it is read. It caches that line in the transient mUserDescData, which
 * setMUserDescData can replace or clear.
 */
package com.pridatra.message.bean;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import cn.taqu.lib.okhttp.model.IResponseInfo;

import com.hb.base.R;

import hb.common.data.AccountHelper;
import hb.message.expand.bean.MessageChatPayBean;
import hb.utils.SizeUtils;
import hb.utils.SpanUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageChatAccostCardInfoBean extends MessageChatPayBean {


    /**
     * Filled with optInt, so a missing key gives 0, which the description treats as no age.
     */
    @Nullable
    private Integer age;

    /**
     * Stored as the string form of the JSON int. It also guards initUserData: once gender is
     * non-null, parsing is skipped.
     */
    @Nullable
    private String gender;

    /**
     * A value of 0, which is also what a missing key gives, leaves height out of the description.
     */
    @Nullable
    private Integer height;

    @Nullable
    private String introduction;

    @Nullable
    private String job;

    /**
     * Filled from the JSON key city.
     */
    @Nullable
    private String address;

    /**
     * initUserData does not fill this field; it changes only through setNickName.
     */
    @Nullable
    private String nickName;

    /**
     * Built from the photoUrls JSON array; it stays null when that key is absent or is not an
     * array.
     */
    @Nullable
    private ArrayList<String> photoUrls;

    @Nullable
    private Boolean isRealPerson;

    @Nullable
    private String voiceIntroductionUrl;

    /**
     * Being transient keeps the built text out of serialization. Null means the text is not built
     * yet, which getUserDescData uses to build it lazily.
     */
    @Nullable
    private transient SpannableStringBuilder mUserDescData;

    @Nullable
    private Boolean messageTipDone = false;

    @Override
    public void doExtra(@Nullable IResponseInfo info) {
        // Fills the profile fields from the content JSON; the IResponseInfo argument is not used.
        this.initUserData();
    }

    private final void initUserData() {
        // Runs only when gender is unset and there is content. A successful parse always sets
        // gender, so a second call does nothing.
        if (this.gender == null && !TextUtils.isEmpty(this.getContent())) {
            try {
                JSONObject object = new JSONObject(this.getContent());
                JSONArray array = object.optJSONArray("photoUrls");
                if (array != null) {
                    // A fresh list replaces any previous one before the loop.
                    this.photoUrls = new ArrayList<>();
                    int i = 0;

                    for (int length = array.length(); i < length; ++i) {
                        ArrayList<String> urls = this.photoUrls;
                        if (urls != null) {
                            // If getString throws, the catch below ends parsing with gender still
                            // null. The partly filled list stays, and a later call parses again.
                            urls.add(array.getString(i));
                        }
                    }
                }

                // optInt gives 0 for a missing or non-numeric gender, so gender becomes "0" and
                // parsing is not retried.
                this.gender = String.valueOf(object.optInt("gender"));
                this.address = object.optString("city");
                // optBoolean returns false for a missing key, so isRealPerson is non-null after a
                // parse that gets this far.
                this.isRealPerson = object.optBoolean("isRealPerson");
                this.voiceIntroductionUrl = object.optString("voiceIntroductionUrl");
                this.job = object.optString("job");
                this.age = object.optInt("age");
                this.introduction = object.optString("introduction");
                this.height = object.optInt("height");
            } catch (Exception e) {
                // A parse error is only logged; fields set before it keep their values.
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the description: gender image, age, city, height with cm, and job, each followed by a
     * 2dp space, with a '|' between present text items. Example: female, age 25, empty city,
     * height 165 and a job set gives Z0, "25", "|", "165cm", "|", then the job.
     */
    private final void generateSpanData() {
        SpanUtils utils = new SpanUtils();
        // AccountHelper decides male or female from the gender string. Any other value adds no
        // image and no space.
        if (AccountHelper.isMale(this.gender)) {
            utils.appendImage(R.drawable.K0, 2);
            utils.appendSpace(SizeUtils.dpToPx(2.0F));
        } else if (AccountHelper.isFemale(this.gender)) {
            utils.appendImage(R.drawable.Z0, 2);
            utils.appendSpace(SizeUtils.dpToPx(2.0F));
        }

        Integer ageValue = this.age;
        // A null or non-positive age is left out.
        boolean hasAge = ageValue != null ? ageValue > 0 : false;
        if (hasAge) {
            utils.append(String.valueOf(this.age));
            utils.appendSpace(SizeUtils.dpToPx(2.0F));
        }

        // hasItem records whether any text item was appended, so a '|' goes only between items;
        // the gender image does not count.
        boolean hasItem = hasAge;
        if (!TextUtils.isEmpty(this.address)) {
            if (hasItem) {
                utils.append("|");
            }
            hasItem = true;
            String addressValue = this.address;
            if (addressValue == null) {
                addressValue = "";
            }

            utils.append(addressValue);
            utils.appendSpace(SizeUtils.dpToPx(2.0F));
        }

        Integer heightValue = this.height;
        // A null height counts as 0 and is left out.
        if ((heightValue != null ? heightValue : 0) != 0) {
            if (hasItem) {
                utils.append("|");
                utils.appendSpace(SizeUtils.dpToPx(2.0F));
            }
            hasItem = true;
            utils.append(String.valueOf(this.height));
            utils.append("cm");
            utils.appendSpace(SizeUtils.dpToPx(2.0F));
        }

        if (!TextUtils.isEmpty(this.job)) {
            if (hasItem) {
                utils.append("|");
                utils.appendSpace(SizeUtils.dpToPx(2.0F));
            }
            String jobValue = this.job;
            if (jobValue == null) {
                jobValue = "";
            }

            utils.append(jobValue);
        }

        // Stores the result so later getUserDescData calls reuse it.
        this.mUserDescData = utils.create();
    }

    @Nullable
    public final Integer getAge() {
        return this.age;
    }

    @Nullable
    public final String getGender() {
        return this.gender;
    }

    @Nullable
    public final Integer getHeight() {
        return this.height;
    }

    @Nullable
    public final String getIntroduction() {
        return this.introduction;
    }

    @Nullable
    public final String getJob() {
        return this.job;
    }

    @Nullable
    public final SpannableStringBuilder getMUserDescData() {
        return this.mUserDescData;
    }

    @Nullable
    public final Boolean getMessageTipDone() {
        return this.messageTipDone;
    }

    @Nullable
    public final String getNickName() {
        return this.nickName;
    }

    @Nullable
    public final ArrayList<String> getPhotoUrls() {
        return this.photoUrls;
    }

    @Nullable
    public final SpannableStringBuilder getUserDescData() {
        // Built lazily on first read. After a field changes, the cached text stays stale until
        // setMUserDescData(null) clears it.
        if (this.mUserDescData == null) {
            this.generateSpanData();
        }

        return this.mUserDescData;
    }

    @Nullable
    public final String getVoiceIntroductionUrl() {
        return this.voiceIntroductionUrl;
    }

    @Nullable
    public final Boolean isRealPerson() {
        return this.isRealPerson;
    }

    public final void setAge(@Nullable Integer age) {
        this.age = age;
    }

    public final void setGender(@Nullable String gender) {
        this.gender = gender;
    }

    public final void setHeight(@Nullable Integer height) {
        this.height = height;
    }

    public final void setIntroduction(@Nullable String introduction) {
        this.introduction = introduction;
    }

    public final void setJob(@Nullable String job) {
        this.job = job;
    }

    /**
     * Setting null makes getUserDescData rebuild the text from the current fields.
     */
    public final void setMUserDescData(@Nullable SpannableStringBuilder mUserDescData) {
        this.mUserDescData = mUserDescData;
    }

    public final void setMessageTipDone(@Nullable Boolean messageTipDone) {
        this.messageTipDone = messageTipDone;
    }

    public final void setNickName(@Nullable String nickName) {
        this.nickName = nickName;
    }

    public final void setPhotoUrls(@Nullable ArrayList<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public final void setRealPerson(@Nullable Boolean isRealPerson) {
        this.isRealPerson = isRealPerson;
    }

    public final void setVoiceIntroductionUrl(@Nullable String voiceIntroductionUrl) {
        this.voiceIntroductionUrl = voiceIntroductionUrl;
    }
}
