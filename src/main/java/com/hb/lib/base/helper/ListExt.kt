package com.hb.lib.base.helper

/** Takes the first element out of the list (the notice queue's next message). */
internal fun <T> MutableList<T>.N0(): T = removeAt(0)
