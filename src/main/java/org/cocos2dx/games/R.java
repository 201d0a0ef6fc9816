package org.cocos2dx.games;

public final class R {
    public static final class layout {
        public static final int web_layout = 0x7f030059;
    }
    public static final class drawable {
        public static final int cc2d_game_close_web = 0x7f020000;
    }
    public static final class string {
        public static final int cc2dx_games_webview_close_web = 0x7f0a0127;
        public static final int cc2dx_games_webview_file_choose = 0x7f0a0125;
        public static final int cc2dx_games_notice_exception = 0x7f0a0126;
    }
}
