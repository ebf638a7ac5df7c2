package com.sydanor.elritra.quick;

public final class R {
    public static final class attr {
        public static final int buttonBarButtonStyle=0x7f010000;
        public static final int buttonBarStyle=0x7f010001;
    }
    public static final class drawable {
        public static final int cz_loading_l=0x7f020000;
        public static final int cz_loading_p=0x7f020001;
        public static final int qk_game_load01=0x7f020004;
        public static final int qk_game_load02=0x7f020005;
        public static final int qk_game_load03=0x7f020006;
        public static final int qk_game_load04=0x7f020007;
        public static final int qk_game_load05=0x7f020008;
        public static final int qk_game_load06=0x7f020009;
        public static final int qk_game_load07=0x7f02000a;
        public static final int qk_game_load08=0x7f02000b;
        public static final int qk_game_loadbg=0x7f02000c;
        public static final int qk_game_loading=0x7f02000d;
        public static final int short_elritra_home_page=0x7f020002;
        public static final int zj_h5icon=0x7f020003;
    }
    public static final class id {
        public static final int qk_img_loading=0x7f030001;
        public static final int elritra_webview_id_load=0x7f030000;
    }
    public static final class layout {
        public static final int qk_game_view_loading=0x7f040001;
        public static final int elritra_wb_load=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050003;
        public static final int elritra_shortcut_item=0x7f050002;
        public static final int zj_h5_vname=0x7f050000;
        public static final int zj_shortcut_name=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int ButtonBar=0x7f060002;
        public static final int ButtonBarButton=0x7f060003;
        public static final int FullscreenTheme=0x7f060004;
        public static final int qk_game_style_loading=0x7f060006;
        public static final int elritra_short_sys=0x7f060007;
        public static final int zj_svip_short=0x7f060005;
    }
    public static final class xml {
        public static final int filepaths=0x7f080002;
        public static final int network_security_config=0x7f080000;
        public static final int elritra_short_sys=0x7f080001;
    }
}
