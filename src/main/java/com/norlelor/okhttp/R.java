package com.norlelor.okhttp;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int emojiFilterable = 2130903301;
        public static final int filterSpace = 2130903326;
        public static final int inputLength = 2130903400;
        public static final int inputTypeEnum = 2130903401;
        public static final int maxNum = 2130903521;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorTransparent = 2131034164;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_music_close_gray_36dp = 2131165337;
        public static final int ic_music_next_gray_36dp = 2131165338;
        public static final int ic_music_pause_gray_36dp = 2131165339;
        public static final int ic_music_play_gray_36dp = 2131165340;
        public static final int ic_music_prev_gray_36dp = 2131165341;
        public static final int roundshape = 2131165376;
        public static final int video_view_close = 2131165384;

        private drawable() {
        }
    }

    public static final class id {
        public static final int close = 2131230849;
        public static final int close_button = 2131230851;
        public static final int pic = 2131231033;
        public static final int root_fl = 2131231057;
        public static final int video = 2131231191;
        public static final int video_fl = 2131231192;
        public static final int vp = 2131231201;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_pinchimage = 2131427357;
        public static final int gala_video_view_layout = 2131427386;
        public static final int photo_item = 2131427424;

        private layout() {
        }
    }

    public static final class string {
        public static final int gala_network_error = 2131624069;
        public static final int gala_network_failed = 2131624070;
        public static final int gala_network_frequent = 2131624071;
        public static final int gala_network_timeout = 2131624072;
        public static final int gala_notification_download_fail = 2131624073;
        public static final int gala_notification_download_progress = 2131624074;
        public static final int gala_notification_download_start = 2131624075;
        public static final int gala_notification_download_success = 2131624076;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] GalaBaseEmojiFilterEditText;
        public static final int GalaBaseEmojiFilterEditText_emojiFilterable = 0;
        public static final int GalaBaseEmojiFilterEditText_filterSpace = 1;
        public static final int GalaBaseEmojiFilterEditText_inputLength = 2;
        public static final int GalaBaseEmojiFilterEditText_inputTypeEnum = 3;
        public static final int GalaBaseEmojiFilterEditText_maxNum = 4;

        static {
            int[] attrs = new int[5];
            attrs[0] = 2130903301;
            attrs[1] = 2130903326;
            attrs[2] = 2130903400;
            attrs[3] = 2130903401;
            attrs[4] = 2130903521;
            GalaBaseEmojiFilterEditText = attrs;
        }

        private styleable() {
        }
    }

    public static final class xml {
        public static final int gala_file_provider_paths = 2131820544;

        private xml() {
        }
    }
}
