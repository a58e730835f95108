package com.mirino.api;

public class L {

    // Prefix of the package's log tags
    static public String TAG = "mirino-";
}
