/*
 * Decides whether each file of a dynamic download is already on the device, and otherwise builds
 * one DynamicDownloadTask per file. isReady is the check a scan runs: the unpacked file must exist
 * at its location path and its MD5 must match. The existence test runs first, so the hash is
 * computed only for a real file. The processor passes itself to each task it makes.
 */
package hb.dynamic.code.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import hb.dynamic.check.DynamicDownloadProcessor;
import hb.dynamic.code.DynamicFileSolder;
import hb.dynamic.code.NativeLibraryProgressTask;
import hb.dynamic.code.NativeLibraryTask;
import hb.dynamic.code.downloadStrategy.DynamicDownloadStrategy;
import hb.dynamic.log.DynamicTaskRunLog;
import hb.dynamic.utls.NativeLibraryFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads each file as a zip and unpacks it ({@link DynamicDownloadTask}); a file is ready when
 * the unpacked file is in place with its MD5.
 */
public class DynamicFileDownloadProcessor implements DynamicDownloadProcessor {

    @Override
    public boolean canHandle(@NonNull DynamicFileSolder solder) {
        // Every file is accepted, so createTasks never drops a solder and makes exactly one task
        // per entry.
        return true;
    }

    @Override
    public boolean isReady(@NonNull DynamicFileSolder solder, @NonNull DynamicTaskRunLog runLog) {
        return hasLocalFile(solder, runLog) && checkLocalFile(solder, runLog);
    }

    @NonNull
    @Override
    public List<NativeLibraryTask> createTasks(@NonNull List<DynamicFileSolder> solders, @NonNull DynamicDownloadStrategy strategy,
                                               @NonNull String rootDir, @NonNull DynamicTaskRunLog runLog, @Nullable Lifecycle lifecycle,
                                               @Nullable NativeLibraryProgressTask.TaskProgressListener listener) {
        List<NativeLibraryTask> tasks = new ArrayList<>();
        for (DynamicFileSolder solder : solders) {
            if (canHandle(solder)) {
                // The tasks share the run log, strategy, lifecycle and listener, and keep the
                // order of the solders list.
                tasks.add(new DynamicDownloadTask(false, runLog, solder, strategy, this, lifecycle, listener));
            }
        }
        return tasks;
    }

    @Override
    public boolean hasLocalFile(@NonNull DynamicFileSolder solder, @NonNull DynamicTaskRunLog runLog) {
        // isFile is false both for a missing path and for a directory, so either case makes the
        // file count as absent.
        return new File(solder.getLocationPath()).isFile();
    }

    @Override
    public boolean checkLocalFile(@NonNull DynamicFileSolder solder, @NonNull DynamicTaskRunLog runLog) {
        boolean valid = NativeLibraryFileUtils.checkMd5Valid(new File(solder.getLocationPath()), solder.getMD5());
        if (!valid) {
            // A mismatch is written to the run log with the file's name so the run can report it;
            // a match logs nothing.
            runLog.addPendingLine("md5 mismatch: " + solder.getName());
        }
        return valid;
    }

    @Override
    public boolean checkDownloadedFile(@NonNull DynamicFileSolder solder, @NonNull DynamicTaskRunLog runLog) {
        // After a download, only the unpacked file's presence is checked here, not its MD5.
        return new File(solder.getLocationPath()).isFile();
    }
}
