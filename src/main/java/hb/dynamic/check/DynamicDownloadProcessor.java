package hb.dynamic.check;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import hb.dynamic.code.DynamicFileSolder;
import hb.dynamic.code.NativeLibraryProgressTask;
import hb.dynamic.code.NativeLibraryTask;
import hb.dynamic.code.downloadStrategy.DynamicDownloadStrategy;
import hb.dynamic.log.DynamicTaskRunLog;

import java.util.List;

/** Makes the download tasks of the files it handles and checks the files before and after. */
public interface DynamicDownloadProcessor extends DynamicScanProcessor {

    @NonNull
    List<NativeLibraryTask> createTasks(@NonNull List<DynamicFileSolder> solders, @NonNull DynamicDownloadStrategy strategy,
                                        @NonNull String rootDir, @NonNull DynamicTaskRunLog runLog, @Nullable Lifecycle lifecycle,
                                        @Nullable NativeLibraryProgressTask.TaskProgressListener listener);

    /** Whether the file is already on this device (then nothing is downloaded). */
    boolean hasLocalFile(@NonNull DynamicFileSolder solder, @NonNull DynamicTaskRunLog runLog);

    /** Whether the file on this device is the right one. */
    boolean checkLocalFile(@NonNull DynamicFileSolder solder, @NonNull DynamicTaskRunLog runLog);

    /** Whether a download left the file in place. */
    boolean checkDownloadedFile(@NonNull DynamicFileSolder solder, @NonNull DynamicTaskRunLog runLog);
}
