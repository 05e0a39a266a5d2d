package hb.music.library.local.internal.model

import android.content.Context
import android.os.Bundle
import hb.music.library.local.internal.entity.ItemAudio

/**
 * The songs picked on a music page, in the order they were picked; overwrite replaces them all.
 * onCreate starts it empty (picks are not kept when the page is made again).
 */
class SelectedItemCollection(private val context: Context) {

    private val items = LinkedHashSet<ItemAudio>()
    private var collectionType = COLLECTION_UNDEFINED

    fun onCreate(savedInstanceState: Bundle?) {
        items.clear()
        collectionType = COLLECTION_UNDEFINED
    }

    fun add(item: ItemAudio): Boolean = items.add(item)

    fun remove(item: ItemAudio): Boolean = items.remove(item)

    fun isSelected(item: ItemAudio): Boolean = items.contains(item)

    fun count(): Int = items.size

    fun isEmpty(): Boolean = items.isEmpty()

    fun asList(): ArrayList<ItemAudio> = ArrayList(items)

    /** Replaces the picked songs by [list]; [collectionType] says what kind of pick it is. */
    fun overwrite(list: ArrayList<ItemAudio>, collectionType: Int) {
        this.collectionType = if (list.isEmpty()) COLLECTION_UNDEFINED else collectionType
        items.clear()
        items.addAll(list)
    }

    companion object {
        const val COLLECTION_UNDEFINED = 0
        const val COLLECTION_AUDIO = 1
    }
}
