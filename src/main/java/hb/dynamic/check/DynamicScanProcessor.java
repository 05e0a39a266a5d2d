package hb.dynamic.check;

import androidx.annotation.NonNull;

import hb.dynamic.code.DynamicFileSolder;
import hb.dynamic.log.DynamicTaskRunLog;

/** Checks whether a file of a dynamic download is already in place. */
public interface DynamicScanProcessor {
    boolean canHandle(@NonNull DynamicFileSolder solder);

    boolean isReady(@NonNull DynamicFileSolder solder, @NonNull DynamicTaskRunLog runLog);
}
