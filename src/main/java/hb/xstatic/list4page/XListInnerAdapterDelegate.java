package hb.xstatic.list4page;

import android.view.ViewGroup;

import hb.xadapter.XBaseViewHolder;

/** Makes the row holders of an XListPage list (pages subclass it: object : XListInnerAdapterDelegate() {...}). */
public abstract class XListInnerAdapterDelegate {
    public abstract XBaseViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType);
}
