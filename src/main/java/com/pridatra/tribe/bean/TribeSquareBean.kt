package com.pridatra.tribe.bean

/**
 * The tribe hall's square header: a title and line of text over the tribe lists.
 */
data class TribeSquareBean(
    var title: String? = null,
    var content: String? = null
)
