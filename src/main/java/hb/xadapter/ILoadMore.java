package hb.xadapter;

import android.view.View;

/**
 * The footer view that shows the load-more state of a list.
 */
public interface ILoadMore {

    View getView();

    /** Idle, ready to load. */
    void resetState();

    /** Hidden state. */
    void clearState();

    void showLoading();

    void showNoMoreText();

    void showEndView();

    void expandLoadingContainer();
}
