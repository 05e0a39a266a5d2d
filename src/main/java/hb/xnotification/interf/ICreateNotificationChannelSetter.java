package hb.xnotification.interf;

import android.app.NotificationChannel;

/** Last changes to a notification channel before it is created. */
public interface ICreateNotificationChannelSetter {
    void onSetUp(NotificationChannel channel);
}
