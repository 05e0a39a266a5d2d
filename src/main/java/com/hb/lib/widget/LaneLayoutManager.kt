package com.hb.lib.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays bullet comments out one after another, sideways, [setLaneGap] pixels apart (the list
 * scrolls them by).
 */
class LaneLayoutManager : LinearLayoutManager(null, RecyclerView.HORIZONTAL, false) {

    var laneGap = 0
        private set

    fun setLaneGap(gap: Int) {
        laneGap = gap
    }
}
