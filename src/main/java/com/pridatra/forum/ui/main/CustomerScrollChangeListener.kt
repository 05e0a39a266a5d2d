/*
 * Turns scroll state into ChangeSendPostEvent posts on XEventBus: true once the list comes to
 * rest, false while it is moving.
 */
package com.pridatra.forum.ui.main

import androidx.recyclerview.widget.RecyclerView

import com.pridatra.forum.event.ChangeSendPostEvent

import hb.xstatic.tools.XEventBus

class CustomerScrollChangeListener : RecyclerView.OnScrollListener() {


    companion object {
        // 默认分页数
        const val DEFAULT_PAGE_SIZE = 10
    }



    /**
     * 标识当前列表滑动的状态
     * */
    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE

    /**
     * 是否可以更改发布按钮
     * */
    private var sendPostEnabled: Boolean = true





    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Dragging and settling both post false, so an event is posted on every state change.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            XEventBus.post(ChangeSendPostEvent(true))
        } else {
            XEventBus.post(ChangeSendPostEvent(false))
        }
    }
}
