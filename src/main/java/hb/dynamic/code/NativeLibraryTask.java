package hb.dynamic.code;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * One task of a dynamic download: the task queue starts it and hears through its complete
 * listener when it is done; the pre-runnable numbers the tasks (the last one ends the run) and
 * cancels them.
 */
public interface NativeLibraryTask {

    interface CompleteListener {
        void onComplete(@NonNull NativeLibraryTask task);
    }

    void setCompleteListener(@NonNull WeakReference<CompleteListener> completeListener);

    void start();

    void destroy();

    void cancelTask();

    void setTaskIndex(int index);

    int getTaskIndex();

    void setLastTask(boolean lastTask);

    boolean isLastTask();
}
