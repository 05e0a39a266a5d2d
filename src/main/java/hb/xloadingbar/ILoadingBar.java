package hb.xloadingbar;

import android.view.View;

/** A loading indicator that a screen lays over its content. */
public interface ILoadingBar<T> {
    View getView();

    /** The bar itself, for bars that are their own view (null otherwise). */
    default T getLoadingBar() {
        return null;
    }

    /** Shows the bar; transparent asks for no dimmed background where the bar supports it. */
    default void show(boolean transparent) {
        show();
    }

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
