package com.hb.lib.base.track.http

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Told once per row the first time it shows on screen: its adapter [position]. */
interface ExposureListener {
    fun onExposure(position: Int, id: String, md5: Long)
}

/**
 * Reports each row of this list once, the first time it is on screen after a layout or when
 * scrolling stops. A list refilled from the top (fewer rows than reported) reports again.
 */
fun RecyclerView.addExposureListener(listener: ExposureListener) {
    val reported = HashSet<Int>()
    fun check() {
        val lm = layoutManager as? LinearLayoutManager ?: return
        val count = adapter?.itemCount ?: 0
        if (reported.any { it >= count }) reported.clear()
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        for (position in first..last) {
            if (reported.add(position)) listener.onExposure(position, position.toString(), position.toLong())
        }
    }
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) check()
        }
    })
    viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener { check() })
}
