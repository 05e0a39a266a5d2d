package hb.xstatic.core.view.multistatusview.wrapper;

import android.view.View;

import hb.xstatic.core.view.multistatusview.interf.IEmptyView;

/** Uses a plain view as the empty view. */
public class EmptyLayoutWrapper implements IEmptyView {
    public final View view;

    public EmptyLayoutWrapper(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }
}
