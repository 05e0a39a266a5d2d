package hb.xadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row for items of type T. Subclasses override {@link #bind}, {@link #onBind}, {@link #onBindView} or {@link #bindData}.
 */
public class XBaseViewHolder<T> extends RecyclerView.ViewHolder {

    private T data;

    public XBaseViewHolder(View itemView) {
        super(itemView);
    }

    public XBaseViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** Called by the adapter with the row's item. */
    final void dispatchBind(T item) {
        data = item;
        bind(item);
    }

    public void bind(T item) {
        onBind(item);
    }

    public void onBind(T item) {
        onBindView(item);
    }

    public void onBindView(T data) {
        bindData(data);
    }

    public void bindData(T data) {
        q(data);
    }

    /** The same bind step under the short name some holders override. */
    public void q(T data) {
    }

    public T getData() {
        return data;
    }
}
