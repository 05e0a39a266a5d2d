package com.hb.lib.base.viewholder

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** A banner page showing an H5 page: a web view inside the item (layout item_banner_h5) loading its address. */
class BannerH5ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private var webView: WebView? = null
    private var loadedUrl: String? = null

    fun bind(url: String) {
        if (url == loadedUrl) return
        loadedUrl = url
        val web = webView ?: WebView(itemView.context).also {
            webView = it
            (itemView as? ViewGroup)?.addView(it, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        web.loadUrl(url)
    }
}
