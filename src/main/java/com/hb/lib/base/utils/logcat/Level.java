package com.hb.lib.base.utils.logcat;

/** A logcat priority that LogcatHelper filters on. */
public enum Level {
    VERBOSE
}
