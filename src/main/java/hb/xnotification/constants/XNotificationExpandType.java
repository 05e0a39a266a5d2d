package hb.xnotification.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Expanded look of a notification: 0 none, 1 big picture, 2 big text, 3 inbox lines. */
@IntDef({0, 1, 2, 3})
@Retention(RetentionPolicy.SOURCE)
public @interface XNotificationExpandType {
}
