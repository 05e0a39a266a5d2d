package com.pridatra.message.ui.words.event

/** Posted before recording a greeting, so the list saves its order; [isVoice] names the kind. */
class RaiseWordBeforeEvent(val isVoice: Boolean)
