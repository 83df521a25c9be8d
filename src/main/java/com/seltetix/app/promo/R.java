package com.seltetix.app.promo;

public final class R {
    public static final class color {
        /** Translucent black color. */
        public static final int black_transparent_light=0x7f07001e;
    }
    public static final class dimen {
        /** Default screen margins. */
        public static final int activity_horizontal_margin=0x7f06000d;
        public static final int activity_vertical_margin=0x7f06000e;
    }
    public static final class drawable {
        public static final int circle=0x7f020006;
        public static final int cross=0x7f020041;
        public static final int ic_launcher=0x7f020044;
    }

    public static final class id {
        public static final int action_settings=0x7f05004b;
        public static final int clickLayout=0x7f050045;
        public static final int crossImgView=0x7f050046;
        public static final int promoImgView=0x7f050044;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int promotion=0x7f030015;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class string {
        public static final int action_settings=0x7f080054;
        public static final int app_name=0x7f080053;
        public static final int hello_world=0x7f080055;
    }
    public static final class style {
        /** Base application theme. */
        public static final int AppBaseTheme=0x7f090008;
        /** Theme for custom dialogs */
        public static final int Theme_CustomDialog=0x7f090007;
    }
}
