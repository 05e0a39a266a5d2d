package hb.common.widget.webview;

import java.io.Serializable;

/** Extra launch settings of a web page screen (webview_launch_options); none are set yet by the callers. */
public class WebViewActivityLaunchOptions implements Serializable {
    private static final long serialVersionUID = 1L;
}
