/* Stand-in for the click-debounce runtime (com.sunyuan.debounce, not served): the hook
 * parameter the bytecode plugin passed, the debounce checker and the marker annotations. */
package com.sunyuan.debounce.lib;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Remembers the last time of each click key; a repeat within the interval is a bounce. */
public class BounceChecker {
    private final Map<String, Long> lastTimes = new HashMap<>();

    /** True (intercept) when key was seen less than interval ms ago; else records it. */
    public synchronized boolean a(String key, long interval) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastTimes.get(key);
        if (last != null && now - last < interval) return true;
        lastTimes.put(key, now);
        return false;
    }

    public boolean b(String owner, String method, View view, long interval) {
        return a(owner + "|" + method + "|" + (view == null ? 0 : System.identityHashCode(view)), interval);
    }
}
