package com.mirino.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import stubs.Httpd;

@RunWith(RobolectricTestRunner.class)
public class HCCTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer httpd;

    @Before
    public void setUp() {
        Httpd.PATHS.clear();
    }

    @After
    public void tearDown() {
        if (httpd != null) {
            httpd.stop(0);
        }
    }

    private void startHttpdOnProperty() throws Exception {
        httpd = Httpd.start(0);
        ShadowSystemProperties.override("bst.config.bstandroidport", String.valueOf(httpd.getAddress().getPort()));
    }

    @Test
    public void setAppModeGetsTheModePath() throws Exception {
        startHttpdOnProperty();
        HCC.setAppMode(context, "x");
        assertEquals("[/x]", Httpd.PATHS.toString());
    }

    @Test
    public void runexGetsPackageAndActivity() throws Exception {
        startHttpdOnProperty();
        HCC.runex(context, "com.a.b", "com.a.b.Main");
        assertEquals("[/runex+com.a.b/com.a.b.Main]", Httpd.PATHS.toString());
    }

    @Test
    public void portIs9999WhenThePropertyIsUnset() throws Exception {
        httpd = Httpd.start(9999);
        HCC.setAppMode(context, "y");
        assertEquals("[/y]", Httpd.PATHS.toString());
    }

    @Test
    public void httpdDownIsLoggedNotThrown() throws Exception {
        startHttpdOnProperty();
        httpd.stop(0);
        httpd = null;
        HCC.runex(context, "com.a.b", "com.a.b.Main");
        assertFalse(ShadowLog.getLogsForTag(HCC.TAG).isEmpty());
    }
}
