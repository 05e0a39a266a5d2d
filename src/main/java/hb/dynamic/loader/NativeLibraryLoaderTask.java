/*
 * Installs and loads a list of native libraries that must already be on disk; nothing is
 * downloaded. start() fails at once on an empty list. It then checks each solder's
 * rootDir/name/version/ directory and file MD5, adds each good directory to the class loader path,
 * and stops with a failure at the first missing or mismatched one. Next it loads each library by
 * name through the reporter and sends a single success or failure notice. loadFinished starts
 * true, so isLastTask reports true unless setLastTask(false) is called.
 */
package hb.dynamic.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hb.dynamic.code.DynamicFileSolder;
import hb.dynamic.code.NativeLibraryProgressTask;
import hb.dynamic.code.NativeLibraryTask;
import hb.dynamic.code.NativeLibraryProgressDispatch;
import hb.dynamic.code.TaskCompletionHelper;
import hb.dynamic.utls.NativeLibraryFileUtils;
import hb.utils.AppUtils;
import hb.utils.ObjectUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NativeLibraryLoaderTask implements NativeLibraryProgressTask {

    /**
     * Step record that is sent with every failure notice.
     */
    @NonNull
    public final List<String> logs;
    @NonNull
    public final NativeLibraryLoaderReporter loaderReporter;

    @NonNull
    public final List<DynamicFileSolder> solders;
    /**
     * 是否为任务链中的最后一个任务
     */
    public boolean loadFinished = true;
    /**
     * 任务在任务链中的下标
     */
    public int taskIndex;

    @Nullable
    public WeakReference<NativeLibraryTask.CompleteListener> completeListenerRef;

    /**
     * 下载的根目录
     */
    @NonNull
    public final File nativeLibraryRootDir;

    @Nullable
    public NativeLibraryProgressTask.TaskProgressListener progressListener;

    /**
     *
     * @param nativeLibraryRootDir nativeLibrary 根目录
     * @param index 任务下标
     */
    public NativeLibraryLoaderTask(@NonNull File nativeLibraryRootDir, @NonNull int index, @NonNull List<DynamicFileSolder> solders
            , @NonNull NativeLibraryLoaderReporter loaderReporter) {
        this.nativeLibraryRootDir = nativeLibraryRootDir;
        this.taskIndex = index;
        this.solders = solders;
        this.loaderReporter = loaderReporter;
        logs = new ArrayList<>();
        logs.add("NativeLibraryLoaderTask");
    }

    @Override
    public void finishTask(WeakReference<NativeLibraryTask.CompleteListener> listener) {
        TaskCompletionHelper.finishTask(this, listener);
    }

    @Override
    public void finish(WeakReference<NativeLibraryTask.CompleteListener> listener) {
        TaskCompletionHelper.finish(this, listener);
    }

    @Override
    public int getTaskIndex() {
        return taskIndex;
    }

    @Override
    public void finishWithList(List<NativeLibraryTask> taskResult, WeakReference<NativeLibraryTask.CompleteListener> listener) {
        TaskCompletionHelper.finishWithList(this, taskResult, listener);
    }

    @Override
    public void destroy() {
        this.progressListener = null;
        this.completeListenerRef = null;
    }

    @Override
    public void cancelTask() {
        // Delegates to the helper's no-op; this task holds no download handle to stop.
        TaskCompletionHelper.noOp(this);
    }

    @Override
    public void setLastTask(boolean finish) {
        this.loadFinished = finish;
    }

    @Override
    public void notifyLoadFailed(NativeLibraryTask _this, List<String> errorLogs, WeakReference<NativeLibraryTask.CompleteListener> listenerRef, TaskProgressListener progressReference) {
        NativeLibraryProgressDispatch.notifyCompleted(this, _this, errorLogs, listenerRef, progressReference);
    }

    @Override
    public void setProgressListener(@NonNull TaskProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void notifyLoadSuccess(NativeLibraryTask _this, WeakReference<NativeLibraryTask.CompleteListener> listenerRef, TaskProgressListener progressReference) {
        NativeLibraryProgressDispatch.notifyFailed(this, _this, listenerRef, progressReference);
    }

    @Override
    public void setCompleteListener(@NonNull WeakReference<NativeLibraryTask.CompleteListener> listener) {
        this.completeListenerRef = listener;
    }

    @Override
    public boolean isLastTask() {
        return this.loadFinished;
    }

    @Override
    public void setTaskIndex(int index) {
        this.taskIndex = index;
    }

    /**
     * 检查本地 nativeLibrary 目录与文件是否存在且 MD5 一致，
     * 目录不存在或 MD5 不一致时清理上级目录
     */
    public final boolean isNativeLibraryReady(String nativeLibraryDirectoryPath, DynamicFileSolder solder) {
        // 先判断目录存不存在
        File dbPath = new File(nativeLibraryDirectoryPath);
        // Same rules as the download task: a missing version directory, or a file with a wrong
        // MD5, removes the whole name directory above it.
        if (!dbPath.exists()) {
            NativeLibraryFileUtils.deleteDirectory(dbPath.getParentFile());
            return false;
        }
        String soPath = nativeLibraryDirectoryPath + System.mapLibraryName(solder.getName());
        File soFile = new File(soPath);
        if (soFile.isFile()) {
            // 目录下如果有这个文件
            if (!NativeLibraryFileUtils.checkMd5(soFile, solder.getMD5())) {
                // 如果 MD5 不一致，移除文件
                NativeLibraryFileUtils.deleteDirectory(dbPath.getParentFile());
                return false;
            }
        }
        // 如果存在文件，MD5也一样了才返回 true
        return soFile.isFile();
    }

    /**
     * Adds one version directory to the app class loader's native search path, and a Throwable is
     * logged and gives false. start() moves on to the load step whatever this returns.
     */
    public final boolean installNativeLibrary(String nativeLibraryDirectoryPath) {
        try {
            loaderReporter.installNativeLibraryPath(AppUtils.getApp().getClassLoader(), new File(nativeLibraryDirectoryPath));
            logs.add("installNativeLibraryPath");
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            logs.add("loadLocationNativeLibrary：" + e);
            return false;
        }
    }

    /**
     * 载入 so，仅在本地存在so文件状态时使用
     */
    public final boolean loadLocationSo(String nativeLibraryName) {
        logs.add("loadLocationSo");
        try {
            // Loads by bare name, so the directories must be installed first, which start() does
            // in its first loop.
            return loaderReporter.loadLibrary(nativeLibraryName);
        } catch (Throwable e) {
            e.printStackTrace();
            logs.add("loadLocationNativeLibrary：" + e);
            return false;
        }
    }

    @Override
    public void start() {
        // solder 信息在任务创建时传入
        if (ObjectUtils.isEmpty(solders)) {
            // An empty solder list fails immediately, before any directory is checked.
            logs.add("mSolderInfo == null or size = 0");
            notifyLoadFailed(this, logs, completeListenerRef, progressListener);
            return;
        }
        File dbPath = this.nativeLibraryRootDir;
        for (DynamicFileSolder solder : solders) {
            // For example, root R with solder foo at version 2 gives R/foo/2/.
            String nativeLibraryDirectoryPath = dbPath + File.separator + solder.getName() + File.separator + solder.getVersion() + File.separator;
            logs.add("mNativeLibraryPath：" + nativeLibraryDirectoryPath);
            // 已下载且md5正确
            if (isNativeLibraryReady(nativeLibraryDirectoryPath, solder)) {
                // 已下载，载入本地so
                installNativeLibrary(nativeLibraryDirectoryPath);
            } else {
                // The first missing or corrupt library fails the whole task. Directories already
                // installed for earlier solders stay installed.
                notifyLoadFailed(this, logs, completeListenerRef, progressListener);
                return;
            }
        }
        // 出现一次载入失败后，后续的 so 不再载入
        boolean allSuccess = true;
        for (DynamicFileSolder solder : solders) {
            logs.add("this loader task name :" + solder.getName());
            // Once one load fails, no later library is loaded, although every name is still
            // logged. With A, B and C where B fails, A loads, B is tried and C is only logged.
            if (allSuccess && loadLocationSo(solder.getName())) {
                // 本地存在so
            } else {
                allSuccess = false;
            }
        }
        // Every start sends exactly one notice: the early returns above each send one failure, and
        // this branch sends the final result.
        if (allSuccess) {
            notifyLoadSuccess(this, completeListenerRef, progressListener);
        } else {
            notifyLoadFailed(this, logs, completeListenerRef, progressListener);
        }
    }
}
