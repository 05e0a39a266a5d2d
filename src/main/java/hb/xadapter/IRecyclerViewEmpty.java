package hb.xadapter;

import android.view.View;

/**
 * The empty view a list shows in place of its items.
 */
public interface IRecyclerViewEmpty {

    View getView();

    void setEmptyState(int img, String text, String buttonText, View.OnClickListener buttonClickListener);

    void setEmptyImage(int imgResId);

    void setEmptyText(String text);

    void setButton(String text, View.OnClickListener clickListener);

    void show();

    void hide();
}
