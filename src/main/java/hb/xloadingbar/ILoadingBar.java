package hb.xloadingbar;

import android.view.View;

/** A loading indicator that a screen lays over its content. */
public interface ILoadingBar {
    View getView();

    default void show() {
        getView().setVisibility(View.VISIBLE);
    }

    default void hide() {
        getView().setVisibility(View.GONE);
    }

    default boolean isShowing() {
        return getView().getVisibility() == View.VISIBLE;
    }
}
