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

    /** All states by code (1, 2 reset, 3 loading, 4 no more, 5 shrink, 6 end), for footers that take them so. */
    default void setLoadMoreState(int state) {
    }
}
