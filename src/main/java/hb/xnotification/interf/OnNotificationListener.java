package hb.xnotification.interf;

import android.os.Bundle;

/** Taps on and removals of the app's notifications, with the data the notification carried. */
public interface OnNotificationListener {
    void onNotificationClick(int notifyId, Object data, Bundle bundle);

    default void onNotificationCancel(int notifyId, Object data) {
    }
}
