/*
 * Holds one sticker entry and lets it cross a Parcel: writeToParcel writes the fields, the
 * protected constructor reads them back, and CREATOR rebuilds single entries and arrays. Only used
 * and loading change after construction; the public constructor leaves loading false.
 */
package com.pridatra.call.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sticker (face mask effect) of the sticker list: effect id, name, icon (a drawable
 * resource), its resource address (null for the bundled ones), whether it is the one in use and
 * whether it is loading.
 */
public class CallStickerInfoBean implements Parcelable {
    private final String effectId;
    private final String effectName;
    private final int logoUrl;
    /**
     * Has no getter; it only travels through the Parcel.
     */
    private final String resourceUrl;
    private boolean used;
    private boolean loading;

    public CallStickerInfoBean(String effectId, String effectName, int logoUrl, String resourceUrl, boolean used) {
        this.effectId = effectId;
        this.effectName = effectName;
        this.logoUrl = logoUrl;
        this.resourceUrl = resourceUrl;
        this.used = used;
    }

    protected CallStickerInfoBean(Parcel in) {
        effectId = in.readString();
        effectName = in.readString();
        logoUrl = in.readInt();
        resourceUrl = in.readString();
        used = in.readByte() != 0;
        loading = in.readByte() != 0;
    }

    public String getEffectId() {
        return effectId;
    }

    public String getEffectName() {
        return effectName;
    }

    public int getLogoUrl() {
        return logoUrl;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is string, string, int, string, byte, byte, and it must match the
        // Parcel constructor read for read, or later fields are misread.
        dest.writeString(effectId);
        dest.writeString(effectName);
        dest.writeInt(logoUrl);
        dest.writeString(resourceUrl);
        // Each flag takes one byte, 1 for true and 0 for false; the reader takes any nonzero byte
        // as true.
        dest.writeByte((byte) (used ? 1 : 0));
        dest.writeByte((byte) (loading ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special contents flag is set.
        return 0;
    }

    public static final Creator<CallStickerInfoBean> CREATOR = new Creator<CallStickerInfoBean>() {
        @Override
        public CallStickerInfoBean createFromParcel(Parcel in) {
            return new CallStickerInfoBean(in);
        }

        @Override
        public CallStickerInfoBean[] newArray(int size) {
            // The slots start null; callers fill them.
            return new CallStickerInfoBean[size];
        }
    };
}
