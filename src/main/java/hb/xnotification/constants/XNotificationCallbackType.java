package hb.xnotification.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** How a notification tap or removal comes back: 1 through an activity, 2 through a broadcast. */
@IntDef({1, 2})
@Retention(RetentionPolicy.SOURCE)
public @interface XNotificationCallbackType {
}
