package hb.xstatic.core.view.multistatusview.wrapper;

import android.view.View;

import hb.xloadingbar.ILoadingBar;

/** Uses a plain view as the loading bar. */
public class LoadingBarWrapper implements ILoadingBar {
    public final View view;

    public LoadingBarWrapper(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }
}
