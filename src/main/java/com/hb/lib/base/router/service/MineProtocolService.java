/*
 * Lets other modules reach the mine module: registering its IM event handling, asking for an app
 * update, opening the review, real cert, audio recording, personal page and appeal screens, and
 * handling a RiskContentBean. ProtocolFactory supplies the answering class when the call is made.
 */
package com.hb.lib.base.router.service;

import android.content.Context;

import androidx.annotation.Keep;

import com.hb.lib.base.bean.RiskContentBean;
import com.protocol.annotation.Protocol;

/** What the mine module does for the others; answered by @ProtocolImpl("MineProtocolService"). */
@Keep
@Protocol("MineProtocolService")
public interface MineProtocolService {
    void registerMineImEvent();

    void requestUpdateApp();

    void launchReviewFromH5();

    void launchRealCertActivity(Context context, String methodName);

    void launchRecordAudioActivity(Context context, String methodName);

    void launchPersonalPageActivity(String uuid, int source);

    void startUserAppealActivity(Context context, String id);

    void startUserAppealResultActivity(Context context, int state);

    void handleRiskContentTips(RiskContentBean bean);
}
