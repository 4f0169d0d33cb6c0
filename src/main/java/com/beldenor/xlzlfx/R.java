package com.beldenor.xlzlfx;

public final class R {
    public static final class string {
        public static int app_name = 0x7f060000;
        public static int header_title = 0x7f060002;
        public static int header_sub = 0x7f060001;

        private string() {}
    }

    public static final class color {
        public static int primary = 0x7f010002;
        public static int accent = 0x7f010000;
        public static int ic_launcher_background = 0x7f010001;

        private color() {}
    }

    public static final class drawable {
        public static int bg_header = 0x7f020001;
        public static int bg_icon_blue = 0x7f020002;
        public static int bg_icon_indigo = 0x7f020003;
        public static int bg_icon_orange = 0x7f020004;
        public static int bg_icon_teal = 0x7f020005;
        public static int bg_card = 0x7f020000;
        public static int bg_line_pill = 0x7f020006;
        public static int ic_launcher_fg = 0x7f020008;
        public static int ic_launcher_bg = 0x7f020007;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f050000;

        private mipmap() {}
    }

    public static final class layout {
        public static int activity_menu = 0x7f040000;
        public static int activity_webview = 0x7f040001;

        private layout() {}
    }

    public static final class id {
        public static int btnLine = 0x7f030000;
        public static int txtVersion = 0x7f030009;
        public static int cardSchool = 0x7f030003;
        public static int cardUser = 0x7f030004;
        public static int cardGrowth = 0x7f030002;
        public static int btnLottery = 0x7f030001;
        public static int txtCopyright = 0x7f030006;
        public static int txtIcp = 0x7f030007;
        public static int txtPrivacy = 0x7f030008;
        public static int webview = 0x7f03000a;
        public static int progress = 0x7f030005;

        private id() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f070000;
        public static int MenuCard = 0x7f070002;
        public static int MenuIcon = 0x7f070006;
        public static int MenuCardTitle = 0x7f070005;
        public static int MenuCardSub = 0x7f070003;
        public static int MenuCardText = 0x7f070004;
        public static int MenuArrow = 0x7f070001;

        private style() {}
    }

    private R() {}
}
