package com.sollaza.sdk.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Looper;

import com.sollaza.stubs.PublishingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.BindException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the test app as Android would: MainActivity created, started and resumed under
 * Robolectric, with the publishing server replacement on the settings' port (unless one already
 * listens there), the SDK's log on stdout, and the buttons named in -Dclick clicked in turn
 * (banner_show, banner_hide, inters, splash, video, rate, gift, elect). Not a test: run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        PublishingServer server = null;
        try {
            server = PublishingServer.start(PublishingServer.portFromSettings(
                    new File("src/main/assets/ascsdk_config.properties")), new File("stubs/publishing-data.json"));
        } catch (BindException e) {
            System.out.println("a server already listens on the settings' port: the app uses it");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        for (String name : System.getProperty("click", "").split(",")) {
            if (name.isEmpty()) continue;
            System.out.println("---- click " + name);
            activity.findViewById(activity.getResources().getIdentifier("button_" + name, "id", activity.getPackageName())).performClick();
            settle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("---- screen: toast \"" + ShadowToast.getTextOfLatestToast() + "\""
                    + (dialog != null && dialog.isShowing() ? ", dialog \"" + shadowOf(dialog).getTitle() + "\"" : ""));
        }
        if (server != null) server.stop();
    }

    /** Lets the background requests end and the main thread run what they posted. */
    private static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 200 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
