package com.hb.lib.base.paging.adapter.footer

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/**
 * The load-more footer of a paging list: a spinner while the next page loads, a tap-to-retry row
 * after a failed page and a blank row once the end is reached. [style] 1 is the small footer of
 * the related lists.
 */
class PagingLoadStateAdapter @JvmOverloads constructor(
    private val style: Int = 0,
) : LoadStateAdapter2<PagingLoadStateAdapter.FooterHolder>() {

    class FooterHolder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame) {
        val progress = ProgressBar(frame.context).also {
            frame.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    override fun onCreateLoadStateViewHolder(parent: ViewGroup, loadState: LoadState): FooterHolder {
        val density = parent.resources.displayMetrics.density
        val frame = FrameLayout(parent.context)
        frame.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ((if (style == 1) 32 else 48) * density).toInt()
        )
        return FooterHolder(frame)
    }

    override fun onBindLoadState(holder: FooterHolder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) android.view.View.VISIBLE else android.view.View.GONE
        holder.frame.setOnClickListener(if (loadState is LoadState.Error) ({ retry() }) else null)
    }
}
