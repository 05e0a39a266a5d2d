package hb.xstyle.xdialogfragment;

/** How a dialog fragment's window is laid out: centred, at the bottom or over the whole screen. */
public enum ViewShowType {
    CENTER, BOTTOM, FULL
}
