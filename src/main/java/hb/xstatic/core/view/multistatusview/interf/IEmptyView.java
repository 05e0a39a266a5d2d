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

    default void show() {
    }

    default void hide() {
    }

    /** The failed state: [tip] and a retry. */
    default void setRetry(String tip, View.OnClickListener tryListener) {
    }

    default void setTip(String tip) {
    }

    default void setEmpty(int imgId, String title, String tip, View.OnClickListener tryListener) {
    }

    default void showEmpty() {
    }

    default void hiddenEmpty() {
    }
}
