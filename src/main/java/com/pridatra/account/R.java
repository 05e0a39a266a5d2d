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
        public static int btn_submit = 2131367579;
        public static int edit_code = 2131367580;
        public static int edit_phone = 2131367581;
        public static int iv_country = 2131367582;
        public static int iv_country_container = 2131367583;
        public static int iv_facebook_link_arrow = 2131367584;
        public static int iv_google_link_arrow = 2131367585;
        public static int iv_mobile_phone_link_arrow = 2131367586;
        public static int layout_cancel_account = 2131367587;
        public static int layout_facebook_link = 2131367588;
        public static int layout_google_link = 2131367589;
        public static int layout_mobile_phone_link = 2131367590;
        public static int layout_select_country = 2131367591;
        public static int tv_code_tip = 2131367592;
        public static int tv_country_code = 2131367593;
        public static int tv_facebook_user_name = 2131367594;
        public static int tv_get_code = 2131367595;
        public static int tv_google_user_name = 2131367596;
        public static int tv_mobile_phone = 2131367597;
        public static int tv_mobile_phone_unlink_tip = 2131367598;
        public static int avater = 2131367599;
        public static int btn_next = 2131367600;
        public static int edit_invitation = 2131367601;
        public static int edit_nick_name = 2131367602;
        public static int iv_avatar_placeholder = 2131367603;
        public static int iv_del_avatar = 2131367604;
        public static int iv_refresh_name = 2131367605;
        public static int layout_avatar = 2131367606;
        public static int layout_female = 2131367607;
        public static int layout_male = 2131367608;
        public static int tv_birthday = 2131367609;
        public static int tv_female = 2131367610;
        public static int tv_male = 2131367611;
        public static int account_login_huawei = 2131368622;
        public static int account_login_phone = 2131368623;
    }

    public static final class layout {
        public static int account_activity_input_user_info = 2131562525;
        public static int account_setup_account_security_activity = 2131562526;
        public static int u = 2131559296;
        public static int account_setup_account_bind_mobile_phone_activity = 2131562843;
    }

    public static final class string {
        public static int account_login_google = 2131956406;
        public static int account_login_facebook = 2131956407;
        public static int account_login_huawei = 2131956530;
        public static int account_login_phone = 2131956531;
        public static int tv_male = 2131956992;
        public static int tv_female = 2131956993;
        public static int btn_next = 2131956994;
        public static int edit_phone = 2131956995;
        public static int edit_code = 2131956996;
        public static int edit_captcha = 2131956997;
        public static int btn_submit = 2131956998;
        public static int layout_cancel_account = 2131956999;
        public static int tv_mobile_phone = 2131957000;
        public static int tv_facebook_user_name = 2131957001;
        public static int tv_google_user_name = 2131957002;
    }
}
