package hb.dynamic.code;

import androidx.annotation.NonNull;

import java.util.List;

/** The queue the dynamic tasks run from, one after the other. */
public interface NativeLibraryTaskQueue {
    void add(NativeLibraryTask task);

    void remove(@NonNull NativeLibraryTask task);

    void addAll(@NonNull List<NativeLibraryTask> tasks);
}
