package hb.xnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the taps and removals of notifications set to the broadcast callback type. */
public class XNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        XNotificationUtils.dispatch(intent);
    }
}
