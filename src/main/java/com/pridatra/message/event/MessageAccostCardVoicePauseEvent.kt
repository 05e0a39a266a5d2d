package com.pridatra.message.event

/** Pauses the voice of accost cards when another voice starts. */
class MessageAccostCardVoicePauseEvent
