package com.pridatra.message.ui.words.event

/** Closes the greetings dialog. */
class CloseGreetingDialogEvent
