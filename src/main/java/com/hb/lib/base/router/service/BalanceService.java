package com.hb.lib.base.router.service;

import androidx.annotation.Keep;

import com.hb.lib.base.intf.OnRechargeListener;
import com.hb.lib.base.router.service.config.BalanceConfigBean;
import com.protocol.annotation.Protocol;

/** The recharge (pay) dialog; answered by @ProtocolImpl("BalanceService"). */
@Keep
@Protocol("BalanceService")
public interface BalanceService {
    void showPayDialog(BalanceConfigBean bean);

    /** onDismiss runs when the dialog closes. */
    void showPayDialog(BalanceConfigBean bean, Runnable onDismiss);

    /** The listener hears how the recharge ended. */
    void showPayDialog(BalanceConfigBean bean, OnRechargeListener listener);

    /** Opens the recharge page (web pay button). */
    void onPay();
}
