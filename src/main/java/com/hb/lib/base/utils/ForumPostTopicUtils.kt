package com.hb.lib.base.utils

import android.util.SparseArray

/** The topics ("#name", ended by a blank) written in a post's text. */
object ForumPostTopicUtils {

    private val TOPIC = Regex("#[^#\\s]+\\s")

    /** The topics of content by their start index, or null when content has none. */
    @JvmStatic
    fun findTopics(content: String): SparseArray<String>? {
        val topics = SparseArray<String>()
        TOPIC.findAll(content).forEach { topics.put(it.range.first, it.value.trim()) }
        return if (topics.size() == 0) null else topics
    }
}
