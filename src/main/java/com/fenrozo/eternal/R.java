package com.fenrozo.eternal;

public final class R {

    public static final class drawable {
        public static int unity_static_splash = 0x7f07009b;

        private drawable() {
        }
    }

    public static final class id {
        public static int unitySurfaceView = 0x7f0800e1;

        private id() {
        }
    }

    public static final class mipmap {
        public static int app_icon = 0x7f0d0000;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0f001c;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f0f001d;
        public static int default_web_client_id = 0x7f0f0047;
        public static int facebook_app_id = 0x7f0f0048;
        public static int facebook_client_token = 0x7f0f0049;
        public static int fb_login_protocol_scheme = 0x7f0f004a;
        public static int game_view_content_description = 0x7f0f004c;
        public static int gcm_defaultSenderId = 0x7f0f004d;
        public static int google_api_key = 0x7f0f004e;
        public static int google_app_id = 0x7f0f004f;
        public static int google_crash_reporting_api_key = 0x7f0f0050;
        public static int google_storage_bucket = 0x7f0f0051;
        public static int project_id = 0x7f0f0053;

        private string() {
        }
    }

    public static final class style {
        public static int BaseUnityTheme = 0x7f1000a2;
        public static int UnityThemeSelector = 0x7f10012c;
        public static int UnityThemeSelector_Translucent = 0x7f10012d;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 0x7f120001;
        public static int provider_paths = 0x7f120002;

        private xml() {
        }
    }

    private R() {
    }
}
