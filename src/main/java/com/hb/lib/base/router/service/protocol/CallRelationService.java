package com.hb.lib.base.router.service.protocol;

import androidx.annotation.Keep;

import com.hb.lib.base.router.service.RelationService;

/** The link actions of its module, answered by the @ProtocolImpl("CallRelationService") class. */
@Keep
public interface CallRelationService extends RelationService {
    /** Asks the server whether a call is waiting for this user (after start-up and log-in). */
    void requestHasCall();
}
