package com.pridatra.chatroom.view.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A page of the room's banners: the page is its own view ([itemView]), which the adapters bind. */
class BusinessBannerViewHolder(view: View) : RecyclerView.ViewHolder(view)
