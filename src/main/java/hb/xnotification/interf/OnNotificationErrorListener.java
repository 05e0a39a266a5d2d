/*
 * Callback interface that receives an exception and a message whenever an error is reported to it.
 */
package hb.xnotification.interf;

public interface OnNotificationErrorListener {
    void onError(Exception e, String message);
}
