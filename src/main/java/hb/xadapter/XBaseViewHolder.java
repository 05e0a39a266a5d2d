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

    /** A partial rebind with the adapter's payloads; with none it is a full bind. */
    public void onBindView(T data, java.util.List<Object> payloads) {
        onBindView(data);
    }

    /**
     * The last step of the bind chain. Called from outside (an adapter binding its row directly) it
     * runs the whole chain first, so a holder that overrides an earlier step is bound as well.
     */
    public void bindData(T data) {
        if (binding) {
            onBindItem(data);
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

    /** The bind step some holders override: the row shows data. */
    public void onBindItem(T data) {
    }

    public T getData() {
        return data;
    }

    /** The row came on screen (told by the binder of a multi-type list). */
    public void onViewAttachedToWindow() {
    }

    /** The row left the screen (passed on to the form that takes the row's view). */
    public void onViewDetachedFromWindow() {
        onViewDetachedFromWindow(itemView);
    }

    public void onViewDetachedFromWindow(View v) {
    }
}
