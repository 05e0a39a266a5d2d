/*
 * Declares a callback interface with one void, no-argument method; the caller decides when it
 * fires.
 */
package com.hb.lib.base.paging.adapter.footer;

/**
 * 加载更多监听
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
