package hb.dynamic.code;

import androidx.annotation.NonNull;

import java.util.List;

/** Hands a run's tasks to the serial task queue, and takes cancelled ones out of it. */
public class DynamicTaskDispatcher {
    @NonNull
    public final NativeLibraryTaskQueue queue;

    public DynamicTaskDispatcher(@NonNull NativeLibraryTaskQueue queue) {
        this.queue = queue;
    }

    public void registerTasks(@NonNull List<NativeLibraryTask> tasks) {
        queue.addAll(tasks);
    }

    public void unregisterTask(@NonNull NativeLibraryTask task) {
        queue.remove(task);
    }
}
