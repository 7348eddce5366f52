package com.sollaza.sdk.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.adsdk.platform.ASCAdPlatform;
import com.sollaza.adsdk.plugin.ASCAd;
import com.sollaza.adsdk.plugin.ASCAdNative;
import com.sollaza.adsdk.plugin.ASCElect;
import com.sollaza.adsdk.plugin.ASCElectGif;
import com.sollaza.adsdk.plugin.ASCUserInfo;
import com.sollaza.adsdk.utils.AdInfoSaveUtil;
import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.SDKParams;
import com.sollaza.sdk.platform.ASCPlatform;
import com.sollaza.stubs.PublishingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/**
 * Starts MainActivity as the app does, against the publishing server replacement on the settings'
 * port with the test's own data, each test in a fresh process state (singletons and the save
 * caches cleared; the saved preferences stay within a test, as on a device).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    static final String ADS_ON = "mainSwitch:true,adSwitch:{bannerSwitch:true,intersSwitch:true,splashSwitch:true,videoSwitch:true";

    protected PublishingServer server;
    protected ActivityController<MainActivity> app;
    protected MainActivity activity;
    /** The channel that the data file holds game 1001 for. */
    protected int channel = 1;

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** ad and promo are the fields of game 1001 / channel 1 in the data file, in lenient JSON. */
    protected void serve(String ad, String promo) throws Exception {
        stopServer();
        File data = File.createTempFile("publishing", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), ("{downAdConfigure:[{gameId:1001,channelId:" + channel + "," + ad
                + "}],downPromoGames:[{gameId:1001,channelId:" + channel + "," + promo + "}]}").getBytes("UTF-8"));
        server = PublishingServer.start(PublishingServer.portFromSettings(
                new File("src/main/assets/ascsdk_config.properties")), data);
    }

    /** A new app process: the singletons go, MainActivity comes up against the data given. */
    protected MainActivity start(String ad, String promo) throws Exception {
        for (Class<?> c : new Class<?>[] {ASCSDK.class, ASCAdManager.class, ASCAdPlatform.class, AdControl.class,
                ASCUserInfo.class, ASCAd.class, ASCAdNative.class, ASCElect.class, ASCElectGif.class,
                AdPluginFactory.class, ASCPlatform.class}) {
            set(c, null, "instance", null);
        }
        set(AdInfoSaveUtil.class, null, "inters_time", 0L);
        set(AdInfoSaveUtil.class, null, "video_count", 0);
        set(AdInfoSaveUtil.class, null, "day_video_count", 0);
        serve(ad, promo);
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        idle();
        return activity;
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected static void setting(String key, String value) throws Exception {
        Field f = SDKParams.class.getDeclaredField("configs");
        f.setAccessible(true);
        ((Map<String, String>) f.get(ASCSDK.getInstance().getSDKParams())).put(key, value);
    }

    /** The app's process leaves (false) or holds (true) the foreground, then the activity stops. */
    protected void stop(boolean foreground) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                activity.getApplicationInfo().processName, 1, null);
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
        app.pause().stop();
        idle();
    }

    protected static Object get(Object target, String field) throws Exception {
        Field f = (target instanceof Class ? (Class<?>) target : target.getClass()).getDeclaredField(field);
        f.setAccessible(true);
        return f.get(target instanceof Class ? null : target);
    }

    protected static void set(Class<?> c, Object target, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }
}
