package com.pridatra.mine.ui.bag.holder

// The short names the collections cards call library members by (the shrunk names of the build
// they came from), mapped onto the library's own names.

/** [firstOrNull]: the first payload of a partial rebind. */
internal fun <T> List<T>.G2(): T? = firstOrNull()
