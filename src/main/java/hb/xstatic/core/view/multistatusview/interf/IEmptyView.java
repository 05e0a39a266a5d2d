package hb.xstatic.core.view.multistatusview.interf;

import android.view.View;

/** The view shown when a screen has no content. */
public interface IEmptyView<T extends View> {
    T getView();

    default void setEmptyIcon(int iconRes) {
    }

    default void setEmptyText(String text) {
    }

    /** The empty state's button: its text and what it does. */
    default void setButton(String text, View.OnClickListener onClickListener) {
    }

    default void setImage(int image) {
    }

    default void setImage(int image, String title, String desc, View.OnClickListener onClickListener) {
    }

    default void setImage(String image) {
    }

    default void showEmpty() {
    }

    default void hiddenEmpty() {
    }
}
