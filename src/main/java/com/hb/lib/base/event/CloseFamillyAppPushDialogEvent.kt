package com.hb.lib.base.event

/** An app push dialog of [pageName] was closed. */
class CloseFamillyAppPushDialogEvent(val pageName: String?)
