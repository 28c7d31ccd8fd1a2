package com.renlalio.notifications;

public final class R {
    private R(){}

    public static final class string {
        private string() {}

        public static int category_glucose_title = 2131820627;
        public static int category_alerts_title = 2131820626;
    }

    public static final class drawable {
        private drawable() {}

        public static int android_default_notification_icon = 2131230847;
        public static int ic_notification_small = 2131230924;
    }

    public static final class color {
        private color() {}

        public static int libre_brand_yellow = 2131099794;
        public static int notification_icon_tint_color_dark = 2131100454;
        public static int notification_icon_tint_color_light = 2131100455;
    }

    public static final class raw {
        private raw() {}

        public static int high_alarm_custom_tone = 2131755010;
        public static int ketone_alarm_1_custom_tone = 2131755012;
        public static int ketone_alarm_2_custom_tone = 2131755013;
        public static int low_alarm_custom_tone = 2131755014;
        public static int signal_loss_alarm_custom_tone = 2131755017;
        public static int silent_alarm_tone = 2131755019;
        public static int success = 2131755020;
        public static int system_alarm_custom_tone = 2131755021;
    }
}
