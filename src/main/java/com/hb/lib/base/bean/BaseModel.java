package com.hb.lib.base.bean;

import hb.utils.kvcache.KVCacheUtils;

/** Settings the user agreed to once for the whole app (kept across starts). */
public final class BaseModel {

    private static final String KEY_AGREE_PHONE_NETWORK = "BASE_AGREE_PHONE_NETWORK";
    private static final BaseModel INSTANCE = new BaseModel();

    public static BaseModel getInstance() {
        return INSTANCE;
    }

    /** Whether the user allowed calls over mobile data (asked before the first call off Wi-Fi). */
    public boolean isAgreePhoneNetwork() {
        return KVCacheUtils.getBoolean(KEY_AGREE_PHONE_NETWORK, false);
    }

    public void setAgreePhoneNetwork(boolean agree) {
        KVCacheUtils.putBoolean(KEY_AGREE_PHONE_NETWORK, agree);
    }
}
