/*
 * Downloads and installs one native library described by a solder. start() first looks for
 * rootPath/name/version/ holding the mapped library file with a matching MD5. If it is there, the
 * directory is added to the app class loader's native path through the reporter. Otherwise
 * XDownloader fetches the file into that directory, and completed() unzips .zip downloads,
 * verifies the MD5 and installs. Outcomes go out through notifyLoadSuccess or notifyLoadFailed
 * with the complete and progress listeners, and logs keeps a running record of steps. Download
 * progress is posted to the main executor as a percent.
 */
package hb.dynamic.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.OkDownload;

import hb.dynamic.code.DynamicFileSolder;
import hb.dynamic.code.NativeLibraryProgressTask;
import hb.dynamic.code.NativeLibraryTask;
import hb.dynamic.code.NativeLibraryProgressDispatch;
import hb.dynamic.code.downloadStrategy.DynamicDownloadStrategy;
import hb.dynamic.code.TaskCompletionHelper;
import hb.dynamic.utls.DynamicLogUtil;
import hb.dynamic.utls.NativeLibraryFileUtils;
import hb.filedownloader.XDownloadTask;
import hb.filedownloader.XDownloader;
import hb.filedownloader.listener.XBaseDownloadTask;
import hb.filedownloader.listener.XSampleDownloadListener;
import hb.utils.AppUtils;
import hb.utils.ZipUtil;
import hb.xthread.XThreadPool;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NativeLibraryInjectionTask extends XSampleDownloadListener implements NativeLibraryProgressTask {

    /**
     * Step record that is appended to throughout the task and handed over with every failure
     * notice.
     */
    @NonNull
    public final List<String> logs;

    @NonNull
    public final NativeLibraryLoaderReporter loaderReporter;

    /**
     * Set once completed() has a file with the expected MD5, even if installing it then fails.
     * error() checks it so that no second outcome follows.
     */
    public boolean downloadSucceeded = false;

    /**
     * 是否为任务链中的最后一个任务
     */
    public boolean downloadFinished = false;
    /**
     * 任务在任务链中的下标
     */
    public int taskIndex;


    @NonNull
    public final DynamicDownloadStrategy downloadStrategy;


    /**
     * Held weakly, so this task does not keep its listener reachable; destroy() drops it as well.
     */
    @Nullable
    public WeakReference<NativeLibraryTask.CompleteListener> completeListenerRef;

    @NonNull
    public final DynamicFileSolder solder;
    /**
     * 下载目录
     */
    @NonNull
    public final String nativeLibraryDirectoryPath;
    /**
     * nativeLibrary 完整路径，带.so文件
     */
    @NonNull
    public final String nativeLibraryPath;

    @Nullable
    public NativeLibraryProgressTask.TaskProgressListener progressListener;

    /**
     * Null until startDownload runs; cancelTask only cancels when a download was started.
     */
    public XDownloadTask downloadTask;

    /**
     * 下载SoInfo
     *
     * @param rootPath so 的父路径
     * @param index    任务下标
     */
    public NativeLibraryInjectionTask(@NonNull File rootPath, @NonNull int index, @NonNull DynamicFileSolder solder
            , @NonNull DynamicDownloadStrategy downloadStrategy, @NonNull NativeLibraryLoaderReporter loaderReporter) {
        this.taskIndex = index;
        this.solder = solder;
        this.downloadStrategy = downloadStrategy;
        this.loaderReporter = loaderReporter;
        logs = new ArrayList<>();
        logs.add("NativeLibraryInjectionTask");
        // 配置 NativeLibrary 目录路径
        nativeLibraryDirectoryPath = rootPath + File.separator + solder.getName() + File.separator + solder.getVersion() + File.separator;
        // With root R, name foo and version 1.2, the directory is R/foo/1.2/ and, on Android, the
        // file is R/foo/1.2/libfoo.so.
        nativeLibraryPath = nativeLibraryDirectoryPath + System.mapLibraryName(solder.getName());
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
        // Late downloader callbacks still arrive after this. progress() then skips posting, and
        // notices pass null listeners.
        this.progressListener = null;
        this.completeListenerRef = null;
    }

    @Override
    public void cancelTask() {
        // Logs whether a download existed; before startDownload there is nothing to stop.
        logs.add("NativeLibraryInjectionTask:cancelTask:" + (downloadTask != null));
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    @Override
    public void setLastTask(boolean finish) {
        this.downloadFinished = finish;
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
    public void notifyLoadSuccess(NativeLibraryTask _this, WeakReference<NativeLibraryTask.CompleteListener> listenerRef, NativeLibraryProgressTask.TaskProgressListener progressReference) {
        NativeLibraryProgressDispatch.notifyFailed(this, _this, listenerRef, progressReference);
    }

    @Override
    public void setCompleteListener(@NonNull WeakReference<NativeLibraryTask.CompleteListener> listener) {
        this.completeListenerRef = listener;
    }

    @Override
    public boolean isLastTask() {
        return this.downloadFinished;
    }

    @Override
    public void setTaskIndex(int index) {
        this.taskIndex = index;
    }

    /**
     * 检查本地 nativeLibrary 目录与文件是否存在且 MD5 一致，
     * 目录不存在或 MD5 不一致时清理上级目录
     */
    public final boolean isNativeLibraryReady() {
        // 先判断目录存不存在，不存在重新下载
        File dbPath = new File(nativeLibraryDirectoryPath);
        // A missing version directory deletes the name directory above it, every other version
        // included: for R/foo/1.2/ the whole of R/foo is removed.
        if (!dbPath.exists()) {
            NativeLibraryFileUtils.deleteDirectory(dbPath.getParentFile());
            return false;
        }
        String soPath = nativeLibraryDirectoryPath + System.mapLibraryName(solder.getName());
        File soFile = new File(soPath);
        // An existing directory without the file returns false and deletes nothing; only a file
        // with a wrong MD5 triggers cleanup.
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
     * 开始下载NativeLibrary文件
     */
    public final void startDownload() {
        // The address comes from downloadStrategy given the solder URL. Callbacks arrive on the
        // downloader's thread rather than the UI thread, with up to 3 automatic retries.
        logs.add("downloadNativeLibrary");
        // 下载文件，下载回调不切换到UI线程
        downloadTask = XDownloader.create(downloadStrategy.a(solder.getUrl()))
                .setParentPath(nativeLibraryDirectoryPath)
                .setListener(NativeLibraryInjectionTask.this)
                .setAutoCallbackToUIThread(false)
                .setAutoRetryTimes(3)
                .build();
        downloadTask.start();
    }

    @Override
    public void completed(XBaseDownloadTask task, long soFarBytes) {
        // A file name containing .zip anywhere is treated as an archive and unpacked in place; the
        // library is then expected at nativeLibraryPath.
        File targetFile = new File(task.getTargetFilePath());
        File soFile;
        // Size and existence are read before unzipping because the archive is deleted afterwards;
        // these values only feed the mismatch log.
        long totalBytes = targetFile.length();
        boolean exists = targetFile.exists();
        if (task.getFilename().contains(".zip")) {
            try {
                // An unzip failure ends the task with a failure notice, and downloadSucceeded
                // stays false.
                ZipUtil.unzipAndDelete(targetFile);
            } catch (IOException e) {
                e.printStackTrace();
                DynamicLogUtil.d("unzipAndDelete :" + e + "  " + solder.getName());
                logs.add("unzipAndDelete :" + e);
                notifyLoadFailed(this, logs, completeListenerRef, progressListener);
                return;
            }
            // 地址指向新的 nativeLibrary 的地址
            soFile = new File(nativeLibraryPath);
        } else {
            // 地址指向新的so，这种情况就是下载的so没有zip
            soFile = new File(task.getTargetFilePath());
        }
        // The resulting file must match the solder MD5. On a mismatch, failure is reported and the
        // file is deleted, so the next start downloads it again.
        if (!NativeLibraryFileUtils.checkMd5(soFile, solder.getMD5())) {
            // 下载完成后校验完整性
            DynamicLogUtil.d("download nativeLibrary file md5 valid failure : " + solder.getName() + " ; url : " + solder.getUrl()
                    + " ; fileMd5 : " + NativeLibraryFileUtils.getFileMd5(soFile) + " ; fileSolderMd5 : " + solder.getMD5()
                    + " ; fileSize : " + soFarBytes + " ; fileSolderSize : " + solder.getSize()
                    + " ; taskFileName : " + task.getFilename()
                    + " ; targetFilePath : " + task.getTargetFilePath()
                    + " ; downloadFileExists : " + exists + " ; downloadFileSize : " + totalBytes + " ; targetFileExists : " + targetFile.exists() + " ; targetFileSize : " + targetFile.length()
                    + " ; soFilePath : " + soFile.getAbsolutePath() + " ; soFileExists : " + soFile.exists() + " ; soFileSize : " + soFile.length()
                    + " ; nativeLibraryPath : " + nativeLibraryPath
                    + " ; NativeLibraryInjectionTask");
            logs.add("download nativeLibrary file md5 valid failure");
            notifyLoadFailed(this, logs, completeListenerRef, progressListener);
            // 文件存在，但md5不对，删除掉需要重新下载
            soFile.delete();
        } else {
            // 载入本地so
            if (loadNativeLibrary()) {
                notifyLoadSuccess(this, completeListenerRef, progressListener);
            } else {
                notifyLoadFailed(this, logs, completeListenerRef, progressListener);
            }
            // Marks the file as verified, not as loaded, so a later error() callback is ignored.
            downloadSucceeded = true;
        }
    }

    /**
     * Reads the listener once, so destroy() cannot null it between the check and the call. 512 of
     * 2048 bytes gives 25. A total of 0 makes the float division infinite or NaN, which the int
     * cast turns into Integer.MAX_VALUE or 0.
     */
    public final void notifyProgress(long soFarBytes, long totalBytes) {
        NativeLibraryProgressTask.TaskProgressListener listener = this.progressListener;
        if (listener != null) {
            listener.onTaskProgress(this, (int) (soFarBytes / (float) totalBytes * 100));
        }
    }

    /**
     * Adds the version directory to the app class loader's native search path through the
     * reporter. Any Throwable is logged and returned as false.
     */
    public final boolean loadNativeLibrary() {
        try {
            loaderReporter.installNativeLibraryPath(AppUtils.getApp().getClassLoader(), new File(nativeLibraryDirectoryPath));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            logs.add("loadLocationNativeLibrary：" + e);
            return false;
        }
    }

    @Override
    public void pending(XBaseDownloadTask task) {
    }

    @Override
    public void progress(XBaseDownloadTask task, long soFarBytes, long totalBytes) {
        // Progress is posted so the download thread is not held up by listeners. notifyProgress
        // checks the listener again, since it may have been cleared in the meantime.
        if (progressListener != null) {
            // 进度回调交给线程池执行，不堵塞下载
            XThreadPool.getMainExecutor().execute(() -> notifyProgress(soFarBytes, totalBytes));
        }
    }

    @Override
    public void error(XBaseDownloadTask task, Throwable e, long soFarBytes) {
        // 清理下载工作
        if (task != null && task.getId() != 0) {
            // A nonzero id lets the shared OkDownload dispatcher cancel its work for this task.
            OkDownload.with().downloadDispatcher().cancel(task.getId());
        }
        logs.add("downloadSo failure： " + (e != null ? e.toString() : " e == null"));
        DynamicLogUtil.e(e, solder.getName());
        // Once completed() has handled a verified file, a later error sends no second notice.
        if (downloadSucceeded) {
            return;
        }
        // 下载出错，通知失败
        notifyLoadFailed(this, logs, completeListenerRef, progressListener);
    }

    /**
     * 开始执行任务。
     * 首先检查NativeLibrary库是否已下载，已下载 检验文件是否完整
     * //1.1文件未下载或不完整，执行下载
     * //1.2文件已就绪，直接载入
     */
    @Override
    public void start() {
        logs.add("mNativeLibraryDirectoryPath：" + nativeLibraryDirectoryPath);
        logs.add("mNativeLibraryPath：" + nativeLibraryPath);
        // A verified local file is installed with no network access. Otherwise the outcome arrives
        // later through completed() or error().
        if (isNativeLibraryReady()) {
            // 已下载，载入本地so
            if (loadNativeLibrary()) {
                notifyLoadSuccess(this, completeListenerRef, progressListener);
            } else {
                notifyLoadFailed(this, logs, completeListenerRef, progressListener);
            }
        } else {
            // 未下载，去下载
            startDownload();
        }
    }
}
