package com.mirino.api;

import android.content.Context;
import android.util.Log;

public class HCC {

    /**
     * Kept as a string because it is only ever concatenated into a URL, never parsed.
     */
    private static final String DEFAULT_HTTPD_LISTENER_PORT = "9999";

    static public String TAG = L.TAG + "HCC";

    // Change App Mode
    static public String URL = "http://127.0.0.1";

    static public void setAppMode(Context context, String mode) {
        String bstAndroidPort = SystemPropertiesProxy.get(context, "bst.config.bstandroidport", DEFAULT_HTTPD_LISTENER_PORT);
        final String SERVER_URL = URL + ":" + bstAndroidPort;
        String CHANGE_MODE_URL = SERVER_URL + "/";// Change Mode is invoked by /

        try {
            util.getResponse(CHANGE_MODE_URL + mode);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

    }

    static public String NOTIFICATION_START_APP = "com.mirino.action.START_APP";
    /**
     * Each flag in this group is a distinct single bit, bits 0 through 23, so flags can be
     * combined with | and tested with & without overlapping.
     */
    static public final int BST_DO_NOT_SHOW_S2P = 0x00000004;
    static public final int BST_DO_NOT_SHOW_BST_STORE = 0x00000008;
    static public final int BST_DO_NOT_SHOW_BST_GPS = 0x00000010;
    static public final int BST_DO_NOT_SHOW_MAGAZINE_PROMOTION = 0x00000020;

    static public final int BST_DO_NOT_SHOW_BST_SEARCH_APP = 0x00000040;
    static public final int BST_DO_NOT_SHOW_THIRD_PARTY_APP_STORES = 0x00000080;
    static public final int BST_DO_NOT_SHOW_HELP_APP = 0x00000100;

    static public final int BST_DISABLE_APP_STORE_SEARCH_API = 0x00000200;
    static public final int BST_DISABLE_APP_STORE_SEARCH_BUTTON = 0x00000400;
    static public final int BST_SKIP_S2P_WHILE_LAUNCHING_APP = 0x00000800;

    static public final int BST_DISABLE_BUNDLE_APPS_UPDATE = 0x00001000;

    static public final int BST_SKIP_APPS_STORE_NAME = 0x00002000;
    static public final int BST_DISABLE_RECENTLY_PLAYED_CALL_TO_CLOUD = 0x00008000;
    static public final int BST_USE_CHINESE_CDN = 0x00004000;

    static public final int BST_USE_GAMEMANAGER_THEME = 0x00000001;
    static public final int BST_DISABLE_AFFILIATE = 0x00000002;

    static public final int BST_HIDE_HOMEAPPNEWLOADER = 0x00010000;

    static public final int BST_SENDLETSGOS2PCLICKREPORT = 0x00020000;
    
    static public final int BST_SHOW_BGP_LOADER_AND_BACKGROUND = 0x00800000;
    
    static public final int BST_DISABLE_S2P = 0x00100000;
    static public final int BST_DISABLE_ARMTIPS = 0x00080000;
    
    static public final int BST_DISABLE_P2DM = 0x00040000;
    static public final int BST_HIDE_S2P_SEARCH_BAIDU_IN_HOMEAPPNEW = 0x00200000;
    static public final int BST_DISABLE_LAUNCHER_SCREEN_TO_SHOW_CONTENT = 0x00400000;

    static public void runex(Context context, String pkg, String activity) {
        String bstAndroidPort = SystemPropertiesProxy.get(context, "bst.config.bstandroidport", DEFAULT_HTTPD_LISTENER_PORT);
        final String SERVER_URL = URL + ":" + bstAndroidPort;
        final String RUNEX_URL = SERVER_URL + "/runex";// Runex is invoked by /runex

        try {
            util.getResponse(RUNEX_URL + "+" + pkg + "/" + activity);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    // screen orientations
    public static int SCREEN_ORIENTATION_BST_PORTRAIT = 11;
    /**
     * These orientation codes run 11 to 14 in sequence.
     */
    public static int SCREEN_ORIENTATION_BST_LANDSCAPE = 12;
    public static int SCREEN_ORIENTATION_BST_PORTRAIT_FULL = 13;
    public static int SCREEN_ORIENTATION_BST_LANDSCAPE_SMALL = 14;

    public static String NOTIFICATION_CRASH = "com.mirino.action.CRASH_NOTIFICATION";

    // BST Intents
    // Intent to install the App/BST App
    static public String ACTION_INSTALL_APP = "com.mirino.action.BST_INSTALL_APP";
    static public String ACTION_FILE_DROP = "com.mirino.action.FILE_DROPPED";
}
