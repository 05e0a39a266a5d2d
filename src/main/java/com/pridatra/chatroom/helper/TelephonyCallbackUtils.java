/*
 * Casts any object to TelephonyCallback without a type check, so an object of another type throws
 * ClassCastException.
 */
package com.pridatra.chatroom.helper;

import android.telephony.TelephonyCallback;

public final class TelephonyCallbackUtils {
    public static TelephonyCallback asTelephonyCallback(final Object target) {
        return (TelephonyCallback) target;
    }
}
