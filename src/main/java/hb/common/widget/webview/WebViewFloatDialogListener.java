package hb.common.widget.webview;

/** Hears that a floating web dialog was closed. */
public interface WebViewFloatDialogListener {
    void onDismiss();
}
