package com.hb.lib.base.utils.logcat;

/** A logcat option that LogcatHelper adds to its command line. */
public enum Options {
    CLEAR
}
