package hb.xnotification.interf;

import androidx.core.app.NotificationCompat;

/** Last changes to a notification before it is built. */
public interface INotificationBuilderSetter {
    void onSetUp(NotificationCompat.Builder builder);
}
