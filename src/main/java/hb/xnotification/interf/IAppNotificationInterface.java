package hb.xnotification.interf;

import android.app.Activity;

/** What the in-app notifications need from the app: whether it is in front, and its top screen. */
public interface IAppNotificationInterface {
    boolean isAppForeground();

    Activity getTopActivity();
}
