package com.hb.lib.base.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A banner page showing one image (the item view is the image view itself). */
class SimpleBannerImageViewHolder(view: View) : RecyclerView.ViewHolder(view)
