package com.mirino.utils;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

public class GoogleMarketHelper {

    private Context m_context;

    public GoogleMarketHelper(Context context) {
        m_context = context;
    }

    public boolean isMarketInstalled() {
        try {
            m_context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    // Activated once a Google account is on the device
    public boolean isMarketActivated() {
        return AccountManager.get(m_context).getAccountsByType("com.google").length > 0;
    }

    public void openMarketPage(String pkgName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m_context.startActivity(intent);
    }
}
