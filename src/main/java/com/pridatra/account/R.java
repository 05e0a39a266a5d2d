package com.pridatra.account;

public final class R {

    public static final class drawable {
        public static int account_tab_bg_normal = 2131234919;
        public static int account_tab_female_normal = 2131234920;
        public static int account_tab_female_selected_normal = 2131234921;
        public static int account_tab_male_normal = 2131234922;
        public static int account_tab_male_selected_normal = 2131234923;
        public static int ic_mobile_unlink_tip = 2131234924;
    }

    public static final class id {
        public static int account_login_google = 2131367006;
        public static int account_login_facebook = 2131367007;
    }

    public static final class layout {
        public static int account_activity_input_user_info = 2131562525;
        public static int account_setup_account_security_activity = 2131562526;
        public static int u = 2131559296;
    }

    public static final class string {
        public static int account_login_google = 2131956406;
        public static int account_login_facebook = 2131956407;
    }
}
