package com.pridatra.message.api.repository

import com.hb.lib.base.api.UrlBase

/**
 * The message module's requests that other modules may make; the module's own repositories
 * (MessageRepository, MessageOfficialGroupRepository) extend it.
 */
open class MessagePinsRepository : UrlBase()
