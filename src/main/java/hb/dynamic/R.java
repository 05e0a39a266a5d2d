package hb.dynamic;

public final class R {

    public static final class id {
        public static int btn_cancel = 2131366905;
        public static int btn_download = 2131366999;
        public static int progress_bar = 2131366997;
        public static int tv_message = 2131367000;
        public static int tv_progress = 2131367001;
        public static int tv_total_size = 2131367002;
        public static int tv_wifi_tips = 2131367003;
    }

    public static final class layout {
        public static int dialog_native_library_download = 2131562755;
    }
}
