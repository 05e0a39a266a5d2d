package com.hb.lib.base.utils.logcat;

import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a logcat command line. Builder calls append to args, and start() resets it. getInstance()
 * returns one lazily created instance, so args is shared by all callers.
 */
public class LogcatHelper {
    public static final String TAG = "LogcatHelper";

    public static final List<String> DEFAULT_ARGS = new ArrayList<String>();

    static {
        DEFAULT_ARGS.add("logcat");
    }

    public static LogcatHelper instance = null;

    public static LogcatHelper getInstance() {

        if (instance == null) {
            instance = new LogcatHelper();
        }
        return instance;
    }

    public List<String> args;

    public LogcatHelper() {
        args = new ArrayList<>(DEFAULT_ARGS);
    }

    /**
     * clear log
     */
    @CheckResult
    public LogcatHelper clearLogcat() {
        this.addOption(Options.CLEAR);

        return this;
    }

    /**
     * 打印最后的lineSize行日志
     *
     * @param lineSize the number of lines
     * @return the instance of log helper
     */
    public LogcatHelper tail(@IntRange(from = 0) int lineSize) {
        // "-t N" prints only the last N lines.
        this.args.add("-t");
        this.args.add(String.valueOf(lineSize));

        return this;
    }

    /**
     * print the log time in the front row
     *
     * @return the instance of log helper
     */
    @CheckResult
    public LogcatHelper showTime() {
        this.args.add("-v");
        this.args.add("time");

        return this;
    }

    /**
     * filter the Specified log
     *
     * @param tag: the log filter Specified tag name
     * @return the instance of log helper
     */
    @CheckResult
    public LogcatHelper filterTag(@NonNull String tag) {
        return filterTagLevel(tag, Level.VERBOSE);
    }

    /**
     * filter the Specified log
     *
     * @param tag:   the log filter Specified tag name
     * @param level: the Specified log level
     * @return the instance of log helper
     */
    @CheckResult
    public LogcatHelper filterTagLevel(@Nullable String tag, Level level) {
        String levelStr = LogParser.toPriority(level);

        if (!TextUtils.isEmpty(tag)) {
            // Pairing the tag with "*:S" silences every other tag. A null or empty tag applies the
            // level to all tags.
            this.args.add(tag.trim() + ":" + levelStr);
            this.args.add("*:S");
        } else {
            this.args.add("*:" + levelStr);
        }
        return this;
    }

    /**
     * 使用grep命令查找
     */
    public LogcatHelper grep(String text) {

        // Discards every option added before this call. When text is empty, args stays empty.
        args.clear();
        if (!TextUtils.isEmpty(text)) {
            args.add("/system/bin/sh");
            args.add("-c");
            args.add("/system/bin/logcat | grep -e " + shellQuote(text));
        }

        return this;
    }

    private static String shellQuote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    public LogcatHelper addOption(Options options) {
        this.args.add(LogParser.toFlag(options));
        return this;
    }

    public Process start() {

        try {
            String[] list = new String[args.size()];
            list = this.args.toArray(list);
            return Runtime.getRuntime().exec(list);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether exec succeeds or throws, so the next chain always starts from just
            // "logcat". On IOException the method returns null.
            this.args = new ArrayList<String>(DEFAULT_ARGS);
        }

        return null;
    }

}
