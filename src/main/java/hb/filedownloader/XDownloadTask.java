/*
 * Wraps one OkDownload DownloadTask built from the Builder's settings and turns its callbacks into
 * XSampleDownloadListener calls. start enqueues the task, and taskEnd chooses between completed,
 * silence after a cancel, a delayed restart through the main Handler, or error. The volatile
 * canceled flag and the retried counter are shared by the caller, OkDownload's callback threads
 * and the delayed restart. Every listener call goes through notify, which picks the thread.
 */
package hb.filedownloader;

import android.os.Handler;
import android.os.Looper;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;

import hb.filedownloader.listener.XBaseDownloadTask;
import hb.filedownloader.listener.XSampleDownloadListener;

/**
 * One file download, done by OkDownload: the url into path/filename (no filename: the one the
 * server gives). The listener hears pending, progress, completed or error; on an error the
 * download is tried again, up to the retry count, one second apart.
 */
public class XDownloadTask implements XBaseDownloadTask {

    public static class Builder {
        private final String url;
        private String path;
        private String filename;
        private XSampleDownloadListener listener;
        private boolean callbackToUi = true;
        /**
         * Zero, the default, sends the first failure straight to error.
         */
        private int retryTimes;

        Builder(String url) {
            this.url = url;
        }

        public Builder setPath(String dir) {
            path = dir;
            return this;
        }

        public Builder setParentPath(String dir) {
            return setPath(dir);
        }

        public Builder setFilename(String name) {
            filename = name;
            return this;
        }

        public Builder setListener(XSampleDownloadListener l) {
            listener = l;
            return this;
        }

        public Builder setAutoCallbackToUIThread(boolean toUi) {
            callbackToUi = toUi;
            return this;
        }

        public Builder setAutoRetryTimes(int times) {
            retryTimes = times;
            return this;
        }

        public XDownloadTask build() {
            return new XDownloadTask(this);
        }
    }

    private final Builder b;
    private final DownloadTask task;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Counts restarts over the task's whole life, and start does not reset it, so retryTimes caps
     * the attempts of all starts together.
     */
    private int retried;
    /**
     * It is volatile because cancel writes it on the caller's thread while taskEnd and restart
     * read it on other threads.
     */
    private volatile boolean canceled;

    private XDownloadTask(Builder builder) {
        b = builder;
        // OkDownload's own UI-thread delivery is off, so only notify picks the thread.
        // Pass-if-completed is off, so a file that is already finished is downloaded again instead
        // of skipped. A null path becomes an empty string.
        task = new DownloadTask.Builder(builder.url, builder.path == null ? "" : builder.path, builder.filename)
                .setAutoCallbackToUIThread(false)
                .setPassIfAlreadyCompleted(false)
                .build();
    }

    @Override
    public int getId() {
        return task.getId();
    }

    @Override
    public String getFilename() {
        String name = task.getFilename();
        return name == null ? (b.filename == null ? "" : b.filename) : name;
    }

    @Override
    public String getTargetFilePath() {
        File f = task.getFile();
        // Until OkDownload knows the file, the path is rebuilt from the Builder's directory and
        // the name.
        return f != null ? f.getAbsolutePath() : new File(b.path, getFilename()).getAbsolutePath();
    }

    public void start() {
        canceled = false;
        notify(() -> b.listener.pending(this));
        task.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(DownloadTask t, Listener1Assist.Listener1Model model) {
            }

            @Override
            public void retry(DownloadTask t, ResumeFailedCause cause) {
            }

            @Override
            public void connected(DownloadTask t, int blockCount, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(DownloadTask t, long currentOffset, long totalLength) {
                XDownloadTask.this.notify(() -> b.listener.progress(XDownloadTask.this, currentOffset, totalLength));
            }

            @Override
            public void taskEnd(DownloadTask t, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
                File file = t.getFile();
                // The bytes actually on disk are reported as soFarBytes, and this is 0 when no
                // file is known.
                long size = file != null ? file.length() : 0;
                if (cause == EndCause.COMPLETED) {
                    XDownloadTask.this.notify(() -> b.listener.completed(XDownloadTask.this, size));
                } else if (cause == EndCause.CANCELED || canceled) {
                    // canceled by the caller: nothing more is told
                } else if (retried < b.retryTimes) {
                    // Example: retryTimes 2 allows up to three attempts, and the third failure
                    // reaches error. Cancellation is checked before this, so a cancelled run is
                    // never retried.
                    retried++;
                    // The restart runs on the main thread 1000 ms later and enqueues the same
                    // DownloadTask again.
                    main.postDelayed(XDownloadTask.this::restart, 1000);
                } else {
                    // When there is no underlying exception, the EndCause name becomes the
                    // message.
                    Throwable e = realCause != null ? realCause : new IllegalStateException(String.valueOf(cause));
                    XDownloadTask.this.notify(() -> b.listener.error(XDownloadTask.this, e, size));
                }
            }
        });
    }

    private void restart() {
        // A cancel made during the one-second wait stops the pending restart here.
        if (!canceled) start();
    }

    public void cancel() {
        canceled = true;
        task.cancel();
    }

    private void notify(Runnable r) {
        if (b.listener == null) return;
        // With callbackToUi off, the listener runs on whichever thread OkDownload calls back on.
        if (b.callbackToUi) main.post(r);
        else r.run();
    }
}
