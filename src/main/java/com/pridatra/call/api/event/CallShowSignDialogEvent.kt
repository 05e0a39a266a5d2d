package com.pridatra.call.api.event

/** Asks the find-people tab to show the daily sign-in dialog. */
class CallShowSignDialogEvent
