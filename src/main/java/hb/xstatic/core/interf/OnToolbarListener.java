/*
 * Two toolbar callbacks: an int offset change and an argument-less state change.
 */
package hb.xstatic.core.interf;

public interface OnToolbarListener {
    void onOffsetChanged(int offset);

    void onStateChanged();
}
