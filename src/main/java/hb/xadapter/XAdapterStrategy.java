package hb.xadapter;

import android.content.Context;

/**
 * App-wide defaults for {@link XBaseAdapter}: the load-more footer and the empty view. Set with
 * {@link XAdapter#setStrategy}.
 */
public interface XAdapterStrategy {

    ILoadMore createLoadMoreView(Context context);

    IRecyclerViewEmpty createEmptyView(Context context);
}
