// Plain stand-in of the Facebook SDK's share dialog (Facebook share is a service that is not rebuilt):
// there is no Facebook app to share through, so it can show in no mode and shows nothing.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public enum Mode {
        NATIVE
    }

    public ShareDialog(Activity activity) {
    }

    public boolean canShow(ShareLinkContent content, Mode mode) {
        return false;
    }

    public void show(ShareLinkContent content) {
    }
}
