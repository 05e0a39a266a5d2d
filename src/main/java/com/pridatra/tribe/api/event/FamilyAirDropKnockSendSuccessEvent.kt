package com.pridatra.tribe.api.event

/** An air drop was launched into a tribe chat. */
class FamilyAirDropKnockSendSuccessEvent
