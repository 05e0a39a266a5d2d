package com.hb.lib.base.router.service;

import androidx.annotation.Keep;

import com.protocol.annotation.Protocol;

/** The same calls as {@link CallForBaseService}, asked for by the IM start. */
@Keep
@Protocol("CallForBaseService")
public interface CallForBaseProtocolService extends CallForBaseService {
}
