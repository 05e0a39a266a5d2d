/*
 * Fetches one dynamic code archive, verifies and unpacks it, then reports the result to the
 * progress listener and to the queue's complete listener. start() either checks a local file the
 * processor already has, or builds an XDownloader task whose callbacks come back to this object's
 * progress, completed and error methods. Every outcome goes through notifySuccess or
 * notifyFailure. These dispatch to the wrapped listener on the main thread and then end the task
 * through onFinish or onFailure. DownloadConsumerWrapper ties the caller's listener to an optional
 * Lifecycle, so the listener is dropped when that lifecycle is destroyed.
 */
package hb.dynamic.code.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.liulishuo.okdownload.OkDownload;

import hb.dynamic.check.DynamicDownloadProcessor;
import hb.dynamic.code.DynamicFileSolder;
import hb.dynamic.code.NativeLibraryProgressDispatch;
import hb.dynamic.code.NativeLibraryProgressTask;
import hb.dynamic.code.NativeLibraryTask;
import hb.dynamic.code.ProgressListenerHelper;
import hb.dynamic.code.TaskCompletionHelper;
import hb.dynamic.code.downloadStrategy.DynamicDownloadStrategy;
import hb.dynamic.log.DynamicTaskRunLog;
import hb.dynamic.utls.DynamicLogUtil;
import hb.dynamic.utls.NativeLibraryFileUtils;
import hb.filedownloader.XDownloadTask;
import hb.filedownloader.XDownloader;
import hb.filedownloader.listener.XBaseDownloadTask;
import hb.filedownloader.listener.XSampleDownloadListener;
import hb.utils.ZipUtil;
import hb.xthread.XThreadPool;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Dynamic 库动态代码文件 下载 task, 核心工作类
 */
