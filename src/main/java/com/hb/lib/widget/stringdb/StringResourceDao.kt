package com.hb.lib.widget.stringdb

import com.hb.lib.widget.db.StringResourceData

/**
 * Reads and writes the stored translations; one row per resource key and language.
 */
interface StringResourceDao {
    fun getAll(): List<StringResourceData>

    /** Replaces the row of the same resource key and language. */
    fun insert(data: StringResourceData)
}
