package hb.xstatic.list4page;

import android.view.ViewGroup;

import hb.xadapter.XBaseViewHolder;

/** Makes the row holders of an XListPage list. */
public interface XListInnerAdapterDelegate {
    XBaseViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType);
}
