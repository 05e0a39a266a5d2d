package hb.dynamic.code;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A task that reports its progress and outcome to a {@link TaskProgressListener}
 * ({@link NativeLibraryProgressDispatch} notifies it, {@link TaskCompletionHelper} then ends the task).
 */
public interface NativeLibraryProgressTask extends NativeLibraryTask {

    /**
     * Told how a task goes. Two forms name the same calls: the task side (its lifecycle wrapper)
     * calls onFailed/onFinish/onDone/onProgress, a run that owns tasks implements
     * onTaskError/onTaskFinished/onTaskResult/onTaskProgress; each form hands on to the other.
     */
    interface TaskProgressListener {
        default void onFailed(NativeLibraryTask task) {
            onTaskError(task);
        }

        default void onFinish(NativeLibraryTask task) {
            onTaskFinished(task);
        }

        default void onDone(boolean success, List pendingLines, NativeLibraryTask task) {
            onTaskResult(success, pendingLines, task);
        }

        default void onProgress(@NonNull NativeLibraryTask task, int progress) {
            onTaskProgress(task, progress);
        }

        default void onTaskError(NativeLibraryTask task) {
            onFailed(task);
        }

        default void onTaskFinished(NativeLibraryTask task) {
            onFinish(task);
        }

        default void onTaskResult(boolean allSuccess, List<NativeLibraryTask> taskResult, NativeLibraryTask currentTask) {
            onDone(allSuccess, taskResult, currentTask);
        }

        default void onTaskProgress(@NonNull NativeLibraryTask task, int progress) {
            onProgress(task, progress);
        }
    }

    void setCancelled(boolean cancelled);

    boolean isCancelled();

    void setProgress(int progress);

    int getProgress();

    void setListener2(@NonNull TaskProgressListener listener);

    void notifyFailure(NativeLibraryTask task, List pendingLines, WeakReference reference, TaskProgressListener listener);

    void notifySuccess(NativeLibraryTask task, WeakReference reference, TaskProgressListener listener);

    void onFailure(@Nullable WeakReference reference);

    void onFinishWithList(List list, @Nullable WeakReference reference);

    void onFinish(@Nullable WeakReference reference);

    void cancelDownload();

    /** Marks the task cancelled and stops its download. */
    @Override
    default void cancelTask() {
        setCancelled(true);
        cancelDownload();
    }
}
