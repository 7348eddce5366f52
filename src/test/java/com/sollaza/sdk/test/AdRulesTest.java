/*
 * Checks the ad rules on correct input: the daily and total video counters, interstitial start and
 * interval counting, and native splash loading. Each test boots a fresh app through
 * AppHarness.start with every ad switch on and promotions off. It then asserts on the saved
 * counters, on AdControl's pass checks or on the plugin flags.
 */
package com.sollaza.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.adsdk.platform.ASCAdPlatform;
import com.sollaza.adsdk.plugin.ASCAdNative;
import com.sollaza.adsdk.utils.AdInfoSaveUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The ad rules that once gave wrong results on good input. */
public class AdRulesTest extends AppHarness {
    /**
     * Left open so that a test appends the daily limit and the closing brace: DAY_LIMIT + "3}"
     * gives totalVideo 0 and dayVideoNum 3.
     */
    static final String DAY_LIMIT = ADS_ON + "},adVideoControl:{totalVideo:0,dayVideoNum:";

    @Test
    public void dailyVideoCountHoldsAcrossLaunchesOnTheSameDay() throws Exception {
        start(DAY_LIMIT + "3}", "masterSwitch:false");
        // onBackResult(100, "1") reports one successful video. The second start clears the
        // in-memory caches but keeps the preferences, so the count of 1 must come from storage.
        ASCAdManager.getInstance().onBackResult(100, "1");
        start(DAY_LIMIT + "3}", "masterSwitch:false");
        assertEquals(1, AdInfoSaveUtil.getDisplayDayVideoCount(activity));
    }

    @Test
    public void dailyVideoCountStartsAgainOnTheSameWeekdayAWeekLater() throws Exception {
        // Backdates the saved video time by exactly seven days with a count of 2. Falling on the
        // same weekday must not count as the same day, so the fresh start reads 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE).edit()
                .putLong("video_time", System.currentTimeMillis() - 7L * 24 * 3600 * 1000).putInt("day_video_count", 2).commit();
        start(DAY_LIMIT + "3}", "masterSwitch:false");
        assertEquals(0, AdInfoSaveUtil.getDisplayDayVideoCount(activity));
    }

    @Test
    public void totalVideoCountResetToZeroIsSavedBeforeAnyRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE).edit().putInt("video_count", 2).commit();
        set(AdInfoSaveUtil.class, null, "video_count", 0);
        // The cache is zeroed before the save, making the new value equal to the cached one, and
        // zeroed again afterwards, forcing the read to storage, which held 2 until this save.
        AdInfoSaveUtil.setDisplayVideoCount(context, 0);
        set(AdInfoSaveUtil.class, null, "video_count", 0);
        assertEquals(0, AdInfoSaveUtil.getDisplayVideoCount(context));
    }

    @Test
    public void dailyLimitStopsTheVideoWithoutATotalLimit() throws Exception {
        start(DAY_LIMIT + "1}", "masterSwitch:false");
        // With dayVideoNum 1 and totalVideo 0, one successful video report turns the flag from
        // true to false, so the daily limit alone stops videos.
        assertTrue(ASCAdPlatform.getInstance().getVideoFlag());
        ASCAdManager.getInstance().onBackResult(100, "1");
        assertFalse(ASCAdPlatform.getInstance().getVideoFlag());
    }

    @Test
    public void intervalNumOneShowsEverySecondCallFromTheStartCount() throws Exception {
        start(ADS_ON + "},adIntersControl:{startNum:2,intervalNum:1}", "masterSwitch:false");
        AdControl c = AdControl.getInstance();
        // startNum 2 with intervalNum 1: the first call is below the start count, the second
        // passes, and after that one skipped call comes before each pass, giving false, true,
        // false, true.
        assertFalse(c.getInterControlPass());
        assertTrue(c.getInterControlPass());
        assertFalse(c.getInterControlPass());
        assertTrue(c.getInterControlPass());
    }

    @Test
    public void loadingTheNativeSplashLoadsTheSplash() throws Exception {
        start(ADS_ON + "}", "masterSwitch:false");
        // Showing the splash and the interstitial first must set neither flag; only
        // loadNativeAdSplash makes the splash ready, and it leaves the interstitial flag false.
        ASCAdNative.getInstance().showNativeAdSplash();
        ASCAdNative.getInstance().showNativeAdInters();
        ASCAdNative.getInstance().loadNativeAdSplash();
        assertTrue(ASCAdNative.getInstance().getNativeSplashFlag());
        assertFalse(ASCAdNative.getInstance().getNativeIntersFlag());
    }
}
