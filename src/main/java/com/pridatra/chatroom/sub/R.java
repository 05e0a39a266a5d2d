package com.pridatra.chatroom.sub;

public final class R {

    public static final class drawable {
        public static int chatroom_bless_bag_progress = 2131234934;
        public static int chatroom_bless_bag_progress_low = 2131234935;
        public static int chatroom_bless_bag_result_bg_large = 2131234936;
        public static int chatroom_bless_bag_reward_divider = 2131234937;
        public static int chatroom_ic_bless_bag = 2131234938;
    }

    public static final class layout {
        public static int chatroom_bless_bag_item_proceed_rewards = 2131562630;
        public static int chatroom_lucky_bag_rain_number_item_layout = 2131562631;
        public static int chatroom_lucky_bag_rain_result_reward_item_layout = 2131562632;
        public static int chatroom_view_lucky_bag_rain_count_down = 2131562633;
    }
}
