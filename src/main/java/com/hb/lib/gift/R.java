package com.hb.lib.gift;

public final class R {

    public static final class color {
        public static int d = 2131100341;
    }

    public static final class drawable {
        public static int P = 2131235152;
        public static int Q = 2131235154;
        public static int R = 2131235156;
        public static int gift_ic_coin = 2131234915;
        public static int gift_item_selected_bg = 2131234916;
        public static int i = 2131231127;
        public static int ic_jackpot_status = 2131234917;
        public static int ic_jackpot_status_avatar = 2131234918;
        public static int n = 2131232409;
        public static int q = 2131235133;
        public static int r = 2131235135;
    }

    public static final class id {
        public static int U = 2131362048;
        public static int f = 2131362408;
        public static int x0 = 2131362220;
        public static int gift_bag_banner = 2131368109;
        public static int gift_bag_indicator = 2131368110;
        public static int gift_bag_tv_empty = 2131368111;
        public static int gift_cl_naming_label = 2131368112;
        public static int gift_header_container = 2131368113;
        public static int gift_item_tv_coin = 2131368114;
        public static int gift_iv_ceramics = 2131368115;
        public static int gift_iv_choose_send_count = 2131368116;
        public static int gift_iv_gift = 2131368117;
        public static int gift_iv_heart = 2131368118;
        public static int gift_iv_naming_avatar = 2131368119;
        public static int gift_iv_naming_label = 2131368120;
        public static int gift_iv_tag = 2131368121;
        public static int gift_jackpot_view = 2131368122;
        public static int gift_layout_gift = 2131368123;
        public static int gift_ll_select_count = 2131368124;
        public static int gift_naming_view = 2131368125;
        public static int gift_tab_layout = 2131368126;
        public static int gift_tab_view_pager = 2131368127;
        public static int gift_tv_bag = 2131368128;
        public static int gift_tv_coin = 2131368129;
        public static int gift_tv_gift_name = 2131368130;
        public static int gift_tv_naming_name = 2131368131;
        public static int gift_tv_party_level_tag = 2131368132;
        public static int gift_tv_recharge = 2131368133;
        public static int gift_tv_send = 2131368134;
        public static int gift_tv_send_count = 2131368135;
        public static int gift_tv_wealth_tag = 2131368136;
        public static int gift_view_panel_bg = 2131368137;
        public static int gift_view_point = 2131368138;
        public static int gift_wealth_info_view = 2131368139;
    }

    public static final class layout {
        public static int g = 2131562902;
        public static int gift_item_new = 2131562524;
        public static int j = 2131562903;
        public static int gift_dialog_layout = 2131562904;
    }
}
