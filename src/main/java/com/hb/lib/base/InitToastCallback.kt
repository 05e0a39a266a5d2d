package com.hb.lib.base

/** The toast module's callback, given at its init; the app adds nothing to the default toasts. */
class InitToastCallback
