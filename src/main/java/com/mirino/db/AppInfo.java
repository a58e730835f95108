package com.mirino.db;

// One app as the market lists it
public class AppInfo {
    public String pkgName;
    public String name;
    public String imgURL;
}
