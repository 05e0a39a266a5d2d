package hb.xstatic;

public final class R {
  public static final class color {
    public static int colorDefault=2131101459;
  }
  public static final class drawable {
    public static int drawableIcon1=2131233750;
    public static int drawableIcon2=2131233752;
    public static int drawableIcon3=2131233753;
    public static int drawableIcon4=2131233755;
    public static int drawableIcon5=2131233757;
    public static int drawableIcon6=2131233758;
    public static int drawableIcon7=2131233759;
    public static int drawableIcon8=2131233760;
    public static int drawableIcon9=2131233761;
    public static int drawableIcon10=2131233870;
  }
  public static final class id {
    public static int viewId1=2131361981;
    public static int viewId2=2131361982;
    public static int viewId3=2131361983;
    public static int viewId4=2131361984;
    public static int viewId5=2131361985;
    public static int viewId6=2131361986;
    public static int viewId7=2131361987;
    public static int viewId8=2131362072;
    public static int viewId9=2131362102;
    public static int viewId10=2131362111;
    public static int viewId11=2131362634;
    public static int viewId12=2131363888;
    public static int viewId13=2131364768;
    public static int viewId14=2131365012;
    public static int viewId15=2131365027;
    public static int viewId16=2131365284;
        public static int recycler_view = 2131367004;
        public static int refresh_layout = 2131367005;
  }
  public static final class string {
    public static int stringResource1=2131955787;
    public static int stringResource2=2131955788;
    public static int stringResource3=2131955789;
    public static int stringResource4=2131955790;
    public static int stringResource5=2131955791;
    public static int stringResource6=2131955792;
    public static int stringResource7=2131955793;
    public static int stringResource8=2131955794;
    public static int stringResource9=2131955795;
    public static int stringResource10=2131955796;
    public static int stringResource11=2131955797;
    public static int stringResource12=2131955804;
    public static int stringResource13=2131955805;
    public static int stringResource14=2131955806;
    public static int stringResource15=2131955807;
    public static int stringResource16=2131955808;
  }
  public static final class styleable {
    public static int styleableFlagB=0;
    public static int styleableFlagC=1;
    public static int[] frameworkAttrs={16842994,16842995};
        public static int[] XListPageView = {2130972706, 2130972707};
        public static int XListPageView_defaultPage = 0;
        public static int XListPageView_viewId = 1;
  }

    public static final class attr {
        public static int defaultPage = 2130972706;
        public static int viewId = 2130972707;
    }
}
