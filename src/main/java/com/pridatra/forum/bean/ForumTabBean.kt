package com.pridatra.forum.bean

/** A tab of the forum's pages: its id and shown name. */
data class ForumTabBean(val id: Int, val tabName: String)
