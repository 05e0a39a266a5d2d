package com.pridatra.tribe;

public final class R {

    public static final class drawable {
        public static int A = 2131232422;
        public static int B = 2131232423;
        public static int C = 2131232424;
        public static int D = 2131232425;
        public static int E = 2131232426;
        public static int F = 2131232427;
        public static int G = 2131232428;
        public static int H = 2131232429;
        public static int s = 2131232414;
        public static int t = 2131232415;
        public static int tribe_default_avatar = 2131235110;
        public static int tribe_ic_chat = 2131235111;
        public static int tribe_ic_hall_right = 2131235112;
        public static int tribe_ic_hall_right2 = 2131235113;
        public static int tribe_ic_join = 2131235114;
        public static int tribe_ic_my_guild_help_normal = 2131235115;
        public static int tribe_ic_my_guild_help_selected = 2131235116;
        public static int tribe_progress_normal = 2131235117;
        public static int tribe_progress_small = 2131235118;
        public static int u = 2131232416;
        public static int v = 2131232417;
        public static int w = 2131232418;
        public static int x = 2131232419;
        public static int y = 2131232420;
        public static int z = 2131232421;
    }

    public static final class layout {
        public static int T = 2131559321;
        public static int o = 2131559290;
        public static int p = 2131559291;
        public static int q = 2131559292;
        public static int tribe_activity_hall = 2131562748;
        public static int tribe_activity_home_layout = 2131562749;
        public static int tribe_fragment_hall_list = 2131562750;
        public static int tribe_weekly_task_participants_view_layout = 2131562751;
        public static int tribe_dialog_my_guild_help_layout = 2131562831;
        public static int tribe_item_hall_list = 2131562832;
        public static int tribe_activity_edit_notice = 2131562836;
        public static int tribe_activity_notice_preview = 2131562837;
        public static int tribe_dialog_task_reward_success_layout = 2131562842;
        public static int tribe_activity_search = 2131562865;
        public static int tribe_dialog_weekly_task_layout = 2131562869;
        public static int tribe_fragment_task_list = 2131562870;
        public static int tribe_item_task = 2131562871;
        public static int tribe_item_apply_join = 2131562879;
    }

    public static final class id {
        public static int ivCover = 2131367148;
        public static int listContainer = 2131367201;
        public static int mBannerView = 2131367450;
        public static int mIvClose = 2131367451;
        public static int mIvCover = 2131367213;
        public static int mIvMyGuildHelp = 2131367452;
        public static int mIvUserAvatar = 2131367453;
        public static int mLineView1 = 2131367454;
        public static int mLineView2 = 2131367455;
        public static int mSquareInfoView = 2131367456;
        public static int mTvContent = 2131367231;
        public static int mTvGuildId = 2131367457;
        public static int mTvGuildName = 2131367458;
        public static int mTvMyGuild = 2131367459;
        public static int mTvRecommend = 2131367460;
        public static int mTvUserId = 2131367461;
        public static int mTvUserName = 2131367462;
        public static int mViewPager = 2131367463;
        public static int tvIntro = 2131367464;
        public static int tvJoin = 2131367465;
        public static int tvMemberNum = 2131367466;
        public static int tvName = 2131367361;
        public static int etContent = 2131367485;
        public static int tvContent = 2131367333;
        public static int tvSave = 2131367486;
        public static int mBtnConfirm = 2131367527;
        public static int mTvPoints = 2131367528;
        public static int etSearch = 2131367099;
        public static int tvSearch = 2131367793;
        public static int rvTask = 2131367825;
        public static int tabLayout = 2131367308;
        public static int tvAction = 2131367322;
        public static int tvPoints = 2131367826;
        public static int ivAvatar = 2131367128;
        public static int tvAgree = 2131367324;
        public static int tvExpireTime = 2131367888;
        public static int tvRefuse = 2131367375;
        public static int tvStatus = 2131367889;
    }
}
