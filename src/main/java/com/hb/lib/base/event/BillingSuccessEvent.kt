package com.hb.lib.base.event

/** A purchase went through; [state] is the billing step reached ("DELIVER"). */
class BillingSuccessEvent(val state: String)
