package com.pridatra.wallet.event

/** The coin balance changed (a recharge or a payment ended): the wallet reloads it. */
class DouRefreshEvent
