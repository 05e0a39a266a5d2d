/*
 * Runs a unit of work off the main thread and delivers its progress and result back through one
 * static Handler, in the manner of android.os.AsyncTask. executeOnExecutor moves the task from
 * PENDING to RUNNING, calls onPreExecute on the caller's thread, stores the params in the worker
 * and submits the FutureTask. The worker runs doInBackground and posts the result as a message,
 * and InternalHandler then calls finish, which picks onPostExecute or onCancelledWithResult and
 * marks the task FINISHED. The taskInvoked flag decides whether the worker or the future's done()
 * posts the result. Each instance can be executed once.
 */
package hb.music.library.local.internal.loader;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class CustomAsyncTask<Params, Progress, Result> {
    public static final String LOG_TAG = "AsyncTask";

    public static final int CORE_POOL_SIZE = 2;
    public static final int MAXIMUM_POOL_SIZE = 128;
    public static final int KEEP_ALIVE_SECONDS = 1;

    /**
     * Passed to Process.setThreadPriority in the worker; the value equals
     * Process.THREAD_PRIORITY_BACKGROUND.
     */
    public static final int BACKGROUND_THREAD_PRIORITY = 10;
    /**
     * Values of Message.what that InternalHandler switches on.
     */
    public static final int MESSAGE_POST_RESULT = 1;
    public static final int MESSAGE_POST_PROGRESS = 2;

    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        // Numbers pool threads from 1, so the first is named "CustomAsyncTask #1"; the atomic
        // counter keeps names distinct when threads are created concurrently.
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "CustomAsyncTask #" + this.threadNumber.getAndIncrement());
        }
    };
    /**
     * Holds at most 128 waiting tasks; ThreadPoolExecutor adds threads beyond the two core ones
     * only once this queue is full.
     */
    public static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue(128);
    public static final Executor THREAD_POOL_EXECUTOR;
    /**
     * Each single-thread executor runs its tasks one at a time in submission order, independently
     * of the pool and of the other serial executor.
     */
    public static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();
    public static final Executor SECONDARY_SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Created during class initialization with the no-argument Handler constructor, so it is bound
     * to the Looper of the thread that first initializes this class.
     */
    public static final InternalHandler HANDLER = new InternalHandler();

    /**
     * Used by execute and executeRunnable; starts as THREAD_POOL_EXECUTOR, and setDefaultExecutor
     * changes it for submissions made afterwards.
     */
    public static Executor DEFAULT_EXECUTOR;

    public final WorkerRunnable<Params, Result> worker;
    public final FutureTask<Result> future;

    /**
     * Volatile because executeOnExecutor writes it on the caller's thread while finish writes it
     * on the handler's thread.
     */
    public volatile AsyncTask.Status status = AsyncTask.Status.PENDING;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set when the worker starts; tells done() whether the worker has already posted a result.
     */
    public final AtomicBoolean taskInvoked = new AtomicBoolean();

    /**
     * Wraps the result in a one-element AsyncTaskResult so the handler can read it back as data[0]
     * on its own thread; the result is returned unchanged so the worker's call() can return it as
     * the future's value.
     */
    public final Result postResult(Result result) {
        @SuppressWarnings("unchecked")
        Message message = HANDLER.obtainMessage(MESSAGE_POST_RESULT,
                new AsyncTaskResult<>(this, result));
        message.sendToTarget();
        return result;
    }

    /**
     * Runs on the handler thread. Because cancel sets the flag before cancelling the future, a
     * task cancelled while doInBackground was running reaches onCancelledWithResult with its
     * result instead of onPostExecute.
     */
    public final void finish(Result result) {
        if (this.isCancelled()) {
            this.onCancelledWithResult(result);
        } else {
            this.onPostExecute(result);
        }
        this.status = AsyncTask.Status.FINISHED;
    }

    public CustomAsyncTask() {
        this.worker = new WorkerRunnable<Params, Result>() {
            @Override
            public Result call() throws Exception {
                // Marked before any work so that done() skips its own post; without it the result
                // would reach finish twice.
                taskInvoked.set(true);
                Result result = null;
                // Lowers the priority of the executing thread before the background work starts.
                Process.setThreadPriority(BACKGROUND_THREAD_PRIORITY);
                result = postResult(doInBackground(params));
                return result;
            }
        };
        // done() runs on whichever thread completes or cancels the future. A normal completion
        // finds taskInvoked set and posts nothing; a cancellation before the worker started posts
        // null, so finish still calls onCancelledWithResult(null); a failure in doInBackground is
        // rethrown wrapped around its original cause.
        this.future = new FutureTask<Result>(this.worker) {
            @Override
            public void done() {
                try {
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    Log.w(LOG_TAG, e);
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occured while executing doInBackground()",
                            e.getCause());
                } catch (CancellationException e) {
                    postResultIfNotInvoked(null);
                }
            }
        };
    }

    public void onPreExecute() {
    }

    public abstract Result doInBackground(Params... params);

    public void onProgressUpdate(Progress... values) {
    }

    public void onPostExecute(Result result) {
    }

    public void onCancelled() {
    }

    public void onCancelledWithResult(Result result) {
        this.onCancelled();
    }

    public final boolean isCancelled() {
        return this.cancelled.get();
    }

    /**
     * Sets the flag first so isCancelled is already true when the handler later calls finish or
     * publishProgress checks it. Returns false if the future had already completed or been
     * cancelled.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        this.cancelled.set(true);
        return this.future.cancel(mayInterruptIfRunning);
    }

    /**
     * Blocks until doInBackground completes; throws CancellationException after a cancel and
     * ExecutionException wrapping any exception from doInBackground.
     */
    public final Result getResult() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    public final Result getResultTimeout(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.get(timeout, unit);
    }

    public final CustomAsyncTask<Params, Progress, Result> execute(Params... params) {
        return this.executeOnExecutor(DEFAULT_EXECUTOR, params);
    }

    /**
     * Only a PENDING task passes; calling again while RUNNING or after FINISHED throws
     * IllegalStateException.
     */
    public final CustomAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        if (status != AsyncTask.Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        try {
            // The status changes before onPreExecute, and the params are stored before submission,
            // so the worker reads this call's params.
            this.status = AsyncTask.Status.RUNNING;
            this.onPreExecute();
            this.worker.params = params;
            // With THREAD_POOL_EXECUTOR, a submission made while 128 tasks are queued and 128
            // threads are busy is dropped by DiscardPolicy without an exception.
            exec.execute(this.future);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return this;
    }

    public final CustomAsyncTask<Params, Progress, Result> executeOnSerialExecutor(Params... params) {
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    public final CustomAsyncTask<Params, Progress, Result> executeOnSecondaryExecutor(Params... params) {
        return executeOnExecutor(SECONDARY_SERIAL_EXECUTOR, params);
    }

    /**
     * Dropped once cancelled; otherwise onProgressUpdate receives the whole values array on the
     * handler thread.
     */
    public final void publishProgress(Progress... values) {
        if (!this.isCancelled()) {
            HANDLER.obtainMessage(MESSAGE_POST_PROGRESS,
                    new AsyncTaskResult<>(this, values)).sendToTarget();
        }
    }

    public final void postResultIfNotInvoked(Result result) {
        if (!this.taskInvoked.get()) {
            this.postResult(result);
        }
    }

    public final AsyncTask.Status getStatus() {
        return this.status;
    }

    /**
     * Touching HANDLER forces static initialization on the calling thread, which binds the handler
     * to that thread's Looper if the class was not initialized earlier.
     */
    public static void initHandler() {
        HANDLER.getLooper();
    }

    /**
     * Runs a plain Runnable on the current default executor, without any task state or callbacks.
     */
    public static void executeRunnable(Runnable runnable) {
        DEFAULT_EXECUTOR.execute(runnable);
    }

    public static void setDefaultExecutor(Executor exec) {
        DEFAULT_EXECUTOR = exec;
    }

    static {
        // Two core threads take the first tasks, the next 128 wait in POOL_WORK_QUEUE, and further
        // tasks add threads up to 128 in total; threads above the core two end after one idle
        // second.
        ThreadPoolExecutor threaPool = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                POOL_WORK_QUEUE,
                THREAD_FACTORY,
                new ThreadPoolExecutor.DiscardPolicy());
        THREAD_POOL_EXECUTOR = threaPool;
        DEFAULT_EXECUTOR = THREAD_POOL_EXECUTOR;
    }

    /**
     * Raw-typed static helpers that reach the task's flag and posting methods without the generic
     * parameters.
     */
    public static AtomicBoolean getTaskInvoked(CustomAsyncTask task) {
        return task.taskInvoked;
    }

    public static void finishTask(CustomAsyncTask task, Object result) {
        task.finish(result);
    }

    public static Object postResultFromWorker(CustomAsyncTask task, Object result) {
        return task.postResult(result);
    }

    public static void postResultFromFuture(CustomAsyncTask task, Object result) {
        task.postResultIfNotInvoked(result);
    }

    public static class InternalHandler extends Handler {
        public InternalHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on HANDLER's Looper thread. For a result, data holds the single element wrapped
            // by postResult; for progress, the whole array goes to onProgressUpdate.
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    CustomAsyncTask.finishTask(result.task, result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
            }

        }
    }

    public abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
        /**
         * Set by executeOnExecutor before the future is submitted, then passed to doInBackground.
         */
        public Params[] params;

        public WorkerRunnable() {
        }
    }

    /**
     * Pairs a task with its payload so one static handler can serve every task instance; the
     * varargs constructor wraps a single result into a one-element array.
     */
    public static class AsyncTaskResult<Data> {
        public final CustomAsyncTask task;
        public final Data[] data;

        public AsyncTaskResult(CustomAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }
}
