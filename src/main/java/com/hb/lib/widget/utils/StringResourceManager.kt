/*
 * Keeps server-supplied translations in a local database and mirrors them in an in-memory map
 * keyed first by resource entry name, then by language code. At startup a background coroutine
 * copies every stored row into the map. Saves write each row to the database and to the map in
 * turn. Lookups read only the map, locking on it, and fall back to the app's packaged string when
 * no override exists.
 */
package com.hb.lib.widget.utils

import android.content.Context
import androidx.annotation.StringRes
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.utils.ChatLanguageHelper
import com.hb.lib.widget.db.StringResourceData
import com.hb.lib.widget.stringdb.AppStringDatabase
import com.hb.lib.widget.stringdb.StringResourceDao
import hb.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object StringResourceManager {
    private val database: AppStringDatabase = AppStringDatabase.getInstance(BaseOptApplication.getContext())
    private val dao: StringResourceDao = database.stringResourceDao()
    // resourceName -> (languageCode -> translatedText)
    private val cache: MutableMap<String, MutableMap<String, String>> = mutableMapOf()
    /**
     * Read once, on the first save, and stamped on every inserted row.
     */
    private val versionCode: Int by lazy { AppUtils.getAppVersionCode() }

    /**
     * Loading runs asynchronously, so lookups made before it finishes see an empty or partial map
     * and return the packaged string.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch {
            loadServerDataToCache()
        }
    }

    /** The callers' other names for this object and its lookups. */
    val instance: StringResourceManager get() = this

    /**
     * This and getLocalizedString both just call getString with the current chat language.
     */
    fun getLocalizedStringWithDefault(context: Context, @StringRes resId: Int): String = getString(context, resId)

    fun getLocalizedString(context: Context, @StringRes resId: Int): String = getString(context, resId)

    suspend fun updateStrings(data: Map<String, Map<String, String>>) = saveServerDataToDatabase(data)

    fun getString(
        context: Context,
        @StringRes resId: Int,
        language: String = ChatLanguageHelper.languageCode
    ): String {
        return try {
            val resourceName = context.resources.getResourceEntryName(resId)
            // The key is the entry name, not the numeric id, so server data matches by name. For
            // example, an override stored for "title" and "en" wins, while any other language
            // falls through to context.getString.
            synchronized(cache) { cache[resourceName]?.get(language) } ?: context.getString(resId)
        } catch (e: Throwable) {
            // Any failure, such as an id with no entry name, returns the packaged string instead.
            context.getString(resId)
        }
    }

    /**
     * load all stored strings from the local database into the cache
     */
    private suspend fun loadServerDataToCache() {
        return withContext(Dispatchers.IO) {
            val allData = dao.getAll()
            allData.forEach {
                val resourceKey = it.resourceKey
                val languageKey = it.languageKey
                val value = it.text
                synchronized(cache) {
                    // Creates the per-resource language map the first time a resource appears; a
                    // later row with the same resource and language replaces the earlier value.
                    if (!cache.containsKey(resourceKey)) {
                        cache[resourceKey] = mutableMapOf()
                    }
                    cache[resourceKey]?.set(languageKey, value)
                }
            }
        }
    }

    /**
     * save the data from server to the local database
     * data is Map<languageKey, Map<resourceKey, value>>
     */
    suspend fun saveServerDataToDatabase(data: Map<String, Map<String, String>>) {
        return withContext(Dispatchers.IO) {
            // The input nests language first, the reverse of the cache, so each pair is flipped
            // when it is stored.
            data.forEach { (language, resources) ->
                resources.forEach { (resource, text) ->
                    dao.insert(StringResourceData(
                        resourceKey = resource,
                        languageKey = language,
                        text = text,
                        versionCode = versionCode
                    ))
                    // Each row reaches the cache right after its insert, so new text is visible to
                    // getString without a reload.
                    synchronized(cache) {
                        if (cache.containsKey(resource)) {
                            cache[resource]?.set(language, text)
                        } else {
                            cache[resource] = mutableMapOf(language to text)
                        }
                    }

                }
            }
        }
    }
}
