package hb.utils;

public final class R {

    public static final class color {
        public static int a = 2131099751;
    }
}
