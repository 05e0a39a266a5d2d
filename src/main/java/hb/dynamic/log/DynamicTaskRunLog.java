/*
 * Thread-safe line store for task logs: a committed list that getLogText joins, and a separate
 * pending list that callers fill and read directly.
 */
package hb.dynamic.log;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 任务运行日志
 */
public class DynamicTaskRunLog {

    @NonNull
    public final List<String> logLines;

    @NonNull
    public final List<String> pendingLines;

    public DynamicTaskRunLog() {
        this.logLines = new CopyOnWriteArrayList<>();
        this.pendingLines = new CopyOnWriteArrayList<>();
    }

    /**
     * Returns the live list, not a copy; iterating it stays consistent because copy-on-write lists
     * iterate over a snapshot.
     */
    @NonNull
    public synchronized List<String> getPendingLines() {
        return pendingLines;
    }

    @NonNull
    public synchronized String getLogText() {
        if (logLines.isEmpty()) {
            return "";
        }
        // Every line, including the last, is followed by a newline, so lines a and b give a,
        // newline, b, newline.
        StringBuffer buffer = new StringBuffer();
        for (String line : logLines) {
            buffer.append(line);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    public synchronized void addPendingLine(@NonNull String string) {
        pendingLines.add(string);
    }

    public synchronized void appendLog(@NonNull String string) {
        logLines.add(string);
    }
}
