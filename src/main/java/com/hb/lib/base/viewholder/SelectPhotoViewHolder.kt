package com.hb.lib.base.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import com.hb.base.R
import com.hb.lib.base.bean.PhotoItemBean
import com.hb.lib.base.extension.loadImage
import hb.xadapter.XBaseViewHolder

/**
 * A picked photo in a photo grid, with a delete button that reports the photo's position.
 */
class SelectPhotoViewHolder(parent: ViewGroup) :
    XBaseViewHolder<PhotoItemBean>(parent, R.layout.base_item_select_photo) {

    private val photoView = itemView.findViewById<ImageView>(R.id.iv_select_photo)!!
    private val deleteView = itemView.findViewById<ImageView>(R.id.iv_select_photo_delete)!!
    private var onDelete: ((Int) -> Unit)? = null

    init {
        deleteView.setOnClickListener {
            val position = bindingAdapterPosition
            if (position >= 0) onDelete?.invoke(position)
        }
    }

    fun setOnDeleteListener(listener: (Int) -> Unit) {
        onDelete = listener
    }

    /** The feedback pages' name of [setOnDeleteListener]. */
    fun setOnDeleteClickListener(listener: (Int) -> Unit) = setOnDeleteListener(listener)

    /** Shows the photo as a [size] px square. */
    fun setImageSize(size: Int) {
        photoView.layoutParams = photoView.layoutParams.apply { width = size; height = size }
    }

    /** A tap on the photo reports its position (e.g. to open the preview). */
    fun setOnPhotoClickListener(listener: (Int) -> Unit) {
        photoView.setOnClickListener {
            val position = bindingAdapterPosition
            if (position >= 0) listener(position)
        }
    }

    override fun bind(bean: PhotoItemBean?) {
        photoView.loadImage(url = bean?.path, centerCrop = true)
    }
}
