package com.mirino.AppStores;

import android.util.Log;

import com.mirino.api.L;
import com.mirino.api.util;
import com.mirino.db.AppInfo;
import com.mirino.db.AppsDB;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GoogleMarket {

    static public String TAG = L.TAG + "GoogleMarket";

    // The market's address
    static public String URL = "http://127.0.0.1:8088";

    private AppsDB m_db;

    public void setAppsDB(AppsDB db) {
        m_db = db;
    }

    // The market's matches for the query; null when the market can't be asked.
    public List<AppInfo> NS_Search(String query) {
        try {
            JSONArray apps = new JSONArray(util.getResponse(URL + "/search?q=" + URLEncoder.encode(query, "UTF-8")));
            List<AppInfo> ail = new ArrayList<AppInfo>();
            for (int i = 0; i < apps.length(); i++) {
                ail.add(save(apps.getJSONObject(i)));
            }
            return ail;
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return null;
        }
    }

    // The stored app, else the market's; null when neither knows the package.
    public AppInfo NS_SearchPkgName(String pkgName) {
        try {
            AppInfo ai = m_db.getApp(pkgName);
            if (ai != null) {
                return ai;
            }
            return save(new JSONObject(util.getResponse(URL + "/details?id=" + URLEncoder.encode(pkgName, "UTF-8"))));
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return null;
        }
    }

    // App names that start with the typed text; null when the market can't be asked.
    public List<String> NS_Suggest(String text) {
        try {
            JSONArray names = new JSONArray(util.getResponse(URL + "/suggest?q=" + URLEncoder.encode(text, "UTF-8")));
            List<String> l = new ArrayList<String>();
            for (int i = 0; i < names.length(); i++) {
                l.add(names.getString(i));
            }
            return l;
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return null;
        }
    }

    private AppInfo save(JSONObject app) {
        AppInfo ai = new AppInfo();
        ai.pkgName = app.optString("pkg");
        ai.name = app.optString("name");
        ai.imgURL = app.optString("icon");
        m_db.saveApp(ai);
        return ai;
    }
}
