package com.hb.lib.gift;

public final class R {

    public static final class color {
        public static int d = 2131100341;
    }

    public static final class drawable {
        public static int P = 2131232500;
        public static int Q = 2131232501;
        public static int R = 2131232503;
        public static int gift_ic_coin = 2131234915;
        public static int gift_item_selected_bg = 2131234916;
        public static int i = 2131231127;
        public static int ic_jackpot_status = 2131234917;
        public static int ic_jackpot_status_avatar = 2131234918;
        public static int n = 2131232409;
        public static int q = 2131232412;
        public static int r = 2131232413;
    }

    public static final class id {
        public static int U = 2131362048;
        public static int f = 2131362408;
        public static int x0 = 2131362220;
    }

    public static final class layout {
        public static int g = 2131559282;
        public static int gift_item_new = 2131562524;
        public static int j = 2131559285;
    }
}
