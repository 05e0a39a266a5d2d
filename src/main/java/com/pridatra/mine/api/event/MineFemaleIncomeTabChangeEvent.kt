package com.pridatra.mine.api.event

/**
 * Asks the open female income page to show the tab of incomeTaskType (-1 the default tab).
 */
data class MineFemaleIncomeTabChangeEvent(val incomeTaskType: Int)