class DynamicDownloadTask
        extends XSampleDownloadListener
        implements NativeLibraryProgressTask {
    /**
     * Only stored and returned by the accessors; nothing in this class reads it to stop work.
     */
    public boolean cancelled;
    public final DynamicDownloadStrategy strategy;
    public final @NonNull
    DynamicTaskRunLog runLog;
    public final @NonNull
    DynamicFileSolder fileSolder;
    public final DynamicDownloadProcessor processor;
    /**
     * Set by the queue just before start(); cleared by destroy().
     */
    public @Nullable
    WeakReference<NativeLibraryTask.CompleteListener> completeListener;

    /**
     * When true, the MD5 of the downloaded archive is checked before unzipping; when false, the
     * extracted file at getLocationPath is checked after unzipping.
     */
    public final boolean verifyMd5;

    public int progress;
    /**
     * Null when no progress listener was given. It is passed as the listener to the dispatch
     * helpers, so null means no progress or result callbacks at all.
     */
    public @Nullable
    DownloadConsumerWrapper consumerWrapper;
    public @Nullable
    Lifecycle lifecycle;

    /**
     * Stays null when a local file is used, in which case cancelDownload does nothing.
     */
    public XDownloadTask downloadTask;

    public int taskIndex;
    public boolean lastTask;

    @Override
    public void setTaskIndex(int taskIndex) {
        this.taskIndex = taskIndex;
    }

    @Override
    public int getTaskIndex() {
        return taskIndex;
    }

    @Override
    public void setLastTask(boolean lastTask) {
        this.lastTask = lastTask;
    }

    @Override
    public boolean isLastTask() {
        return lastTask;
    }

    public DynamicDownloadTask(boolean verifyMd5, @NonNull DynamicTaskRunLog runLog, @NonNull DynamicFileSolder fileSolder,
                        @NonNull DynamicDownloadStrategy strategy,
                        @NonNull DynamicDownloadProcessor processor,
                        @Nullable Lifecycle lifecycle,
                        @Nullable TaskProgressListener progressListener) {
        this.verifyMd5 = verifyMd5;
        this.runLog = runLog;
        this.fileSolder = fileSolder;
        this.strategy = strategy;
        this.processor = processor;
        // Must be assigned before setListener2, which reads lifecycle when it builds the wrapper.
        this.lifecycle = lifecycle;
        if (progressListener != null) {
            setListener2(progressListener);
        }
    }

    @Override
    public void setCompleteListener(@NonNull WeakReference<NativeLibraryTask.CompleteListener> completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public void setListener2(@NonNull TaskProgressListener listener) {
        // Each call builds a new wrapper bound to the current lifecycle; this method does not
        // unregister a wrapper made earlier.
        consumerWrapper = new DownloadConsumerWrapper(lifecycle, listener);
    }

    @Override
    public void notifyFailure(NativeLibraryTask task, List pendingLines, WeakReference reference, TaskProgressListener listener) {
        // The pending lines are not passed on; only the success path forwards runLog's lines.
        NativeLibraryProgressDispatch.notifyFailure(this, task, reference, listener);
    }

    @Override
    public void notifySuccess(NativeLibraryTask task, WeakReference reference, TaskProgressListener listener) {
        NativeLibraryProgressDispatch.notifySuccess(this, task, runLog.getPendingLines(), reference, listener);
    }

    @Override
    public void onFailure(WeakReference reference) {
        TaskCompletionHelper.finishTask(this, reference);
    }

    @Override
    public void onFinishWithList(List list, WeakReference reference) {
        TaskCompletionHelper.finishWithList(this, list, reference);
    }

    @Override
    public void onFinish(WeakReference reference) {
        TaskCompletionHelper.finish(this, reference);
    }

    @Override
    public void destroy() {
        // Only drops references; the download is not cancelled. Progress callbacks arriving
        // afterwards see a null wrapper and are skipped.
        completeListener = null;
        lifecycle = null;
        consumerWrapper = null;
    }

    @Override
    public void start() {
        // The download runs only when the processor reports no local file.
        if (!processor.hasLocalFile(fileSolder, runLog)) {
            // Callbacks are not forced onto the UI thread, so progress and completed run on the
            // downloader's thread. The wrapper posts to the main thread itself.
            downloadTask = XDownloader.create(strategy.getDownloadUrl(fileSolder.getUrl()))
                    .setParentPath(fileSolder.getDownloadLocationPath())
                    .setListener(this)
                    .setAutoCallbackToUIThread(false)
                    .setAutoRetryTimes(3)
                    .build();
            downloadTask.start();
        } else {
            // Both results are reported synchronously on the thread that called start, which is
            // the queue's handler thread.
            if (processor.checkLocalFile(fileSolder, runLog)) {
                notifySuccess(this, completeListener, consumerWrapper);
            } else {
                notifyFailure(this, runLog.getPendingLines(), completeListener, consumerWrapper);
            }
        }
    }

    @Override
    public void cancelDownload() {
        if (downloadTask != null)
            downloadTask.cancel();
    }

    @Override
    public void pending(XBaseDownloadTask task) {
    }

    @Override
    public void progress(XBaseDownloadTask task, long soFarBytes, long totalBytes) {
        // The totalBytes > 0 check skips unknown sizes and avoids dividing by zero. Example: 512
        // of 2048 bytes gives 0.25 * 100 = 25.
        if (consumerWrapper != null && totalBytes > 0)
            consumerWrapper.onProgress(this, (int) ((float) soFarBytes / totalBytes * 100));
    }


    @Override
    public void completed(XBaseDownloadTask task, long soFarBytes) {
        File downloadFile = new File(task.getTargetFilePath());
        // Size and existence are captured before unzipping, so the failure log can compare them
        // with the file's state afterwards.
        long fileSize = downloadFile.length();
        boolean downloadFileExists = downloadFile.exists();
        if (verifyMd5) {
            if (!NativeLibraryFileUtils.checkMd5Valid(downloadFile, fileSolder.getMD5())) {
                DynamicLogUtil.d("checkMD5Valid : " + fileSolder.getName()
                        + " ; url : " + fileSolder.getUrl()
                        + " ; fileMd5 : " + NativeLibraryFileUtils.getFileMd5(downloadFile)
                        + " ; fileSolderMd5 : " + fileSolder.getMD5()
                        + " ; fileSize : " + soFarBytes
                        + " ; fileSolderSize : " + fileSolder.getSize()
                        + " ; taskFileName : " + task.getFilename()
                        + " ; taskTargetFilePath : " + task.getTargetFilePath()
                        + " ; downloadFileExists : " + downloadFile.exists()
                        + " ; downloadFileSize : " + downloadFile.length()
                        + " ; DynamicDownloadTask");
                // Failure is reported before the invalid archive is deleted, and nothing is
                // unzipped.
                notifyFailure(this, runLog.getPendingLines(), completeListener, consumerWrapper);
                //删除无效的下载文件
                downloadFile.delete();
                return;
            }
            try {
                ZipUtil.unzipAndDelete(downloadFile);
            } catch (IOException e) {
                e.printStackTrace();
                DynamicLogUtil.d("unzipAndDelete :" + e + "  " + fileSolder.getName());
                notifyFailure(this, runLog.getPendingLines(), completeListener, consumerWrapper);
                return;
            }
        } else {
            try {
                ZipUtil.unzipAndDelete(downloadFile);
            } catch (IOException e) {
                e.printStackTrace();
                DynamicLogUtil.d("unzipAndDelete :" + e + "  " + fileSolder.getName());
                notifyFailure(this, runLog.getPendingLines(), completeListener, consumerWrapper);
                return;
            }
            // In this branch the MD5 applies to the extracted file, not to the downloaded archive.
            File soFile = new File(fileSolder.getLocationPath());
            if (!NativeLibraryFileUtils.checkMd5Valid(soFile, fileSolder.getMD5())) {
                DynamicLogUtil.d("download nativeLibrary file md5 valid failure : "
                        + fileSolder.getName()
                        + " ; url : " + fileSolder.getUrl()
                        + " ; fileMd5 : " + NativeLibraryFileUtils.getFileMd5(soFile)
                        + " ; fileSolderMd5 : " + fileSolder.getMD5()
                        + " ; fileSize : " + soFarBytes
                        + " ; fileSolderSize : " + fileSolder.getSize()
                        + " ; taskFileName : " + task.getFilename()
                        + " ; targetFilePath : " + task.getTargetFilePath()
                        + " ; downloadFileExists : " + downloadFileExists
                        + " ; downloadFileSize : " + fileSize
                        + " ; targetFileExists : " + downloadFile.exists()
                        + " ; targetFileSize : " + downloadFile.length()
                        + " ; soFilePath : " + soFile.getAbsolutePath()
                        + " ; soFileExists : " + soFile.exists()
                        + " ; soFileSize : " + soFile.length()
                        + " ; nativeLibraryPath : " + fileSolder.getLocationPath()
                        + " ; DynamicDownloadTask");
                notifyFailure(this, runLog.getPendingLines(), completeListener, consumerWrapper);
                //删除无效的 so 下载文件
                soFile.delete();
                return;
            }
        }

        // The processor's final check runs on both branches after unzipping, and it alone decides
        // success.
        if (!processor.checkDownloadedFile(fileSolder, runLog)) {
            notifyFailure(this, runLog.getPendingLines(), completeListener, consumerWrapper);
        } else {
            notifySuccess(this, completeListener, consumerWrapper);
        }
    }


    @Override
    public void error(XBaseDownloadTask task, @Nullable Throwable e, long soFarBytes) {
        // Only a non-zero id is cancelled through OkDownload's dispatcher before the failure is
        // reported.
        if (task != null && task.getId() != 0) {
            OkDownload.with().downloadDispatcher().cancel(task.getId());
        }
        // e may be null here, since it is declared @Nullable.
        DynamicLogUtil.e(e, fileSolder.getName());
        notifyFailure(this, runLog.getPendingLines(), completeListener, consumerWrapper);
    }

    /**
     * Every callback copies the listener field and posts the call to the main executor. onFailed
     * and onFinish then call onDestroy, so after a final result the wrapper drops its listener and
     * stops observing the lifecycle. onProgress leaves both in place.
     */
    public static final class DownloadConsumerWrapper
            implements NativeLibraryProgressTask.TaskProgressListener,
            LifecycleObserver {
        public @Nullable
        NativeLibraryProgressTask.TaskProgressListener listener;

        public @Nullable
        Lifecycle lifecycle;

        @Override
        public void onFailed(NativeLibraryTask task) {
            // The copy is taken on the calling thread. A runnable that is already posted still
            // calls it, even if onDestroy clears the field first.
            NativeLibraryProgressTask.TaskProgressListener listener = this.listener;
            if (listener != null) {
                XThreadPool.getMainExecutor().execute(() -> dispatchFinishDone(listener, task));
            }
        }

        @Override
        public void onFinish(NativeLibraryTask task) {
            NativeLibraryProgressTask.TaskProgressListener listener = this.listener;
            if (listener != null) {
                XThreadPool.getMainExecutor().execute(() -> dispatchFinish(listener, task));
            }
        }

        @Override
        public void onDone(boolean success, List pendingLines, NativeLibraryTask task) {
            // Leads to this wrapper's onFinish, which posts dispatchFinish. On the success path
            // the caller's listener therefore gets onFinish one main-thread post after onDone.
            ProgressListenerHelper.notifyListenerDone(this, success, pendingLines, task);
        }

        @Override
        public void onProgress(@NonNull NativeLibraryTask task, int progress) {
            NativeLibraryProgressTask.TaskProgressListener listener = this.listener;
            if (listener != null) {
                XThreadPool.getMainExecutor().execute(() -> dispatchProgress(listener, task, progress));
            }
        }

        public static void dispatchProgress(NativeLibraryProgressTask.TaskProgressListener listener, NativeLibraryTask task, int progress) {
            if (listener != null) {
                listener.onProgress(task, progress);
            }
        }

        public DownloadConsumerWrapper(@Nullable Lifecycle lifecycle, @Nullable TaskProgressListener listener) {
            this.listener = listener;
            this.lifecycle = lifecycle;
            if (lifecycle != null) {
                // Registration is posted because androidx Lifecycle observers must be added on the
                // main thread.
                XThreadPool.getMainExecutor().execute(() -> registerObserver());
            }
        }

        public final void registerObserver() {
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }

        /**
         * Clearing the listener makes all later callbacks do nothing, even on the main thread.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            listener = null;
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
            lifecycle = null;
        }

        public final void dispatchFinishDone(NativeLibraryProgressTask.TaskProgressListener listener, NativeLibraryTask task) {
            if (listener != null) {
                listener.onFailed(task);
            }
            // Runs on the main thread inside the posted runnable, so removeObserver is called
            // there too.
            onDestroy();
        }

        public final void dispatchFinish(NativeLibraryProgressTask.TaskProgressListener listener, NativeLibraryTask task) {
            if (listener != null) {
                listener.onFinish(task);
            }
            // Detaches after a successful finish, so each wrapper delivers at most one final
            // result to the caller.
            onDestroy();
        }
    }
}
