package com.mirino.utils;

import android.content.Context;
import android.content.Intent;

import com.mirino.api.SystemPropertiesProxy;

public class S2PHelper {

    // Starts the host's setup screen
    static public String ACTION_S2P_GP_SETUP = "com.mirino.action.S2P_GP_SETUP";

    private Context m_context;

    public S2PHelper(Context context) {
        m_context = context;
    }

    // The host sets bst.config.s2pmappingdone to 1 once the mapping is done.
    public boolean isS2PMappingDone() {
        return "1".equals(SystemPropertiesProxy.get(m_context, "bst.config.s2pmappingdone", "0"));
    }

    public void startS2PGPSetup(String pkgName, String appName) {
        Intent intent = new Intent(ACTION_S2P_GP_SETUP);
        intent.putExtra("pkg", pkgName);
        intent.putExtra("name", appName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m_context.startActivity(intent);
    }
}
