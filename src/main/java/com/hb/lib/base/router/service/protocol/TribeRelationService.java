package com.hb.lib.base.router.service.protocol;

import androidx.annotation.Keep;

import com.hb.lib.base.router.service.RelationService;

/** The link actions of its module, answered by the @ProtocolImpl("TribeRelationService") class. */
@Keep
public interface TribeRelationService extends RelationService {
}
