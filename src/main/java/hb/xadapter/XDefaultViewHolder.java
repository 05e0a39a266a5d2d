package hb.xadapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * A row that only shows its layout; a listener set up by the list does the rest.
 */
public class XDefaultViewHolder extends XBaseViewHolder<Object> {

    public XDefaultViewHolder(View itemView) {
        super(itemView);
    }

    public XDefaultViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    public interface IViewHolderListener<T> {
        void onHolderCreated(XDefaultViewHolder holder);

        void onHolderBind(XDefaultViewHolder holder, T data);
    }

    /** Empty {@link IViewHolderListener}: override what is needed. */
    public abstract static class IViewHolderListenerAdapter<T> implements IViewHolderListener<T> {
        @Override
        public void onHolderCreated(XDefaultViewHolder holder) {
        }

        @Override
        public void onHolderBind(XDefaultViewHolder holder, T data) {
        }
    }
}
