/*
 * Ends a task from its own side. Each method reads the complete listener from the weak reference,
 * calls onComplete if the listener is still alive, and then destroys the task. With the queue's
 * SerialCompleteCallback, onComplete already destroys the queue's current task and posts the next
 * start, so destroy runs a second time here, after the next start has been requested.
 */
package hb.dynamic.code;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Complete listener 的 helper：从 NativeLibraryProgressTask 一侧反向调用 listener.onComplete。
 */
public final class TaskCompletionHelper {

    /**
     * 空实现。
     */
    public static void noOp(NativeLibraryTask task) {
    }

    /**
     * 回调 listener.onComplete 后 destroy。
     */
    public static void finish(NativeLibraryTask task, @Nullable WeakReference listener) {
        if (listener != null) {
            NativeLibraryTask.CompleteListener cl = (NativeLibraryTask.CompleteListener) listener.get();
            if (cl != null) {
                cl.onComplete(task);
            }
        }
        // Runs even when the reference is null or cleared, so the task always drops its
        // references.
        task.destroy();
    }

    /**
     * 与 {@link #finish} 同逻辑，专用于 onFinishWithList 分支。
     */
    public static void finishWithList(NativeLibraryTask task,
                                @NonNull List extra,
                                @Nullable WeakReference listener) {
        if (listener != null) {
            NativeLibraryTask.CompleteListener cl = (NativeLibraryTask.CompleteListener) listener.get();
            // The extra list is not passed on; the outcome is the same as finish.
            if (cl != null) cl.onComplete(task);
        }
        task.destroy();
    }

    /**
     * 与 {@link #finish} 同逻辑，专用于 onFailure 分支。
     */
    public static void finishTask(NativeLibraryTask task, @Nullable WeakReference listener) {
        if (listener != null) {
            NativeLibraryTask.CompleteListener cl = (NativeLibraryTask.CompleteListener) listener.get();
            if (cl != null) cl.onComplete(task);
        }
        task.destroy();
    }
}
