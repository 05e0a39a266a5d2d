package hb.xnotification.interf;

/** A progress notification reached its maximum. */
public interface OnNotificationProgressListener {
    void onComplete(int notifyId);
}
