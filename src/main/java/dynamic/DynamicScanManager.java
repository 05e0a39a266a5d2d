package dynamic;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hb.dynamic.scan.DynamicScanState;
import hb.xthread.XThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's downloadable file sets (the settings' data page lists them): loadScanStates checks
 * each set's files on this device off the main thread and answers on the main thread.
 */
public class DynamicScanManager {

    public interface OnScanStatesLoaded {
        void onLoaded(boolean isSuccess, List<DynamicScanState> states);
    }

    private static final DynamicScanManager INSTANCE = new DynamicScanManager();

    /** The sets this app can download. */
    @NonNull
    public final List<DynamicScanState> scanStates = new CopyOnWriteArrayList<>();

    public static DynamicScanManager getInstance() {
        return INSTANCE;
    }

    public void loadScanStates(@Nullable Context context, @NonNull OnScanStatesLoaded callback) {
        XThreadPool.getIoExecutor().execute(() -> {
            List<DynamicScanState> states = new ArrayList<>(scanStates);
            boolean success = true;
            for (DynamicScanState state : states) {
                try {
                    state.scan();
                } catch (Exception e) {
                    success = false;
                }
            }
            boolean isSuccess = success;
            XThreadPool.getMainExecutor().execute(() -> callback.onLoaded(isSuccess, states));
        });
    }
}
