/*
 * Adapts an existing View so one object serves as both a screen's empty view and a list adapter's
 * empty view. Only click handling and visibility act on the view; image and text calls leave it as
 * it is.
 */
package hb.xstatic.core.view.multistatusview.wrapper;

import android.view.View;

import hb.xadapter.IRecyclerViewEmpty;
import hb.xstatic.core.view.multistatusview.interf.IEmptyView;

/** Uses a plain view as the empty view, of a screen or of a list adapter. */
public class EmptyLayoutWrapper implements IEmptyView, IRecyclerViewEmpty {
    public final View view;

    public EmptyLayoutWrapper(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setEmptyState(int img, String text, String buttonText, View.OnClickListener buttonClickListener) {
        // A null listener keeps any earlier click handler, whereas setButton always replaces it.
        if (buttonClickListener != null) view.setOnClickListener(buttonClickListener);
    }

    @Override
    public void setEmptyImage(int imgResId) {
    }

    @Override
    public void setEmptyText(String text) {
    }

    @Override
    public void setButton(String text, View.OnClickListener clickListener) {
        view.setOnClickListener(clickListener);
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }
}
