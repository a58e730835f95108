package com.mirino.searchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirino.AppStores.GoogleMarket;
import com.mirino.utils.S2PHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.MarketServer;

@RunWith(RobolectricTestRunner.class)
public class SearchAppMainTest {

    private static HttpServer market;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SearchAppMain> controller;
    private SearchAppMain activity;

    @BeforeClass
    public static void startMarket() throws Exception {
        market = MarketServer.start(0, Path.of("stubs/catalogue.txt"));
    }

    // As the launcher does: the manifest's launch intent
    @Before
    public void launch() {
        GoogleMarket.URL = "http://127.0.0.1:" + market.getAddress().getPort();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SearchAppMain.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(SearchAppMain.class, intent).setup();
        activity = controller.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // Types the query, sends it by Enter or the Search button, and returns the row count once the search has ended.
    private int search(String query, boolean byEnter) throws InterruptedException {
        AutoCompleteTextView et = activity.findViewById(R.id.editText1);
        et.setText(query);
        if (byEnter) {
            et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        } else {
            activity.findViewById(R.id.button1).performClick();
        }
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return ((ListView) activity.findViewById(R.id.listView1)).getAdapter().getCount();
    }

    private View row(int position) {
        ListView lv = activity.findViewById(R.id.listView1);
        return lv.getAdapter().getView(position, null, lv);
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.app_name)).getText().toString();
    }

    private void install(String pkgName) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkgName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkgName;
        info.applicationInfo.dataDir = new File(app.getDataDir().getParentFile(), pkgName).getPath();
        info.applicationInfo.targetSdkVersion = 23;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void opensWithItsViewsAndCloses() {
        for (int id : new int[] { R.id.editText1, R.id.button1, R.id.listView1, R.id.emptyView }) {
            assertNotNull(activity.findViewById(id));
        }
        activity.findViewById(R.id.searchCloseButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keywordSearchShowsAtMostFiveRowsWithIcons() throws Exception {
        assertEquals(5, search("game", false));
        View row = row(0);
        assertEquals("Block Puzzle Game", name(0));
        assertEquals(View.VISIBLE, row.findViewById(R.id.searchInstallButton).getVisibility());
        ImageView icon = row.findViewById(R.id.app_img);
        waitFor(() -> icon.getDrawable() != null);

        assertEquals(2, search("racing", true));
        assertEquals("Bike Racing Game", name(1));
    }

    @Test
    public void emptyQueryOrUnreachableMarketShowsNoRows() throws Exception {
        assertEquals(0, search("", false));
        GoogleMarket.URL = "http://127.0.0.1:1";
        assertEquals(0, search("game", false));
    }

    @Test
    public void packageSearchShowsThatAppAlsoFromAppsDB() throws Exception {
        assertEquals(1, search("com.notes.simple", false));
        assertEquals("Simple Notes", name(0));
        assertEquals(0, search("com.unknown.app", false));

        // Pausing closes the database; with the market down the next search answers from it.
        controller.pause().resume();
        GoogleMarket.URL = "http://127.0.0.1:1";
        assertEquals(1, search("com.notes.simple", true));
        assertEquals("Simple Notes", name(0));
    }

    @Test
    public void pickedSuggestionFillsTheFieldAndSearches() throws Exception {
        AutoCompleteTextView et = activity.findViewById(R.id.editText1);
        et.setText("car");
        waitFor(() -> et.getAdapter().getCount() == 1);
        ListView dropDown = new ListView(activity);
        dropDown.setAdapter(et.getAdapter());
        et.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Car Racing Game", et.getText().toString());
        assertEquals("Car Racing Game", name(0));
    }

    @Test
    public void installOpensMarketPageOrStartsSetup() throws Exception {
        search("com.notes.simple", false);
        View button = row(0).findViewById(R.id.searchInstallButton);
        String marketPage = "market://details?id=com.notes.simple";

        button.performClick();
        assertEquals(marketPage, shadowOf(app).getNextStartedActivity().getDataString());

        install("com.android.vending");
        ShadowSystemProperties.override("bst.config.s2pmappingdone", "1");
        button.performClick();
        assertEquals(S2PHelper.ACTION_S2P_GP_SETUP, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        ShadowSystemProperties.override("bst.config.s2pmappingdone", "0");
        button.performClick();
        assertEquals(S2PHelper.ACTION_S2P_GP_SETUP, shadowOf(app).getNextStartedActivity().getAction());

        ShadowSystemProperties.override("bst.config.s2pmappingdone", "1");
        button.performClick();
        assertEquals(marketPage, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void installedAppShowsInstalledUnlessHidden() throws Exception {
        install("com.mirino.appmart");
        install("com.racing.cars");
        install("com.racing.bikes");
        app.createPackageContext("com.mirino.appmart", 0).getSharedPreferences("newhome", Context.MODE_WORLD_READABLE)
                .edit().putString("hidden_pkgs", "com.other.app;com.racing.bikes").commit();
        // Launched again, now that the home app is there
        launch();
        search("racing", false);

        assertEquals(View.VISIBLE, row(0).findViewById(R.id.searchInstallStatus).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.searchInstallButton).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.searchInstallStatus).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.searchInstallButton).getVisibility());
    }
}
