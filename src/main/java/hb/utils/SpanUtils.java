/*
 * One SpannableStringBuilder collects every piece. Each append moves start and end to cover the
 * new piece, and each style setter attaches its span to that range at once, so a setter styles
 * only the most recent piece and one called before any append does nothing. Images and spaces are
 * placeholder text covered by a span. create hands back the same builder, so calls made after
 * create still change the text already returned.
 */
package hb.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

/**
 * Builds styled text: each append adds a piece, and the style setters that follow style that
 * piece.
 * Image alignment: 0 bottom, 1 baseline, 2 centre.
 */
public final class SpanUtils {

    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * [start, end) of the latest piece; both 0 until the first append.
     */
    private int start;
    private int end;

    public SpanUtils() {
    }

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        // A null text appends nothing, which leaves end equal to start, so later setters skip the
        // piece.
        builder.append(text == null ? "" : text);
        end = builder.length();
        return this;
    }

    public SpanUtils appendImage(int resId) {
        return appendImage(resId, ALIGN_BOTTOM);
    }

    public SpanUtils appendImage(int resId, int align) {
        Drawable d = ContextCompat.getDrawable(Utils.getApp(), resId);
        start = builder.length();
        // The five placeholder characters carry the ImageSpan; if the drawable is null they stay
        // as plain text.
        builder.append("<img>");
        end = builder.length();
        if (d != null) {
            // ImageSpan sizes and draws by the drawable's bounds, so they must be set to the
            // intrinsic size.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // Any value other than ALIGN_BASELINE or ALIGN_CENTER falls back to bottom alignment.
            int a = align == ALIGN_BASELINE ? DynamicDrawableSpan.ALIGN_BASELINE
                    : align == ALIGN_CENTER ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BOTTOM;
            builder.setSpan(new ImageSpan(d, a), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** A blank of the given width in px. */
    public SpanUtils appendSpace(int size) {
        start = builder.length();
        // SpaceSpan replaces these three characters with a blank exactly size pixels wide.
        builder.append("< >");
        end = builder.length();
        builder.setSpan(new SpaceSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    private SpanUtils span(Object span) {
        // Skips empty pieces, because SpannableStringBuilder rejects a zero-length span with
        // SPAN_EXCLUSIVE_EXCLUSIVE.
        if (end > start) builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /**
     * isDp true reads size as dp, false reads it as px.
     */
    public SpanUtils setFontSize(int size, boolean isDp) {
        return span(new AbsoluteSizeSpan(size, isDp));
    }

    /**
     * Scales the current text size, so 1.5f draws the piece at one and a half times that size.
     */
    public SpanUtils setFontProportion(float proportion) {
        return span(new RelativeSizeSpan(proportion));
    }

    public SpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setUnderline() {
        return span(new UnderlineSpan());
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    /** Styles set so far are already applied; kept for callers that close a piece explicitly. */
    public SpanUtils applyStyle() {
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private static final class SpaceSpan extends ReplacementSpan {
        private final int width;

        SpaceSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        }
    }
}
