package com.pridatra.mine.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.bean.AppendPhotoBean
import com.hb.lib.base.bean.IMultiPhoto
import com.hb.lib.base.bean.PhotoItemBean
import com.hb.lib.base.imgselector.MediaSelector
import com.hb.lib.base.viewholder.AppendPhotoViewHolder
import com.hb.lib.base.viewholder.SelectPhotoViewHolder
import hb.media.utils.XMediaUtils
import hb.xadapter.XBaseAdapter
import java.io.File

/**
 * The report page's grid of picked photos and videos (3 a row): each picked file is a tile with a
 * delete button, and an add tile follows while fewer than the max are picked. A file whose media
 * has a duration counts as a video ([Media.videoTime] in ms).
 */
class MineReportPhotoSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    /** A picked file: [path] is rewritten once a video is compressed. */
    class Media(var path: String, val videoTime: Long)

    /** What was picked, in the grid's order. */
    val selectList: MutableList<Media> = ArrayList()

    /** The local paths of what was picked. */
    val resultPathLis: List<String>
        get() = selectList.map { it.path }

    private var maxPhotoCount = 6
    private var itemClickListener: ((View, Int) -> Unit)? = null
    private var countChangeListener: (() -> Unit)? = null

    private val photoAdapter = XBaseAdapter(context).apply {
        registerMultiType(IMultiPhoto::class.java, { _, t ->
            if (t is PhotoItemBean) 0 else 1
        }, SelectPhotoViewHolder::class.java, AppendPhotoViewHolder::class.java)
        setOnViewHolderCreatedListener { holder ->
            (holder as? SelectPhotoViewHolder)?.setOnDeleteListener { removePhoto(it) }
        }
        setOnItemClickListener { view, position ->
            if (getItemOrNull<Any>(position) is AppendPhotoBean) pick() else itemClickListener?.invoke(view, position)
        }
    }

    init {
        layoutManager = GridLayoutManager(context, 3)
        adapter = photoAdapter
        refresh()
    }

    fun setMaxPhotoCount(count: Int) {
        maxPhotoCount = count
        refresh()
    }

    /** A tap on a picked tile: the view and the tile's index in [selectList]. */
    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        itemClickListener = listener
    }

    /** Runs after each pick or removal. */
    fun setPicturesCountChangeListener(listener: () -> Unit) {
        countChangeListener = listener
    }

    fun hasVideo(): Boolean = selectList.any { it.videoTime > 0 }

    /** Drops the tile at [index]; an index out of the list changes nothing. */
    fun removePhoto(index: Int) {
        if (index !in selectList.indices) return
        selectList.removeAt(index)
        refresh()
        countChangeListener?.invoke()
    }

    /** Adds picked files up to the max, each with its media duration. */
    fun addMedia(paths: List<String>) {
        paths.take(maxPhotoCount - selectList.size).forEach { path ->
            val duration = XMediaUtils.getMediaInfo(context, Uri.fromFile(File(path))).duration
            selectList.add(Media(path, duration))
        }
        refresh()
        countChangeListener?.invoke()
    }

    private fun pick() {
        val activity = context as? FragmentActivity ?: return
        MediaSelector.selectMedia(activity, maxPhotoCount - selectList.size) { addMedia(it) }
    }

    private fun refresh() {
        val items = ArrayList<IMultiPhoto>()
        selectList.forEach { items.add(PhotoItemBean(it.path)) }
        if (selectList.size < maxPhotoCount) items.add(AppendPhotoBean())
        photoAdapter.setItems(items)
        photoAdapter.notifyDataSetChanged()
    }
}
