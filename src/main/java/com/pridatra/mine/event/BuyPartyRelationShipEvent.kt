package com.pridatra.mine.event

/**
 * Posted when the user confirms buying one more friend seat of the profile's relationship tab
 * (RelationShipBuySeatDialog); the tab (RelationShipTabFragment) makes the purchase.
 */
class BuyPartyRelationShipEvent
