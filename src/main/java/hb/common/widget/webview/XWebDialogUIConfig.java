package hb.common.widget.webview;

/**
 * How a floating web dialog looks: the url, type (1 bottom sheet, 2 small centred), title shown or
 * not, height in px (DEFAULT_HEIGHT: three quarters of the screen), background colour, the
 * expand button, bottom safe-area padding, dimmed background and its listener.
 */
public class XWebDialogUIConfig {
    public static final int DEFAULT_HEIGHT = -1;

    public String url;
    public int type = 1;
    public boolean hideTitle;
    public int height = DEFAULT_HEIGHT;
    public int backgroundColor = -1;
    public boolean hideExpandBtn;
    public int safeAreaPadding;
    public boolean showBackgroundDim = true;
    public WebViewFloatDialogListener listener;

    public static class Builder {
        private final XWebDialogUIConfig config = new XWebDialogUIConfig();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder url(String url) {
            config.url = url;
            return this;
        }

        public Builder type(int type) {
            config.type = type;
            return this;
        }

        public Builder hideTitle(boolean hide) {
            config.hideTitle = hide;
            return this;
        }

        public Builder height(int height) {
            config.height = height;
            return this;
        }

        public Builder backgroundColor(int color) {
            config.backgroundColor = color;
            return this;
        }

        public Builder hideExpandBtn(boolean hide) {
            config.hideExpandBtn = hide;
            return this;
        }

        public Builder safeAreaPadding(int padding) {
            config.safeAreaPadding = padding;
            return this;
        }

        public Builder showBackgroundDim(boolean show) {
            config.showBackgroundDim = show;
            return this;
        }

        public Builder listener(WebViewFloatDialogListener listener) {
            config.listener = listener;
            return this;
        }

        public XWebDialogUIConfig build() {
            return config;
        }
    }
}
