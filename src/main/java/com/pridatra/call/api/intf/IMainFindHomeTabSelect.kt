package com.pridatra.call.api.intf

/** The find-people page: selects its sub-tab at [position]. */
interface IMainFindHomeTabSelect {
    fun onTabSelected(position: Int)
}
