package com.pridatra.beautify;

public final class R {
	public static final class attr {
		public static int a = 2130969871;
		public static int b = 2130969872;
		public static int c = 2130969876;
		public static int d = 2130969877;
		public static int e = 2130970371;
		public static int f = 2130970372;
		public static int g = 2130970373;
		public static int h = 2130970374;
		public static int i = 2130970375;
		public static int j = 2130970378;
	}

	public static final class drawable {
		public static int R = 2131232503;
		public static int T = 2131233436;
		public static int U = 2131233437;
		public static int V = 2131233749;
		public static int W = 2131233866;
		public static int X = 2131233873;
		public static int Y = 2131233874;
		public static int Z = 2131233875;
		public static int S = 2131233328;
		public static int P = 2131232500;
		public static int Q = 2131232501;
		public static int a = 2131231119;
		public static int b = 2131231120;
		public static int c = 2131231121;
		public static int d = 2131231122;
		public static int e = 2131231123;
		public static int f = 2131231124;
		public static int g = 2131231125;
		public static int h = 2131231126;
		public static int i = 2131231127;
		public static int j = 2131232405;
		public static int k = 2131232406;
		public static int l = 2131232407;
		public static int m = 2131232408;
		public static int n = 2131232409;
		public static int o = 2131232410;
		public static int p = 2131232411;
		public static int q = 2131232412;
		public static int r = 2131232413;
		public static int s = 2131232414;
		public static int t = 2131232415;
		public static int u = 2131232416;
		public static int v = 2131232417;
		public static int w = 2131232418;
		public static int x = 2131232419;
		public static int y = 2131232420;
		public static int z = 2131232421;
		public static int A = 2131232422;
		public static int B = 2131232423;
		public static int C = 2131232424;
		public static int D = 2131232425;
		public static int E = 2131232426;
		public static int F = 2131232427;
		public static int G = 2131232428;
		public static int H = 2131232429;
		public static int I = 2131232430;
		public static int J = 2131232431;
		public static int K = 2131232432;
		public static int L = 2131232433;
		public static int M = 2131232434;
		public static int N = 2131232435;
		public static int O = 2131232436;
	}

	public static final class id {
		public static int H = 2131366476;
		public static int I = 2131366483;
		public static int f = 2131362408;
		public static int a = 2131361992;
		public static int b = 2131361993;
		public static int c = 2131361994;
		public static int d = 2131361995;
		public static int e = 2131361996;
		public static int g = 2131362757;
		public static int h = 2131362758;
		public static int i = 2131362759;
		public static int j = 2131362760;
		public static int k = 2131363245;
		public static int l = 2131363246;
		public static int m = 2131363801;
		public static int n = 2131363833;
		public static int o = 2131363837;
		public static int p = 2131365069;
		public static int q = 2131365073;
		public static int r = 2131365202;
		public static int s = 2131365204;
		public static int t = 2131365214;
		public static int u = 2131365215;
		public static int v = 2131365216;
		public static int w = 2131365471;
		public static int x = 2131365472;
		public static int y = 2131365473;
		public static int z = 2131365474;
		public static int A = 2131365665;
		public static int B = 2131365713;
		public static int C = 2131366200;
		public static int D = 2131366327;
		public static int E = 2131366352;
		public static int F = 2131366437;
		public static int G = 2131366471;
		public static int J = 2131366591;
        public static int fl_default_tab = 2131366931;
        public static int fl_extra_tab = 2131366932;
        public static int fl_other_tab = 2131366933;
        public static int fl_side_tab = 2131366934;
	}

	public static final class layout {
		public static int a = 2131558534;
		public static int b = 2131558535;
		public static int c = 2131558536;
		public static int d = 2131558537;
	}

	public static final class styleable {
		public static int c = 1;
		public static int d = 2;
		public static int e = 3;
		public static int f = 4;
		public static int g = 5;
		public static int h = 6;
		public static int i = 7;
		public static int j = 8;
		public static int k = 9;
		public static int[] a = new int[]{2130969871, 2130969872, 2130969876, 2130969877, 2130970371, 2130970372, 2130970373, 2130970374, 2130970375, 2130970378};
		public static int b;
	}

	public static final class style {
		public static int a = 2132017155;
		public static int b = 2132019516;
	}
}
