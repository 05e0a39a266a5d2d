/*
 * Decides whether and how to fetch and load a set of native libraries, then runs the fetch as a
 * chain of tasks. run checks the network, the local-only flag, the host lifecycle and the on-disk
 * cache. When something must be fetched and a context exists, it shows a confirmation dialog on
 * the main thread; otherwise it calls onDownloadConfirmed directly. onDownloadConfirmed queues one
 * injection task per solder plus a final loader task on the provider's dispatcher, and this object
 * receives their progress and outcome as their listener. The dialog, loading listener, context and
 * lifecycle are shared state that release clears once loading succeeds, fails or is cancelled, or
 * the host lifecycle is destroyed.
 */
package hb.dynamic.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import hb.dynamic.code.DynamicFileSolder;
import hb.dynamic.code.NativeLibraryCodeProvider;
import hb.dynamic.code.NativeLibraryProgressTask;
import hb.dynamic.code.NativeLibraryTask;
import hb.dynamic.code.ProgressListenerHelper;
import hb.dynamic.code.downloadStrategy.DynamicDownloadStrategy;
import hb.dynamic.ui.NativeLibraryDownloadUi;
import hb.dynamic.utls.NativeLibraryFileUtils;
import hb.utils.NetworkUtils;
import hb.utils.ObjectUtils;
import hb.xthread.XThreadPool;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class StartLoaderRunnable implements Runnable, NativeLibraryProgressTask.TaskProgressListener, NativeLibraryDownloadUi.OnDownloadClickedListener, DefaultLifecycleObserver {
    public final NativeLibraryCodeProvider codeProvider;
    public final DynamicDownloadStrategy downloadStrategy;
    /**
     * Libraries to fetch, in order; their positions become the injection task indices and their
     * count is the dialog's total.
     */
    public final @NonNull
    List<DynamicFileSolder> solders;
    /**
     * When true, run skips the lifecycle, mobile-data and cache checks and the dialog, and
     * dispatches the tasks straight away.
     */
    public final @NonNull
    boolean localOnly;
    /**
     * Passed to the dialog as its message text.
     */
    public final @Nullable
    String title;
    /**
     * Told of the final outcome; release sets it to null, so any outcome arriving after release
     * reaches nobody.
     */
    public @Nullable
    OnNativeLibraryLoadingListener loadingListener;
    public @Nullable
    final NativeLibraryDownloadUi.OnDownloadUi downloadUiCallback;
    /**
     * Needed to show the dialog; without it run dispatches directly on other networks and gives up
     * on mobile data.
     */
    public @Nullable
    Context context;
    /**
     * Preferred over the context's own lifecycle when both are available.
     */
    public @Nullable
    Lifecycle lifecycle;
    /**
     * Set only by startDownload; null until the dialog is shown and again after release.
     */
    public NativeLibraryDownloadUi downloadUi;

    /**
     * Filled by onDownloadConfirmed and walked by onDownloadCanceled to cancel each task; null
     * before confirmation.
     */
    public List<NativeLibraryTask> tasks;

    public StartLoaderRunnable(@NonNull NativeLibraryCodeProvider codeProvider, @NonNull List<DynamicFileSolder> solders, boolean localOnly, @Nullable String title, @Nullable Context context, @Nullable Lifecycle lifecycle, @Nullable DynamicDownloadStrategy downloadStrategy, @Nullable OnNativeLibraryLoadingListener loadingListener, @Nullable NativeLibraryDownloadUi.OnDownloadUi downloadUiCallback) {
        this.codeProvider = codeProvider;
        this.solders = solders;
        this.localOnly = localOnly;
        this.title = title;
        this.context = context;
        this.lifecycle = lifecycle;
        this.downloadStrategy = downloadStrategy;
        this.loadingListener = loadingListener;
        this.downloadUiCallback = downloadUiCallback;
    }

    /**
     * Detaches from every outside object once the load ends. The observer is removed first, while
     * lifecycle and context are still set so the right lifecycle can be found. Then the dialog is
     * torn down and the references are dropped. The task list and provider are kept.
     */
    private void release() {
        unregisterObserver();
        if (downloadUi != null) {
            downloadUi.onDestroy();
        }
        this.downloadUi = null;
        this.loadingListener = null;
        this.context = null;
        this.lifecycle = null;
    }

    /**
     * Reached from the dialog's download button or auto-download, and called directly from run
     * when no dialog is needed.
     */
    @Override
    public void onDownloadConfirmed() {
        // Builds one injection task per solder with indices 0..n-1, then a loader task with index
        // n that gets the whole list. For 2 solders the indices are 0, 1 and loader 2. Progress is
        // wired only if a loading listener or a dialog exists at this moment.
        tasks = new LinkedList<>();
        int i = 0;
        for (DynamicFileSolder solder : solders) {
            NativeLibraryProgressTask task = new NativeLibraryInjectionTask(codeProvider.getLibraryDir(), i, solder, downloadStrategy, codeProvider.getTaskLog());
            if (loadingListener != null || downloadUi != null) {
                task.setProgressListener(this);
            }
            tasks.add(task);
            i += 1;
        }
        NativeLibraryProgressTask task = new NativeLibraryLoaderTask(codeProvider.getLibraryDir(), i, solders, codeProvider.getTaskLog());
        if (loadingListener != null || downloadUi != null) {
            task.setProgressListener(this);
        }
        tasks.add(task);
        codeProvider.getTaskDispatcher().dispatchAll(tasks);
    }

    /**
     * A task whose isDownloadFinished is true ends the whole load: success is reported and release
     * runs. release nulls downloadUi, so the counter update below runs only for tasks that did not
     * end the load.
     */
    @Override
    public void onTaskSuccess(@NonNull NativeLibraryTask task) {
        if (task.isDownloadFinished()) {
            if (loadingListener != null) {
                loadingListener.onLoadSuccess();
            }
            release();
        }
        if (downloadUi != null) {
            int size = solders.size();
            // The dialog starts at 1/n, so after task k it shows k + 2, the next item, capped at
            // n. With 3 solders, task 0 gives 2/3, task 1 gives 3/3, and the loader task (index 3)
            // gives min(5, 3), which is 3/3.
            final int index = Math.min(task.getTaskIndex() + 2, size);
            downloadUi.setCurrentIndex(index);
        }
    }

    /**
     * Called by the dialog's cancel button. Every built task is cancelled and taken off the
     * dispatcher before the failure is reported.
     */
    @Override
    public void onDownloadCanceled() {
        if (ObjectUtils.isNotEmpty(tasks)) {
            for (NativeLibraryTask x : tasks) {
                x.cancelTask();
                codeProvider.getTaskDispatcher().remove(x);
            }
        }
        if (loadingListener != null) {
            loadingListener.onLoadFailed();
        }
        release();
    }

    /**
     * Mirrors onTaskSuccess: only a task whose isDownloadFinished is true ends the load, here with
     * a failure report; other failures only move the counter on.
     */
    @Override
    public void onTaskFailed(@NonNull NativeLibraryTask task) {
        if (task.isDownloadFinished()) {
            if (loadingListener != null) {
                loadingListener.onLoadFailed();
            }
            release();
        }
        if (downloadUi != null) {
            int size = solders.size();
            final int index = Math.min(task.getTaskIndex() + 2, size);
            downloadUi.setCurrentIndex(index);
        }
    }

    @Override
    public void onTaskResult(boolean taskFinished, List handlers, NativeLibraryTask task) {
        ProgressListenerHelper.notifyListenerDone(this, taskFinished, handlers, task);
    }

    /**
     * Progress goes only to the dialog; the loading listener gets no progress calls.
     */
    @Override
    public void onTaskProgress(@NonNull NativeLibraryTask task, int progress) {
        if (downloadUi != null) {
            downloadUi.setProgress(progress);
        }
    }

    /**
     * androidx lifecycles require observers to be added on the main thread, so a call from another
     * thread reposts itself and returns. The explicit lifecycle wins; otherwise a context that is
     * a LifecycleOwner supplies one. With neither, nothing is observed, and release happens only
     * on an outcome or a cancel.
     */
    public void registerObserver() {
        final boolean main = XThreadPool.isMainThread();
        if (!main) {
            XThreadPool.getMainExecutor().execute(() -> registerObserver());
            return;
        }
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        } else {
            if (context != null) {
                if (context instanceof LifecycleOwner) {
                    LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
                    Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                    lifecycle.addObserver(this);
                }
            }
        }
    }

    /**
     * Returns false and releases when the host is already destroyed, so run stops before any
     * dialog or fetch. A live host gets this object registered, so a later destruction triggers
     * release through onDestroy. No lifecycle at all, or an exception while reading the context's
     * lifecycle, counts as alive.
     */
    public boolean checkLifecycleAlive() {
        if (lifecycle != null) {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                release();
                return false;
            } else {
                registerObserver();
                return true;
            }
        }

        if (context instanceof LifecycleOwner) {
            try {
                LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
                Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    release();
                    return false;
                } else {
                    registerObserver();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    /**
     * A solder counts as cached only when its name/version directory under the library dir holds
     * the platform library file for its name (System.mapLibraryName, for example libfoo.so for foo
     * on Android) and the file's MD5 matches.
     */
    public final boolean isSolderCached(DynamicFileSolder solder) {
        String fileDirectory = (codeProvider.getLibraryDir() +
                File.separator +
                solder.getName() +
                File.separator +
                solder.getVersion() +
                File.separator);
        File dir = new File(fileDirectory);
        if (!dir.exists()) {
            // A missing version directory means anything stored under the solder's name directory
            // is another version, so that whole name directory is deleted.
            NativeLibraryFileUtils.deleteFile(dir.getParentFile());
            return false;
        }
        String filePath = fileDirectory + System.mapLibraryName(solder.getName());
        File file = new File(filePath);
        if (file.isFile()) {
            // A file whose MD5 does not match also wipes the name directory, so the solder is
            // fetched again from scratch. An existing directory without the file returns false but
            // deletes nothing.
            if (!NativeLibraryFileUtils.checkMd5(file, solder.getMD5())) {
                NativeLibraryFileUtils.deleteFile(dir.getParentFile());
                return false;
            }
        }
        return file.isFile();
    }

    /**
     * Runs on the main thread, posted from run. The dialog gets weak references to this runnable
     * and to the UI callback, so it does not keep them alive. size is the summed byte size of all
     * solders, cached or not.
     */
    public final void startDownload(long size) {
        if (context == null) {
            return;
        }
        downloadUi = codeProvider.getDownloadUiFactory().createDownloadUi(context, title, solders.size(), size, new WeakReference<>(this), new WeakReference<>(downloadUiCallback));
        downloadUi.display();
    }

    public void unregisterObserver() {
        final boolean main = XThreadPool.isMainThread();
        if (!main) {
            // The target is resolved now, on the calling thread, because release clears lifecycle
            // and context right after this returns; a posted lookup would find nothing.
            final Lifecycle target = lifecycle != null ? lifecycle : (context instanceof LifecycleOwner ? ((LifecycleOwner) context).getLifecycle() : null);
            if (target != null) {
                XThreadPool.getMainExecutor().execute(() -> target.removeObserver(this));
            }
            return;
        }
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        } else {
            if (context != null) {
                if (context instanceof LifecycleOwner) {
                    LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
                    Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                    lifecycle.removeObserver(this);
                }
            }
        }
    }

    /**
     * The host was destroyed. Release everything so that callbacks from tasks that keep running
     * reach no listener or dialog.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
    }

    @Override
    public void run() {
        // Without a network the load fails at once, even when localOnly is set.
        if (!NetworkUtils.isConnected()) {
            if (loadingListener != null) {
                loadingListener.onLoadFailed();
            }
            return;
        }
        // 看 是否配置不需要下载
        if (localOnly) {
            onDownloadConfirmed();
            return;
        }

        if (!checkLifecycleAlive()) {
            return;
        }

        // 流量环境下没有可弹窗的 context，则不下载
        if (NetworkUtils.isMobileData()) {
            // This return reports nothing to the loading listener.
            if (context == null) {
                return;
            }
        }
        boolean isAnyUnSupportFileDownloadAvailable = false;
        long totalSize = 0;
        for (DynamicFileSolder solder : solders) {
            // Once one uncached solder is found, the && skips isSolderCached for the rest, so
            // their files are neither checked nor cleaned. The size sum still covers every solder.
            if (!isAnyUnSupportFileDownloadAvailable && !isSolderCached(solder)) {
                isAnyUnSupportFileDownloadAvailable = true;
            }
            totalSize += solder.getSize();
        }
        // 全部都已经缓存好了或无法弹窗，直接加载
        if (context == null || !isAnyUnSupportFileDownloadAvailable) {
            onDownloadConfirmed();
            return;
        }
        final long size = totalSize;
        // The dialog must be built on the main thread.
        XThreadPool.getMainExecutor().execute(() -> startDownload(size));
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }
}
