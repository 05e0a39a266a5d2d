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
        public static int chatroom_dialog_bless_bag_proceed = 2131562823;
        public static int chatroom_dialog_bless_bag_result = 2131562824;
        public static int chatroom_hat_custom_time_dialog = 2131562825;
        public static int chatroom_hat_result_dialog = 2131562826;
        public static int chatroom_lucky_bag_stub_left_pag = 2131562827;
        public static int chatroom_lucky_bag_stub_right_pag = 2131562828;
    }

    public static final class id {
        public static int clContent = 2131367416;
        public static int crownHatView = 2131367417;
        public static int groupEmpty = 2131367418;
        public static int ivAvatar = 2131367128;
        public static int ivBg = 2131367133;
        public static int ivClose = 2131367147;
        public static int ivIcon = 2131367162;
        public static int mIvRewardIcon = 2131367419;
        public static int mNumberBg = 2131367420;
        public static int mTvNumber = 2131367421;
        public static int mTvRewardText = 2131367422;
        public static int pbProgress = 2131367423;
        public static int rvRank = 2131367293;
        public static int rvRewards = 2131367424;
        public static int stubPagLeft = 2131367425;
        public static int stubPagRight = 2131367426;
        public static int tatteredHatView = 2131367427;
        public static int tvAction = 2131367322;
        public static int tvCount = 2131367428;
        public static int tvCountDown = 2131367429;
        public static int tvCountdown = 2131367334;
        public static int tvEmptyTip = 2131367430;
        public static int tvName = 2131367361;
        public static int tvObtainTips = 2131367431;
        public static int tvPrice = 2131367371;
        public static int tvProgress = 2131367432;
        public static int tvReachCount = 2131367433;
        public static int tvSendGift = 2131367434;
        public static int tvTitle = 2131366962;
        public static int tvUserName = 2131367391;
        public static int tvUserTips = 2131367435;
        public static int wealthLevelView = 2131367415;
    }
}
