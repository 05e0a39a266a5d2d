package hb.music.library;

public final class R {

    public static final class id {
        public static int b = 2131361993;
        public static int c = 2131361994;
        public static int e = 2131361996;
        public static int f = 2131362408;
        public static int h = 2131362758;
        public static int i = 2131362759;
        public static int iv_audio_check = 2131368531;
        public static int tv_audio_artist = 2131368532;
        public static int tv_audio_title = 2131368533;
    }

    public static final class layout {
        public static int a = 2131562988;
        public static int c = 2131562989;
        public static int select_audio_item = 2131562963;
    }
}
