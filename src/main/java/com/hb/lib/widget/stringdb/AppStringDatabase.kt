/*
 * Keeps server translations in one SQLite table, which onCreate makes with a primary key on
 * resource key plus language. getInstance hands out a single helper per process, built lazily from
 * the application context. The dao reads the whole table or writes one row, opening the database
 * on each call.
 */
package com.hb.lib.widget.stringdb

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.hb.lib.widget.db.StringResourceData

/**
 * Local store of the translations pulled from the server (table string_resource).
 */
class AppStringDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, 1) {

    /**
     * Each dao call fetches readableDatabase or writableDatabase when it runs, so the first call
     * may create the file.
     */
    private val dao = object : StringResourceDao {
        override fun getAll(): List<StringResourceData> {
            val list = ArrayList<StringResourceData>()
            // No filter or order is given, so every row comes back in SQLite's own order.
            readableDatabase.query(TABLE, arrayOf("resource_key", "language_key", "text", "version_code"),
                null, null, null, null, null).use { c ->
                while (c.moveToNext()) {
                    // The column indexes follow the projection array above.
                    list.add(StringResourceData(c.getString(0), c.getString(1), c.getString(2), c.getInt(3)))
                }
            }
            return list
        }

        override fun insert(data: StringResourceData) {
            val values = ContentValues().apply {
                put("resource_key", data.resourceKey)
                put("language_key", data.languageKey)
                put("text", data.text)
                put("version_code", data.versionCode)
            }
            // Because of the primary key, inserting an existing resource key and language pair
            // deletes the old row and writes this one.
            writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    fun stringResourceDao(): StringResourceDao = dao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE (resource_key TEXT NOT NULL, language_key TEXT NOT NULL, " +
            "text TEXT NOT NULL, version_code INTEGER NOT NULL, PRIMARY KEY(resource_key, language_key))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private const val DB_NAME = "app_string.db"
        private const val TABLE = "string_resource"

        @Volatile
        private var INSTANCE: AppStringDatabase? = null

        fun getInstance(context: Context): AppStringDatabase =
            INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two helpers.
                INSTANCE ?: AppStringDatabase(context.applicationContext ?: context).also { INSTANCE = it }
            }
    }
}
