/*
 * Delivers a native library task's result to an optional progress listener on the main thread,
 * then hands control back to the task's own completion hook. Both methods call the listener inline
 * when already on the main thread and otherwise post it to XThreadPool's main executor. The task
 * hook (onFinish or onFailure) is then called on the calling thread, so it can run before a posted
 * listener callback does.
 */
package hb.dynamic.code;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hb.xthread.XThreadPool;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * NativeLibraryProgressTask 的 listener 通知 helper。
 */
public final class NativeLibraryProgressDispatch {

    /**
     * 通知 listener.onDone(true, ...)：若 listener 非 null 且在主线程，立即回调；否则派发到 XThreadPool 主线程执行器。
     * 之后调用 NativeLibraryProgressTask.onFinish 进行收尾。
     */
    public static void notifySuccess(NativeLibraryProgressTask task,
                              @NonNull NativeLibraryTask t,
                              @NonNull List pendingLines,
                              @Nullable WeakReference completeListener,
                              @Nullable NativeLibraryProgressTask.TaskProgressListener listener) {
        if (listener != null) {
            if (XThreadPool.isMainThread()) {
                listener.onDone(true, pendingLines, t);
            } else {
                XThreadPool.getMainExecutor().execute(() -> {
                    if (listener != null) listener.onDone(true, pendingLines, t);
                });
            }
        }
        // Runs whether or not a listener was given; in DynamicDownloadTask this reaches
        // TaskCompletionHelper.finish, which tells the complete listener and destroys the task.
        task.onFinish(completeListener);
    }

    /**
     * 通知 listener.onFailed：与 {@link #notifySuccess} 对称，之后调用 NativeLibraryProgressTask.onFailure。
     */
    public static void notifyFailure(NativeLibraryProgressTask task,
                              @NonNull NativeLibraryTask t,
                              @Nullable WeakReference completeListener,
                              @Nullable NativeLibraryProgressTask.TaskProgressListener listener) {
        if (listener != null) {
            if (XThreadPool.isMainThread()) {
                listener.onFailed(t);
            } else {
                XThreadPool.getMainExecutor().execute(() -> {
                    if (listener != null) listener.onFailed(t);
                });
            }
        }
        // Failure mirrors success: in DynamicDownloadTask onFailure goes through
        // TaskCompletionHelper.finishTask, which also notifies the complete listener and destroys
        // the task.
        task.onFailure(completeListener);
    }
}
