package hb.xadapter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global settings of the list adapters: the strategy for default views and the executor for
 * background list work (diffs).
 */
public final class XAdapter {

    private static XAdapterStrategy strategy;
    private static Executor executor;

    private XAdapter() {
    }

    public static void setStrategy(XAdapterStrategy s) {
        strategy = s;
    }

    public static XAdapterStrategy getStrategy() {
        return strategy;
    }

    public static void setExecutor(Executor e) {
        executor = e;
    }

    public static Executor getExecutor() {
        if (executor == null) executor = Executors.newSingleThreadExecutor();
        return executor;
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
}
