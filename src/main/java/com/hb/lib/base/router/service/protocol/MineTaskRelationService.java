package com.hb.lib.base.router.service.protocol;

import androidx.annotation.Keep;

import com.hb.lib.base.router.service.RelationService;

/** The link actions of its module, answered by the @ProtocolImpl("MineTaskRelationService") class. */
@Keep
public interface MineTaskRelationService extends RelationService {
}
