package com.zaldarix.ogonl.hxzj;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int syvinex_app = 2130837504;
        public static final int syvinex_c_bg = 2130837505;
        public static final int syvinex_d_bg = 2130837506;
        public static final int syvinex_d_icon = 2130837507;
        public static final int syvinex_dd = 2130837508;
        public static final int syvinex_info = 2130837509;
        public static final int syvinex_item_del = 2130837510;
        public static final int syvinex_pp_bg = 2130837511;
        public static final int syvinex_splash = 2130837512;
        public static final int syvinex_url = 2130837513;
        public static final int icon = 2130837514;
    }

    public static final class id {
        public static final int cancle = 2131099650;
        public static final int confirm = 2131099649;
        public static final int syvinex_splash = 2131099654;
        public static final int image = 2131099651;
        public static final int message = 2131099648;
        public static final int text = 2131099653;
        public static final int title = 2131099652;
    }

    public static final class layout {
        public static final int alert_message = 2130903040;
        public static final int syvinex_notice = 2130903041;
        public static final int syvinex_splash = 2130903042;
    }

    public static final class string {
        public static final int Cancel = 2130968579;
        public static final int Ensure = 2130968578;
        public static final int app_name = 2130968583;
        public static final int confirm_install = 2130968577;
        public static final int confirm_install_hint = 2130968576;
        public static final int syvinex_account_hint = 2130968582;
        public static final int syvinex_notice_desc = 2130968580;
        public static final int syvinex_notice_title = 2130968581;
    }

    public static final class style {
        public static final int AppTheme = 2131034112;
        public static final int TransparentActivity = 2131034113;
    }
}
