package com.hb.lib.base.protocol;

import androidx.annotation.Keep;

import com.protocol.annotation.Protocol;

/** Wallet dialogs for the web pages; answered by @ProtocolImpl("WalletProtocolService"). */
@Keep
@Protocol("WalletProtocolService")
public interface WalletProtocolService {
    void showRechargeSuccessDialog(String data);
}
