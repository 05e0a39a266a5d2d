package hb.common;

public final class R {

    public static final class id {
        public static int progress_bar = 2131366997;
        public static int web_container = 2131366998;
        public static int base_switch = 2131367702;
        public static int clear_button = 2131367703;
        public static int delete_button = 2131367704;
        public static int module_switch = 2131367705;
        public static int recycler_view = 2131367004;
        public static int tab_layout = 2131367678;
        public static int tv_name = 2131367701;
        public static int tv_path = 2131367706;
        public static int tv_url = 2131367707;
        public static int view_pager = 2131367685;
    }

    public static final class layout {
        public static int fragment_web_view = 2131562754;
        public static int activity_offline_web_debug = 2131562856;
        public static int web_offline_debug_file_item = 2131562857;
        public static int web_offline_debug_file_list_fragment = 2131562858;
        public static int web_offline_debug_match_item = 2131562859;
        public static int web_offline_debug_match_list_fragment = 2131562860;
    }

    public static final class string {
        public static int c = 2131956562;
        public static int e = 2131952166;
    }
}
