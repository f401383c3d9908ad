package com.briravik.android.putils;

public final class R {
    public static final class color {
        public static final int footerbar_separator=0x7f040000;
        public static final int footerbar_title=0x7f040001;
        public static final int footerbar_btn_txt=0x7f040002;
        public static final int footerbar_btn_img_txt=0x7f040003;
        public static final int footerbar_background_start=0x7f040004;
        public static final int footerbar_background_end=0x7f040005;
        public static final int footerbar_background_item_normal_start=0x7f040006;
        public static final int footerbar_background_item_normal_end=0x7f040007;
        public static final int footerbar_background_item_pressed_start=0x7f040008;
        public static final int footerbar_background_item_pressed_end=0x7f040009;
        public static final int transparent=0x7f04000a;
    }
    public static final class dimen {
        public static final int footerbar_height=0x7f050000;
        public static final int footerbar_item_height=0x7f050001;
        public static final int footerbar_item_width=0x7f050002;
    }
    public static final class drawable {
        public static final int market=0x7f02007a;
        public static final int footerbar_background=0x7f020070;
        public static final int footerbar_btn=0x7f020071;
        public static final int footerbar_btn_normal=0x7f020072;
        public static final int footerbar_btn_pressed=0x7f020073;
        public static final int footerbar_img_btn=0x7f020074;
        public static final int footerbar_img_btn_normal=0x7f020075;
        public static final int footerbar_img_btn_pressed=0x7f020076;
        public static final int star=0x7f02007c;
    }
    public static final class layout {
        public static final int app_rater=0x7f030017;
        public static final int footerbar=0x7f030019;
        public static final int footerbar_img_item=0x7f03001a;
        public static final int footerbar_txt_item=0x7f03001b;
    }
    public static final class string {
        public static final int app_name=0x7f06000b;
        public static final int briravik_punchline=0x7f06000c;
        public static final int footerbar_activity_not_found=0x7f06000d;
        public static final int alert_dialog_about_title_msg=0x7f06000e;
        public static final int alert_dialog_about_msg=0x7f06000f;
        public static final int str_empty=0x7f060000;
        public static final int str_rate=0x7f060001;
        public static final int str_remind_later=0x7f060002;
        public static final int str_no_thanks=0x7f060003;
        public static final int str_ok=0x7f060004;
        public static final int str_backup=0x7f060005;
        public static final int str_restore=0x7f060006;
        public static final int str_save=0x7f060007;
        public static final int str_buy=0x7f060008;
        public static final int str_cancel=0x7f060009;
        public static final int str_update=0x7f06000a;
    }
    public static final class style {
        public static final int FooterBar=0x7f070000;
        public static final int FooterBarItem=0x7f070001;
        public static final int FooterBarActionItem=0x7f070002;
    }
    public static final class id {
        public static final int app_rater_rl=0x7f080033;
        public static final int app_rater_text=0x7f080034;
        public static final int app_rater_btn_rate=0x7f080035;
        public static final int app_rater_btn_remind_later=0x7f080036;
        public static final int app_rater_btn_no_thanks=0x7f080037;
        public static final int app_rater_btn_buy=0x7f080038;
        public static final int footerbar_screen=0x7f08003b;
        public static final int footerbar_buttons=0x7f08003d;
        public static final int footerbar_seperator=0x7f08003c;
        public static final int footerbar_img_item=0x7f08003e;
        public static final int footerbar_txt_item=0x7f08003f;
    }
}
