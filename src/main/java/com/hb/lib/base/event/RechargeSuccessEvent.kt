package com.hb.lib.base.event

/** A recharge succeeded. */
class RechargeSuccessEvent
