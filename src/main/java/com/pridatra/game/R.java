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
        public static int animationView = 2131368506;
        public static int btnMin = 2131368507;
        public static int et_send_count = 2131368508;
        public static int et_send_gold = 2131368509;
        public static int fl_game_hall = 2131368510;
        public static int imgBanner = 2131368511;
        public static int iv_avatar = 2131366969;
        public static int rv_game_list = 2131368512;
        public static int tv_close = 2131368513;
        public static int tv_confirm = 2131367035;
        public static int tv_create = 2131368514;
        public static int tv_join = 2131368515;
        public static int tv_players = 2131368516;
        public static int tv_result = 2131368517;
        public static int tv_stake = 2131368518;
        public static int txtTitle = 2131368519;
        public static int background_switcher = 2131368624;
        public static int banner_view = 2131366972;
        public static int et_content = 2131368625;
        public static int fl_game_msg_list = 2131368626;
        public static int fl_game_room = 2131368627;
        public static int fl_game_view = 2131368628;
        public static int ll_msg_list = 2131368629;
        public static int tv_input = 2131368630;
        public static int tv_msg_switch = 2131368631;
        public static int tv_online = 2131368632;
        public static int tv_room_name = 2131368633;
        public static int tv_send = 2131368634;
    }

    public static final class layout {
        public static int a = 2131558534;
        public static int game_dialog_lucky_bonus_must_win = 2131562655;
        public static int game_dialog_multi_loading = 2131562656;
        public static int game_item_center_list = 2131562657;
        public static int game_item_entrance_fee = 2131562658;
        public static int game_item_center_hot = 2131562833;
        public static int game_item_lucky_must_win_award = 2131562949;
        public static int game_activity_room = 2131562965;
        public static int game_dialog_center = 2131562966;
        public static int game_dialog_common_center = 2131562967;
        public static int game_dialog_super_winner = 2131562954;
        public static int game_dialog_super_winner_create = 2131562955;
        public static int game_dialog_super_winner_loss = 2131562956;
        public static int game_dialog_super_winner_success = 2131562957;
        public static int game_room_bottom_fragment = 2131562969;
        public static int game_room_fragment = 2131562970;
        public static int game_room_input_fragment = 2131562971;
        public static int game_room_msg_fragment = 2131562972;
        public static int game_room_top_fragment = 2131562973;
    }

    public static final class string {
        public static int game_super_winner_create_invalid = 2131956513;
        public static int game_super_winner_loss = 2131956514;
        public static int game_super_winner_win = 2131956515;
        public static int game_room_msg = 2131956532;
        public static int game_room_online = 2131956533;
        public static int btn_go = 2131957123;
        public static int et_content = 2131957124;
    }
}
