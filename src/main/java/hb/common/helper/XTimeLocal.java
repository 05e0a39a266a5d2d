package hb.common.helper;

import android.os.SystemClock;

/** Local clock that the user cannot change: boot time plus the wall clock read at start. */
public class XTimeLocal {
    private static final long BASE = System.currentTimeMillis() - SystemClock.elapsedRealtime();

    public static long currentTimeMillis() {
        return BASE + SystemClock.elapsedRealtime();
    }
}
