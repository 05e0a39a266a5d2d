package hb.common;

public final class R {

    public static final class id {
        public static int progress_bar = 2131366997;
        public static int web_container = 2131366998;
    }

    public static final class layout {
        public static int fragment_web_view = 2131562754;
    }

    public static final class string {
        public static int c = 2131952164;
        public static int e = 2131952166;
    }
}
