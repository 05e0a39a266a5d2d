package com.pridatra.game;

public final class R {

    public static final class anim {
        public static int game_bg_in = 2130776068;
        public static int game_bg_out = 2130776069;
    }

    public static final class color {
        public static int game_lucky_bonus_content_bg = 2131103744;
    }

    public static final class drawable {
        public static int game_ic_green_bonus = 2131235034;
        public static int game_ic_must_win_tag = 2131235035;
    }

    public static final class id {
        public static int fl_room_bottom = 2131366973;
        public static int fl_room_game = 2131366974;
        public static int fl_room_input = 2131366975;
        public static int fl_room_msg = 2131366976;
        public static int fl_room_top = 2131366977;
        public static int n = 2131363833;
        public static int ivGameIcon = 2131367467;
        public static int ivTag = 2131367468;
        public static int tvGameName = 2131367342;
        public static int clItem = 2131368078;
        public static int ivCoin = 2131368079;
        public static int ivGameTag = 2131367159;
        public static int ivSelected = 2131367180;
        public static int tvFee = 2131368080;
        public static int btn_go = 2131368495;
        public static int iv_close = 2131366913;
        public static int iv_prize = 2131368496;
        public static int ll_content = 2131368497;
        public static int rv_prize = 2131368498;
        public static int tv_name = 2131367701;
    }

    public static final class layout {
        public static int a = 2131558534;
        public static int game_dialog_lucky_bonus_must_win = 2131562655;
        public static int game_dialog_multi_loading = 2131562656;
        public static int game_item_center_list = 2131562657;
        public static int game_item_entrance_fee = 2131562658;
        public static int game_item_center_hot = 2131562833;
        public static int game_item_lucky_must_win_award = 2131562949;
    }
}
