package com.bw.gamecomb.uc;

public final class R {
	public static final class string {
		public static final int app_name = 0x7f040001;
		public static final int hello = 0x7f040000;
		public static final int gc_string_notify = 0x7f040002;
		public static final int gc_string_update = 0x7f040003;
		public static final int gc_string_ok = 0x7f040004;
		public static final int gc_string_cancel = 0x7f040005;
		public static final int gc_string_servererror = 0x7f040006;
		public static final int gc_string_wait = 0x7f040007;
		public static final int gc_string_usercancel = 0x7f040008;
		public static final int gc_string_sdcarderror = 0x7f040009;
		public static final int gc_string_loading = 0x7f04000a;
		public static final int confirm_title = 0x7f04000b;
		public static final int ensure = 0x7f04000c;
		public static final int cancel = 0x7f04000d;
		public static final int content_description_icon = 0x7f04000e;
		public static final int refresh = 0x7f04000f;
		public static final int processing = 0x7f040010;
		public static final int download = 0x7f040011;
		public static final int download_fail = 0x7f040012;
		public static final int cancel_install_msp = 0x7f040013;
		public static final int cancel_install_alipay = 0x7f040014;
		public static final int redo = 0x7f040015;
		public static final int bw_an = 0x7f040016;
	}
	public static final class layout {
		public static final int bw_float_window_big = 0x7f030000;
		public static final int bw_float_window_userinfo = 0x7f030001;
	}
	public static final class id {
		public static final int usermain = 0x7f05000a;
		public static final int button_luntan = 0x7f050005;
		public static final int button_gengduoyouxi = 0x7f050006;
		public static final int button_chongzhi = 0x7f050008;
		public static final int button_yonghuzhongxin = 0x7f050007;
		public static final int userinfo_window_layout = 0x7f050009;
		public static final int image_zhuanpan_left= 0x7f050004;
		public static final int image_zhuanpan_right= 0x7f050001;
		public static final int image_zhuanpan_top= 0x7f050002;
		public static final int image_zhuanpan_bottom= 0x7f050003;
		public static final int big_window_layout = 0x7f050000;
		
		
	}
	public static final class drawable {
		public static final int bw_btn_gcmain = 0x7f020001;
		public static final int bw_btn_gcmain_tm = 0x7f020002;
		public static final int bw_btn_gdyx = 0x7f020003;
		public static final int bw_btn_cz = 0x7f020000;
		public static final int bw_btn_lt = 0x7f020004;
		public static final int bw_btn_yhzx = 0x7f020005;
		public static final int bw_zhuanpan_bottom = 0x7f020006;
		public static final int bw_zhuanpan_left = 0x7f020007;
		public static final int bw_zhuanpan_right = 0x7f020008;
		public static final int bw_zhuanpan_top = 0x7f020009;
		public static final int ic_launcher = 0x7f02000a;
		public static final int icon = 0x7f02000b;
	}
	public static final class attr {
	}
}
