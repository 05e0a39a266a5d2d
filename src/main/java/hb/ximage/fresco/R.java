package hb.ximage.fresco;

public final class R {

    public static final class string {
        public static int app_name = 2131956405;
    }

    public static final class attr {
        public static int failureImage = 2130972701;
        public static int placeholderImage = 2130972702;
        public static int roundAsCircle = 2130972703;
        public static int roundingBorderColor = 2130972704;
        public static int roundingBorderWidth = 2130972705;
    }

    public static final class styleable {
        public static int[] SimpleDraweeView = {2130972701, 2130972702, 2130972703, 2130972704, 2130972705};
        public static int SimpleDraweeView_failureImage = 0;
        public static int SimpleDraweeView_placeholderImage = 1;
        public static int SimpleDraweeView_roundAsCircle = 2;
        public static int SimpleDraweeView_roundingBorderColor = 3;
        public static int SimpleDraweeView_roundingBorderWidth = 4;
    }
}
