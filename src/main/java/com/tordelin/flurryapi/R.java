package com.tordelin.flurryapi;

public final class R {

    public static final class array {
        public static final int testDevices = 2131427328;
    }

    public static final class bool {
        public static final int all_devices_for_test = 2131492864;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130838183;
    }

    public static final class string {
        public static final int app_name = 2131165233;
        public static final int flurryApiKey = 2131165234;
        public static final int flurryApiKeyDebug = 2131165235;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099653;
        public static final int AppTheme = 2131099654;
    }
}
