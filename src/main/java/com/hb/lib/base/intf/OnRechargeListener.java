package com.hb.lib.base.intf;

/** How a recharge from the pay dialog ended. */
public interface OnRechargeListener {
    void onRechargeSuccess();

    void onRechargeFailed();

    void onRechargeCancel();

    /** The wallet refused the recharge (walletLimitType says why). */
    void onLimited(int walletLimitType);
}
