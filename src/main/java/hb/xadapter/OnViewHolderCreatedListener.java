package hb.xadapter;

import androidx.recyclerview.widget.RecyclerView;

public interface OnViewHolderCreatedListener {
    void onViewHolderCreated(RecyclerView.ViewHolder holder);
}
