package com.hb.hichat;

public final class R {

    public static final class color {
        public static int h = 2131101218;
    }

    public static final class drawable {
        public static int small_icon_club = 2131234908;
        public static int small_icon_club_celebration = 2131234909;
        public static int small_icon_default = 2131234910;
        public static int small_icon_default_celebration = 2131234911;
        public static int small_icon_lite = 2131234912;
        public static int small_icon_pro = 2131234913;
        public static int window_background = 2131234914;
    }

    public static final class id {
        public static int k = 2131363245;
        public static int small_icon = 2131366930;
        public static int m_iv_splash = 2131367008;
        public static int cb_t_jump = 2131367009;
        public static int tv_new_msg_tip = 2131367010;
    }

    public static final class layout {
        public static int e = 2131562991;
        public static int f = 2131559281;
    }

    public static final class string {
        public static int adjust_app_id = 2131955818;
        public static int adjust_id = 2131955819;
        public static int facebook_app_id = 2131955820;
        public static int google_login_id = 2131955821;
        public static int launcher_alias_celebration = 2131955822;
        public static int launcher_alias_default = 2131955823;
        public static int main_tab_call = 2131956565;
        public static int main_tab_forum = 2131956566;
        public static int main_tab_messages = 2131956567;
        public static int main_tab_mine = 2131956568;
        public static int main_tab_party = 2131956569;
    }
}
