package com.pridatra.message.event

/** Link action showQuickDialog. */
class ShowQuickDialogEvent
