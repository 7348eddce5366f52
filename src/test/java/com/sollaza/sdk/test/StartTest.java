/*
 * Checks what starting MainActivity sets up: the activity singleton, a click listener on each of
 * the eight buttons, the ad manager's values from the settings, and server URLs built from
 * ASCSERVER_URL. It also checks that plugins are made from the factory's list of type numbers, and
 * that lifecycle events reach only the last activity callback registered.
 */
package com.sollaza.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.IAdNative;
import com.sollaza.adsdk.base.AdActivityCallbackAdapter;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.impl.SimpleDefaultAd;
import com.sollaza.adsdk.plugin.ASCAd;
import com.sollaza.sdk.ASCSDK;

import org.junit.Test;

public class StartTest extends AppHarness {

    @Test
    public void startBringsUpTheButtonsAndTheAdSdkWithTheSettings() throws Exception {
        start(ADS_ON + "}", "masterSwitch:false");
        assertSame(activity, MainActivity.GetInstance());
        // Each listed button must have a listener. A button left unwired in MainActivity fails
        // here.
        for (int id : new int[] {R.id.button_banner_show, R.id.button_banner_hide, R.id.button_inters, R.id.button_splash,
                R.id.button_video, R.id.button_rate, R.id.button_gift, R.id.button_elect}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        ASCAdManager manager = ASCAdManager.getInstance();
        assertSame(activity, manager.getContext());
        assertEquals(1001, manager.getAppId());
        assertEquals(1, manager.getCurrChannel());
        assertEquals("testappkey1001", manager.getAppKey());
        assertTrue(manager.isSingleGame());
        assertEquals(7, manager.getMasterId());
        assertEquals(3, manager.getGameVerId());
        assertTrue(manager.isGmaeTypeAd());
        // The configuration URL is the settings' ASCSERVER_URL plus the path
        // /ascpubserver/advert/downAdConfigure.
        assertEquals("http://127.0.0.1:8848/ascpubserver/advert/downAdConfigure", manager.getAdInfoURL());
    }

    @Test
    public void serverUrlIsBuiltFromTheSetting() throws Exception {
        start(ADS_ON + "}", "masterSwitch:false");
        ASCAdManager manager = ASCAdManager.getInstance();
        setting("ASCSERVER_URL", "http://host:1//");
        assertEquals("http://host:1/ascpubserver/advert/downPromoGames", manager.getElectInfoURL());
        assertEquals("http://host:1/ascpubserver/advert/collectUserAdData", manager.uploadDataURL());
        // A value of only whitespace gives no URL at all.
        setting("ASCSERVER_URL", " ");
        assertNull(manager.getAdInfoURL());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pluginsComeFromTheListOrNull() throws Exception {
        start(ADS_ON + "}", "masterSwitch:false");
        // Type 101 is in the factory's list and gives a native ad plugin, while 100 gives null.
        // ASCAd is expected to hold a SimpleDefaultAd as its plugin.
        assertTrue(AdPluginFactory.getInstance().initPlugin(101) instanceof IAdNative);
        assertNull(AdPluginFactory.getInstance().initPlugin(100));
        assertTrue(get(ASCAd.getInstance(), "adPlugin") instanceof SimpleDefaultAd);
        ((java.util.Map<Integer, String>) get(AdPluginFactory.getInstance(), "supportedPlugins")).put(102, "no.such.Plugin");
        assertNull(AdPluginFactory.getInstance().initPlugin(102));
    }

    @Test
    public void lifecycleGoesToTheOneRegisteredCallback() throws Exception {
        start(ADS_ON + "}", "masterSwitch:false");
        final StringBuilder first = new StringBuilder(), second = new StringBuilder();
        ASCSDK.getInstance().setActivityCallback(new AdActivityCallbackAdapter() {
            @Override
            public void onPause() {
                first.append("pause ");
            }
        });
        // Registering a second callback replaces the first one rather than adding to it.
        ASCSDK.getInstance().setActivityCallback(new AdActivityCallbackAdapter() {
            @Override
            public void onPause() {
                second.append("pause ");
            }

            @Override
            public void onDestroy() {
                second.append("destroy");
            }
        });
        // The first callback must record nothing. The second records pause and destroy; it has no
        // onStop override, so stop adds nothing.
        app.pause().stop().destroy();
        assertEquals("", first.toString());
        assertEquals("pause destroy", second.toString());
    }
}
