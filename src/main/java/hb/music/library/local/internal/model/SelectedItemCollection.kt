package hb.music.library.local.internal.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import hb.music.library.local.internal.entity.ItemAudio

/**
 * The songs picked on a music page, in the order they were picked; overwrite replaces them all.
 * onCreate starts it with the picks that [onSaveInstanceState] kept in the state (none in a new page).
 */
class SelectedItemCollection(private val context: Context) {

    private val items = LinkedHashSet<ItemAudio>()
    private var collectionType = COLLECTION_UNDEFINED

    fun onCreate(savedInstanceState: Bundle?) {
        items.clear()
        collectionType = COLLECTION_UNDEFINED
        val saved = savedInstanceState?.getString(STATE_SELECTION) ?: return
        items.addAll(Gson().fromJson<List<ItemAudio>>(saved, object : TypeToken<List<ItemAudio>>() {}.type))
        collectionType = savedInstanceState.getInt(STATE_COLLECTION_TYPE, COLLECTION_UNDEFINED)
    }

    /** A page opened by an intent starts with the picks its extras hold. */
    fun onCreate(intent: Intent?) = onCreate(intent?.extras)

    fun onSaveInstanceState(outState: Bundle) {
        outState.putString(STATE_SELECTION, Gson().toJson(ArrayList(items)))
        outState.putInt(STATE_COLLECTION_TYPE, collectionType)
    }

    fun add(item: ItemAudio): Boolean = items.add(item)

    fun remove(item: ItemAudio): Boolean = items.remove(item)

    fun isSelected(item: ItemAudio): Boolean = items.contains(item)

    fun count(): Int = items.size

    fun isEmpty(): Boolean = items.isEmpty()

    fun asList(): ArrayList<ItemAudio> = ArrayList(items)

    /** The file paths of the picked songs. */
    fun asListOfString(): ArrayList<String> = items.mapTo(ArrayList()) { it.path }

    /** The media-store uris of the picked songs. */
    fun asListOfUri(): ArrayList<Uri> = items.mapTo(ArrayList()) { it.contentUri }

    /** Replaces the picked songs by [list]; [collectionType] says what kind of pick it is. */
    fun overwrite(list: ArrayList<ItemAudio>, collectionType: Int) {
        this.collectionType = if (list.isEmpty()) COLLECTION_UNDEFINED else collectionType
        items.clear()
        items.addAll(list)
    }

    companion object {
        const val COLLECTION_UNDEFINED = 0
        const val COLLECTION_AUDIO = 1
        private const val STATE_SELECTION = "state_selection"
        private const val STATE_COLLECTION_TYPE = "state_collection_type"
    }
}
