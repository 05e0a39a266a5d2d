package hb.xstatic.core.view.multistatusview.interf;

import android.view.View;

/** The view shown when a screen has no content. */
public interface IEmptyView {
    View getView();

    default void setEmptyIcon(int iconRes) {
    }

    default void setEmptyText(String text) {
    }
}
