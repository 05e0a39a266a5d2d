package com.pridatra.message.event

/** Closes the newbie male chat guide dialog. */
class CloseNewbieMaleGuideChatDialog
