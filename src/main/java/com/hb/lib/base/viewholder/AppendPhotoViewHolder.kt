package com.hb.lib.base.viewholder

import android.view.ViewGroup
import com.hb.base.R
import com.hb.lib.base.bean.AppendPhotoBean
import hb.xadapter.XBaseViewHolder

/**
 * The tile of a photo grid that adds a photo (the list's click listener handles the tap).
 */
class AppendPhotoViewHolder(parent: ViewGroup) :
    XBaseViewHolder<AppendPhotoBean>(parent, R.layout.base_item_append_photo)
