package com.hb.kotlin.extension;

public final class R {
    public static final class id {
        public static int resId = 2131362481;
    }
}
