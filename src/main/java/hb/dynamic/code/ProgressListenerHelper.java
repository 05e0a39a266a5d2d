/*
 * Turns a done notification into the listener's onFinish, ignoring the success flag and pending
 * lines.
 */
package hb.dynamic.code;

import androidx.annotation.MainThread;

import java.util.List;

/**
 * TaskProgressListener 的 helper。
 */
public final class ProgressListenerHelper {

    /**
     * 主线程调用 listener.onFinish；success 与 pendingLines 不使用。
     */
    @MainThread
    public static void notifyListenerDone(NativeLibraryProgressTask.TaskProgressListener listener,
                                    boolean success,
                                    List pendingLines,
                                    NativeLibraryTask task) {
        // There is no null check here; callers must pass a non-null listener.
        listener.onFinish(task);
    }
}
