/*
 * Runs one preparation pass for a set of solders. schedule() hands run() to the provider's
 * executor. run() reports a missing network; otherwise, if the lifecycle is still alive, it sums
 * the bytes each solder still needs and may show a download UI on the main thread or build tasks
 * at once. prepareOnly builds the tasks without those checks. Each task gets a 1-based index and
 * is registered with the dispatcher, and this instance then receives their progress and outcomes;
 * the task flagged last reports to the consumer and calls release().
 */
package hb.dynamic.download;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import hb.dynamic.check.DynamicDownloadProcessor;
import hb.dynamic.check.DynamicScanProcessor;
import hb.dynamic.code.DynamicCodeProvider;
import hb.dynamic.code.DynamicFileSolder;
import hb.dynamic.code.NativeLibraryProgressTask;
import hb.dynamic.code.NativeLibraryTask;
import hb.dynamic.code.downloadStrategy.DynamicDownloadStrategy;
import hb.dynamic.code.ProgressListenerHelper;
import hb.dynamic.log.DynamicTaskRunLog;
import hb.dynamic.ui.NativeLibraryDownloadUi;
import hb.utils.NetworkUtils;
import hb.utils.ObjectUtils;
import hb.xthread.XThreadPool;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class DynamicDownloadPreRunnable implements Runnable, NativeLibraryDownloadUi.OnDownloadClickedListener
        , NativeLibraryProgressTask.TaskProgressListener, DefaultLifecycleObserver {


    /**
     * 是否跳过检查直接准备任务
     */
    public final boolean prepareOnly;
    /**
     * 下载内容
     */
    @NonNull
    public final List<DynamicFileSolder> solders;
    @NonNull
    public final DynamicCodeProvider codeProvider;

    /**
     * 下载进度监听
     */
    @Nullable
    public DynamicDownloadConsumer consumer;

    /**
     * 任务策略
     */
    @NonNull
    public final DynamicDownloadStrategy downloadStrategy;
    /**
     * 预检查策略，按顺序执行
     */
    @NonNull
    public final DynamicDownloadProcessor[] processors;
    /**
     * 传递信息
     */
    public final DynamicTaskRunLog runLog = new DynamicTaskRunLog();

    /**
     * 下载Ui
     */
    @Nullable
    public NativeLibraryDownloadUi downloadUi;

    /**
     * Null until prepareTasks runs. The order follows the processor order, and so does the task
     * index.
     */
    public LinkedList<NativeLibraryTask> tasks;

    /**
     * Set by any onTaskError and never reset. It is only read when the last task finishes, where
     * it turns that report into onFailed(-1).
     */
    public boolean hasFailed = false;

    /**
     * Captured only when the context is a LifecycleOwner. release() nulls it together with
     * context, after which the observer methods find no target.
     */
    @Nullable
    public Lifecycle lifecycle;
    @Nullable
    public Context context;

    @Nullable
    public final String taskName;

    @Nullable
    public NativeLibraryDownloadUi.OnDownloadUi downloadUiCallback;

    /**
     * The order of processors decides the order of tasks in prepareTasks and which processor
     * claims a solder in checkSolder.
     */
    public DynamicDownloadPreRunnable(boolean prepareOnly, @Nullable Context context, @Nullable String taskName
            , @Nullable DynamicDownloadConsumer consumer, @NonNull DynamicCodeProvider codeProvider
            , @NonNull DynamicDownloadStrategy downloadStrategy, @NonNull List<DynamicFileSolder> solders, @Nullable NativeLibraryDownloadUi.OnDownloadUi downloadUiCallback, @NonNull DynamicDownloadProcessor... processors) {
        if (context instanceof LifecycleOwner) {
            this.lifecycle = ((LifecycleOwner) context).getLifecycle();
        }
        this.context = context;
        this.prepareOnly = prepareOnly;
        this.taskName = taskName;
        this.consumer = consumer;
        this.codeProvider = codeProvider;
        this.downloadStrategy = downloadStrategy;
        this.processors = processors;
        this.solders = solders;
        this.downloadUiCallback = downloadUiCallback;
    }

    /**
     * 准备任务
     */
    @Override
    public void prepareTasks() {
        tasks = new LinkedList<>();
        // Every processor's tasks are appended in array order, with this instance passed in as
        // their listener.
        for (DynamicDownloadProcessor processor : processors) {
            tasks.addAll(processor.createTasks(
                    solders, downloadStrategy, codeProvider.getRootDir(), runLog, lifecycle, this));
        }
        // An empty result is an error, which also guarantees that tasks.get(size - 1) below has an
        // element.
        if (tasks.isEmpty()) {
            throw new RuntimeException("未找到合适的任务策略来执行 runTask == null，请检查 mTaskStrategies 是否正确");
        }

        // Indexes start at 1, so a finished task's index equals the number of tasks done; three
        // tasks get 1, 2 and 3.
        int index = 1;
        for (NativeLibraryTask task : tasks) {
            task.setTaskIndex(index);
            index++;
        }
        // Only the final task carries the last flag, so only its finish or error reports to the
        // consumer and triggers release().
        tasks.get(tasks.size() - 1).setLastTask(true);
        // 注册到dispatch中
        codeProvider.getTaskDispatcher().registerTasks(tasks);
    }


    /**
     * 任务完成
     *
     * @param completeTask 完成的任务
     */
    @Override
    public void onTaskFinished(NativeLibraryTask completeTask) {
        // An error in any earlier task makes this final report onFailed(-1), even when the last
        // task itself succeeded.
        if (completeTask.isLastTask()) {
            if (consumer != null) {
                if (hasFailed) {
                    consumer.onFailed(-1);
                } else {
                    consumer.onSuccess();
                }
            }
            release();
        }
        // For the last task, release() has already nulled downloadUi, so the count is only updated
        // for earlier tasks.
        if (downloadUi != null) {
            int totalTasks = solders.size();
            // 限制不超总目标任务总数量
            int progress = Math.min(completeTask.getTaskIndex(), totalTasks);
            downloadUi.setCompletedCount(progress);
        }
    }

    /**
     * 任务取消
     */
    @Override
    public void onDownloadCancelled() {
        // tasks is null when a cancel comes before prepareTasks; in that case only the consumer is
        // told.
        if (ObjectUtils.isNotEmpty(tasks)) {
            // 取消正在执行的任务
            for (NativeLibraryTask t : tasks) {
                t.cancelTask();
                // 从调度器中移除
                codeProvider.getTaskDispatcher().unregisterTask(t);
            }
        }
        if (consumer != null) {
            // The code passed to the consumer is 0 when no UI callback was supplied and -1
            // otherwise.
            if (downloadUiCallback == null) {
                consumer.onFailed(0);
            } else {
                consumer.onFailed(-1);
            }
        }
        release();
    }

    /**
     * 任务执行出错
     *
     * @param errorTask 出错的任务
     */
    @Override
    public void onTaskError(NativeLibraryTask errorTask) {
        hasFailed = true;
        if (errorTask.isLastTask()) {
            if (consumer != null) {
                consumer.onFailed(-1);
            }
            release();
        }
        if (downloadUi != null) {
            int totalTasks = solders.size();
            // 限制不超总目标任务总数量
            int progress = Math.min(errorTask.getTaskIndex(), totalTasks);
            downloadUi.setCompletedCount(progress);
        }
    }

    // 任务执行结果回调
    @Override
    public void onTaskResult(boolean allSuccess, List<NativeLibraryTask> taskResult, NativeLibraryTask currentTask) {
        ProgressListenerHelper.notifyListenerDone(this, allSuccess, taskResult, currentTask);
    }

    @Override
    public void onTaskProgress(@NonNull NativeLibraryTask task, int progress) {
        if (this.downloadUi != null) {
            this.downloadUi.setProgress(progress);
        }
        if (this.consumer != null) {
            consumer.onProgress(progress);
        }
    }

    public void addLifecycleObserver() {
        // Observers are added on the main thread. From any other thread the call is posted and
        // re-enters this method there, where the check passes.
        if (!XThreadPool.isMainThread()) {
            XThreadPool.getMainExecutor().execute(this::addLifecycleObserverOnMainThread);
            return;
        }
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        } else {
            if (context != null && context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().addObserver(this);
            }
        }
    }

    /**
     * Returns the bytes a solder still needs. The first processor whose canHandle accepts the
     * solder decides: 0 when it is ready, the solder size otherwise. For example, with solders of
     * 2048 and 4096 bytes where only the first is ready, run() sums 0 + 4096. A solder that no
     * processor handles throws.
     */
    public final long checkSolder(DynamicFileSolder solder) {
        for (DynamicScanProcessor processor : processors) {
            if (processor.canHandle(solder)) {
                if (processor.isReady(solder, runLog)) {
                    return 0;
                } else {
                    return solder.getSize();
                }
            }
        }
        throw new RuntimeException("未跟踪这个信息：" + solder.getName());
    }


    /**
     * 检查生命周期是否已销毁，未销毁时注册生命周期观察者
     *
     * @return bool
     */
    public boolean isLifecycleAlive() {
        // 没有设置生命周期，策略默认继续执行
        if (lifecycle != null) {
            // A destroyed owner ends the pass and clears references. A live owner gets this
            // observer, so a later destroy reaches release() through onDestroy.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                release();
                return false;
            } else {
                addLifecycleObserver();
            }
        } else if (context != null && context instanceof LifecycleOwner) {
            // Errors while reading the owner's state are printed, and the pass continues as if the
            // owner were alive.
            try {
                if (((LifecycleOwner) context).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    release();
                    return false;
                } else {
                    addLifecycleObserver();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * The observer is removed first because that step reads lifecycle and context, which are
     * nulled afterwards. Tasks and their dispatcher registration are not touched; later callbacks
     * find consumer and downloadUi null.
     */
    public final void release() {
        removeLifecycleObserver();
        if (downloadUi != null) {
            downloadUi.onDestroy();
        }
        downloadUi = null;
        consumer = null;
        context = null;
        lifecycle = null;
        downloadUiCallback = null;
    }

    public final void addLifecycleObserverOnMainThread() {
        addLifecycleObserver();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
    }

    public final void removeLifecycleObserverOnMainThread() {
        removeLifecycleObserver();
    }

    public final void notifyNetworkUnavailable() {
        if (consumer != null) {
            consumer.onFailed(1);
        }
    }

    public final void startDownloadTask(long size) {
        // Without a context (never given, or already released) no UI is shown and no tasks are
        // prepared.
        if (context == null) {
            return;
        }
        // The UI holds this runnable and the callback only through weak references.
        downloadUi = codeProvider.getDownloadUiFactory().create(context, taskName, solders.size(), size, new WeakReference<>(this), new WeakReference<>(downloadUiCallback));
        downloadUi.show();
    }

    @Override
    public void run() {
        // The network is checked first, so even prepareOnly passes report onFailed(1) when
        // offline.
        if (!NetworkUtils.isConnected()) {
            XThreadPool.getMainExecutor().execute(this::notifyNetworkUnavailable);
            // 网络未连接回调
        } else if (prepareOnly) {
            prepareTasks();
        } else if (isLifecycleAlive()) {
            // On mobile data the size check runs only when a context exists. Without one, the pass
            // ends without preparing tasks or notifying the consumer.
            if (!NetworkUtils.isMobileData() || context != null) {
                long totalSize = 0;
                for (DynamicFileSolder solder : solders) {
                    // 遍历每个solder 分别执行自己的检查策略
                    totalSize += checkSolder(solder);
                }
                // A UI is shown only when a context exists and some bytes are missing. When every
                // solder is ready the total is 0, and the tasks are prepared straight away.
                if (context != null && totalSize != 0) {
                    // Copied into a local because totalSize is reassigned in the loop, so the
                    // lambda cannot capture it.
                    long size = totalSize;
                    XThreadPool.getMainExecutor().execute(() -> startDownloadTask(size));
                } else {
                    prepareTasks();
                }
            }
        }
    }

    public void removeLifecycleObserver() {
        // Off the main thread, the target lifecycle is resolved now, before release() nulls the
        // fields, and only the removal itself is posted.
        if (!XThreadPool.isMainThread()) {
            final Lifecycle target = lifecycle != null ? lifecycle
                    : (context instanceof LifecycleOwner ? ((LifecycleOwner) context).getLifecycle() : null);
            if (target != null) {
                XThreadPool.getMainExecutor().execute(() -> target.removeObserver(this));
            }
            return;
        }
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        } else {
            if (context != null && context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().removeObserver(this);
            }
        }
    }

    public void schedule() {
        codeProvider.getExecutorProvider().getExecutor().execute(this);
    }
}
