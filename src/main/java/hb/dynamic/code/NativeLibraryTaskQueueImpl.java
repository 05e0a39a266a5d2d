/*
 * Runs native library tasks one at a time on a dedicated HandlerThread. Each MESSAGE_START makes
 * the looper block on taskQueue.take() until a task is queued, then starts it with
 * completeCallback attached. When the task reports completion, the callback destroys it, clears
 * currentTask and posts the next start message. The constructor posts the first start message, so
 * the loop is already waiting before any task is added. addAll places new tasks ahead of those
 * already waiting.
 */
package hb.dynamic.code;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class NativeLibraryTaskQueueImpl implements NativeLibraryTaskQueue {
    public static final int MESSAGE_START = 1;

    @NonNull
    public final BlockingQueue<NativeLibraryTask> taskQueue = new LinkedBlockingQueue<>();
    @NonNull
    public final Handler handler;
    public final SerialCompleteCallback completeCallback;
    /**
     * Volatile because it is written on the handler thread and read from whatever thread runs
     * onComplete.
     */
    public volatile NativeLibraryTask currentTask;

    /**
     * take() blocks the handler thread, so no other message is handled while it waits. Within this
     * class a new start message is sent only by the constructor and by onComplete, which keeps
     * execution to one task at a time.
     */
    public class SerialLoop implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_START) {
                try {
                    // If take() is interrupted, no task starts and this method posts no further
                    // start message.
                    currentTask = taskQueue.take();
                    // The task holds the callback only weakly; the completeCallback field keeps it
                    // reachable for as long as the queue exists.
                    currentTask.setCompleteListener(new WeakReference<NativeLibraryTask.CompleteListener>(completeCallback));
                    // 开始一个任务执行
                    currentTask.start();
                } catch (InterruptedException ignore) {
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    }

    /**
     * Static, and holds the queue only weakly, so a task that still holds this callback does not
     * keep the queue alive. Once the queue is collected, completions are ignored.
     */
    public static class SerialCompleteCallback implements NativeLibraryTask.CompleteListener {
        public final WeakReference<NativeLibraryTaskQueueImpl> reference;

        public SerialCompleteCallback(WeakReference<NativeLibraryTaskQueueImpl> reference) {
            this.reference = reference;
        }

        @Override
        public void onComplete(@NonNull NativeLibraryTask task) {
            if (reference == null) {
                return;
            }

            NativeLibraryTaskQueueImpl taskQueue = reference.get();
            if (taskQueue == null) {
                return;
            }
            NativeLibraryTask current = taskQueue.currentTask;
            if (current != null) {
                // Destroys the task the queue started, not necessarily the task passed in. The two
                // are the same when only the running task reports completion.
                current.destroy();
            }
            taskQueue.currentTask = null;
            // Posting the next start message is what advances the loop. Without this call the
            // handler thread would never take another task.
            taskQueue.sendStartMessage();
        }
    }

    public NativeLibraryTaskQueueImpl() {
        HandlerThread handlerThread = new HandlerThread("NativeDynamic-NativeLibraryLoaderQueue");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new SerialLoop());
        completeCallback = new SerialCompleteCallback(new WeakReference<NativeLibraryTaskQueueImpl>(this));
        sendStartMessage();
    }


    @Override
    public void add(NativeLibraryTask nativeLibraryTask) {
        addAll(Collections.singletonList(nativeLibraryTask));
    }

    @Override
    public synchronized void remove(@NonNull NativeLibraryTask nativeLibraryTask) {
        taskQueue.remove(nativeLibraryTask);
    }


    /**
     * Drains the waiting tasks and re-adds them behind the new ones. Example: waiting [A, B] and
     * adding [C] gives tmpList [C, A, B], so C runs next. The running task is not in taskQueue and
     * is unaffected.
     */
    @Override
    public synchronized void addAll(@NonNull List<NativeLibraryTask> nativeLibraryTasks) {
        LinkedList<NativeLibraryTask> tasks = new LinkedList<>();
        List<NativeLibraryTask> tmpList = new LinkedList<>(nativeLibraryTasks);
        taskQueue.drainTo(tasks);
        tmpList.addAll(tasks);
        taskQueue.addAll(tmpList);
    }


    public final void sendStartMessage() {
        // The message is handled on the HandlerThread, whichever thread calls this.
        handler.sendEmptyMessage(MESSAGE_START);
    }
}
