package com.pridatra.call.bean

/** A sub-tab of the find-people page: [tabId] picks its list (see CallMainFindHomeFragmentAdapter). */
data class CallFindTabBean(val tabId: Int, val tabName: String)
