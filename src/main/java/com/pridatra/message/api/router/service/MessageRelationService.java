package com.pridatra.message.api.router.service;

import androidx.annotation.Keep;

import com.hb.lib.base.router.service.RelationService;
import com.protocol.annotation.Protocol;

/** The link actions of the message module, answered by the @ProtocolImpl("MessageRelationService") class. */
@Keep
@Protocol("MessageRelationService")
public interface MessageRelationService extends RelationService {
}
