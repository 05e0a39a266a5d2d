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
    private boolean binding;

    public XBaseViewHolder(View itemView) {
        super(itemView);
    }

    public XBaseViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** Called by the adapter with the row's item. */
    final void dispatchBind(T item) {
        data = item;
        binding = true;
        try {
            bind(item);
        } finally {
            binding = false;
        }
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

    /**
     * The last step of the bind chain. Called from outside (an adapter binding its row directly) it
     * runs the whole chain first, so a holder that overrides an earlier step is bound as well.
     */
    public void bindData(T data) {
        if (binding) {
            q(data);
            return;
        }
        binding = true;
        try {
            this.data = data;
            bind(data);
        } finally {
            binding = false;
        }
    }

    /** The same bind step under the short name some holders override. */
    public void q(T data) {
    }

    public T getData() {
        return data;
    }
}
