package com.fenvevo.tts;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int btn_accessibility_start_background = 0x7f0800b8;
        public static int btn_tts_playing_background = 0x7f0800c4;
        public static int btn_tts_replay_background = 0x7f0800c5;
        public static int ic_accessibility = 0x7f080174;
        public static int ic_speaker = 0x7f080221;
        public static int ic_stop = 0x7f080222;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_start = 0x7f0b0153;
        public static int btn_tts = 0x7f0b0156;
        public static int progress = 0x7f0b05a7;

        private id() {
        }
    }

    public static final class layout {
        public static int text_to_speech_button_view = 0x7f0e01c5;

        private layout() {
        }
    }
}
