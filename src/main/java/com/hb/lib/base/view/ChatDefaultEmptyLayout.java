/*
 * Vertical, centred empty-state view for lists and multi-status screens, inflated from R.layout.d0
 * with an image, a title and a button. Each setter stores its value, then shows the matching child
 * when there is content or hides it with GONE when there is none. show and hide toggle the whole
 * view. Every constructor runs initView before any setter can be called, because the setters use
 * the child views it looks up.
 */
package com.hb.lib.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hb.base.R;

import hb.xadapter.IRecyclerViewEmpty;
import hb.xstatic.core.view.multistatusview.interf.IEmptyView;

/**
 * 空布局
 */
public class ChatDefaultEmptyLayout extends LinearLayout implements IRecyclerViewEmpty, IEmptyView {

    public int emptyImageResId;
    public String emptyText;
    public String buttonText;
    public View.OnClickListener buttonClickListener;

    public ImageView imageView;
    public TextView titleView;
    public TextView buttonView;

    public ChatDefaultEmptyLayout(Context context) {
        super(context);
        initView();
    }

    public ChatDefaultEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatDefaultEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setEmptyState(int img, String text, String buttonText, View.OnClickListener buttonClickListener) {
        // Only records the four values; the child views change only through setEmptyImage,
        // setEmptyText and setButton.
        emptyImageResId = img;
        emptyText = text;
        this.buttonText = buttonText;
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    public void setEmptyImage(int imgResId) {
        this.emptyImageResId = imgResId;
        // An id that does not resolve makes loadDrawable return null, so the image is hidden
        // instead of an exception being thrown; for example, id 0 raises NotFoundException inside
        // loadDrawable.
        Drawable drawable = loadDrawable(imgResId);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
    }

    @Override
    public void setEmptyText(String text) {
        emptyText = text;
        // Null or empty text hides the title with GONE, so it takes up no space.
        if (TextUtils.isEmpty(emptyText)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(emptyText);
            titleView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setButton(String text, View.OnClickListener clickListener) {
        this.buttonText = text;
        this.buttonClickListener = clickListener;
        // The listener is stored even when the text is empty, but it is attached to the button
        // only when the button is shown.
        if (TextUtils.isEmpty(buttonText)) {
            buttonView.setVisibility(GONE);
        } else {
            buttonView.setText(text);
            buttonView.setGravity(Gravity.CENTER);
            buttonView.setOnClickListener(clickListener);
            buttonView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void show() {
        this.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        this.setVisibility(GONE);
    }

    //初始化视图
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.d0, this, true);
        // Fills its parent in both directions and stacks its children vertically and centred; a
        // parent may replace these params when it adds the view.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setWeightSum(1.0f);
        imageView = findViewById(R.id.y0);
        titleView = findViewById(R.id.t3);
        buttonView = findViewById(R.id.u);
    }

    private Drawable loadDrawable(int drawableResId) {
        try {
            return ContextCompat.getDrawable(getContext(), drawableResId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private String loadString(int stringResId) {
        try {
            return getContext().getResources().getString(stringResId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

}
