package com.mirino.searchapp;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int blue_end=0x7f050000;
        public static final int blue_start=0x7f050001;
        public static final int dark_blue_end=0x7f050002;
        public static final int dark_blue_start=0x7f050003;
        public static final int grey_end=0x7f050004;
        public static final int grey_start=0x7f050005;
        public static final int light_grey=0x7f050006;
        public static final int white_end=0x7f050007;
        public static final int white_start=0x7f050008;
    }
    public static final class drawable {
        public static final int asr=0x7f020000;
        public static final int asr_small=0x7f020001;
        public static final int background_gradient_gj=0x7f020002;
        public static final int black_linen_v2=0x7f020003;
        public static final int bluestacks=0x7f020004;
        public static final int bluestacks_gradient=0x7f020005;
        public static final int border=0x7f020006;
        public static final int border2=0x7f020007;
        public static final int carbon_fibre=0x7f020008;
        public static final int close3=0x7f020009;
        public static final int gradientbg=0x7f02000a;
        public static final int gradientbgimg=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int listview_bg=0x7f02000d;
        public static final int listview_bg_focused=0x7f02000e;
        public static final int listview_bg_normal=0x7f02000f;
        public static final int loading2=0x7f020010;
        public static final int rounded_edittext=0x7f020011;
        public static final int search=0x7f020012;
        public static final int send_to_phone_icon_30=0x7f020013;
        public static final int send_to_phone_icon_50=0x7f020014;
        public static final int tile_shape=0x7f020015;
    }
    public static final class id {
        public static final int app_img=0x7f060001;
        public static final int app_name=0x7f060002;
        public static final int appicon=0x7f060007;
        public static final int button1=0x7f060009;
        public static final int editText1=0x7f060008;
        public static final int emptyView=0x7f06000b;
        public static final int listView1=0x7f06000a;
        public static final int rl1=0x7f060000;
        public static final int searchBarLayout=0x7f060006;
        public static final int searchCloseButton=0x7f06000c;
        public static final int searchInstallButton=0x7f060003;
        public static final int searchInstallStatus=0x7f060004;
        public static final int searchRelativeLayout=0x7f060005;
    }
    public static final class layout {
        public static final int asr_item1=0x7f030000;
        public static final int search=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int find=0x7f040001;
        public static final int hello=0x7f040002;
        public static final int install=0x7f040003;
        public static final int installed=0x7f040004;
        public static final int search_hint=0x7f040005;
        public static final int search_instructions=0x7f040006;
        public static final int search_label=0x7f040007;
        public static final int searching=0x7f040008;
        public static final int sendToPhone=0x7f04000a;
        public static final int settings_description=0x7f040009;
    }
    public static final class style {
        public static final int Theme_Transparent=0x7f070000;
    }
}
