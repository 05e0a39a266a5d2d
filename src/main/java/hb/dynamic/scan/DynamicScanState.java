package hb.dynamic.scan;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hb.dynamic.check.DynamicDownloadProcessor;
import hb.dynamic.code.DynamicCodeProvider;
import hb.dynamic.code.DynamicFileSolder;
import hb.dynamic.code.downloadStrategy.DynamicDownloadStrategy;
import hb.dynamic.download.DynamicDownloadConsumer;
import hb.dynamic.download.DynamicDownloadPreRunnable;
import hb.dynamic.log.DynamicTaskRunLog;

import java.util.List;

/**
 * One downloadable set of files (e.g. a beauty material pack), named by describe; state 1 when all
 * of its files are in place.
 */
public class DynamicScanState {
    @NonNull
    public final String describe;
    @NonNull
    public final List<DynamicFileSolder> solders;
    @NonNull
    public final DynamicCodeProvider codeProvider;
    @NonNull
    public final DynamicDownloadStrategy downloadStrategy;
    @NonNull
    public final DynamicDownloadProcessor processor;
    public int state;

    public DynamicScanState(@NonNull String describe, @NonNull List<DynamicFileSolder> solders, @NonNull DynamicCodeProvider codeProvider,
                            @NonNull DynamicDownloadStrategy downloadStrategy, @NonNull DynamicDownloadProcessor processor) {
        this.describe = describe;
        this.solders = solders;
        this.codeProvider = codeProvider;
        this.downloadStrategy = downloadStrategy;
        this.processor = processor;
    }

    @NonNull
    public String getDescribe() {
        return describe;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isDownloaded() {
        return state == 1;
    }

    /** Checks the files on this device and sets the state from it (off the main thread). */
    public void scan() {
        DynamicTaskRunLog runLog = new DynamicTaskRunLog();
        for (DynamicFileSolder solder : solders) {
            if (!processor.isReady(solder, runLog)) {
                state = 0;
                return;
            }
        }
        state = 1;
    }

    /** Downloads the files that are missing (asking first in the download dialog over the activity). */
    public void attemptDownload(@Nullable Activity activity, @Nullable DynamicDownloadConsumer consumer) {
        new DynamicDownloadPreRunnable(false, activity, describe, consumer, codeProvider, downloadStrategy,
                solders, null, processor).schedule();
    }
}
