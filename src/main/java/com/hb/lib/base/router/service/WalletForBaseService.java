/*
 * Lets the base reach the wallet module's recharges, VIP payment, merchant transfer, effect
 * preview and withdrawal screens through the class ProtocolFactory finds for this interface. Most
 * calls carry a callbackId string beside their JSON or ids; getPayMaxCallbackId hands one back,
 * and releaseDataForH5 takes no arguments.
 */
package com.hb.lib.base.router.service;

import android.content.Context;

import androidx.annotation.Keep;

import com.protocol.annotation.Protocol;

/** Wallet pages and payments for the web pages; answered by @ProtocolImpl("WalletForBaseService"). */
@Keep
@Protocol("WalletForBaseService")
public interface WalletForBaseService {
    void coinRechargeFromCommon(Context context, String rechargeJson, String callbackId);

    void coinRechargeFromMerchant(Context context, String rechargeJson, String callbackId);

    String getPayMaxCallbackId();

    void openCoinMerchantTransferPage(String callbackId);

    void payForVip(Context context, String rechargeJson, String callbackId);

    void releaseDataForH5();

    void showEffectPreview(Context context, String effectId, String callbackId);

    void showWithdrawDescDialog(Context context, String callbackId);

    void showWithdrawLinkEmailActivity(Context context, String withdrawalUuidJson, boolean isSkipAuth, String callbackId);

    void showWithdrawPasswordActivity(Context context, String withdrawalUuidJson, String email, String callbackId);

    void showWithdrawPasswordDialog(Context context, String withdrawalUuidJson, String email, String callbackId);
}
