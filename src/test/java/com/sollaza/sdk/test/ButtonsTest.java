/*
 * Drives MainActivity's buttons and the SDK's public calls against the ad and promotion data
 * served for each test. Results are checked through the latest toast, alert dialogs, started
 * activities, the ASCSDK_AD log and the saved video counters. Each start call clears the SDK
 * singletons and serves new data, so one test may boot twice to compare two settings. click idles
 * the main looper so that posted work has run before the assertions.
 */
package com.sollaza.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.adsdk.platform.ASCAdPlatform;
import com.sollaza.adsdk.plugin.ASCAdNative;
import com.sollaza.adsdk.plugin.ASCElect;
import com.sollaza.adsdk.utils.AdInfoSaveUtil;
import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.platform.ASCPlatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

public class ButtonsTest extends AppHarness {
    /**
     * Toasts the standard ad plugin shows for banner, interstitial and splash calls; matching one
     * shows that the standard path ran, not the native one.
     */
    static final String BANNER = "调用[横幅]接口成功，还需要经过打包工具来打出最终的渠道包";
    static final String INTERS = "调用[插屏]接口成功，还需要经过打包工具来打出最终的渠道包";
    static final String SPLASH = "调用[开屏]接口成功，还需要经过打包工具来打出最终的渠道包";
    /**
     * Promotion data with two main games, one gif game, priority moreGames and popupRatio '0:1';
     * the promotion test expects the counts 2 and 1 in its toasts.
     */
    static final String PROMO = "masterSwitch:true,promoGameList:[{gameName:'A'},{gameName:'B'}],promoGifGameList:[{gameName:'C'}],"
            + "promoData:{moreSwitch:true,priorityLevel:'moreGames',popupRatio:'0:1',maxDisplay:5}";

    /**
     * Null while no toast has been shown in this test.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Clicks a button of the newest video dialog, then idles so that the result toast is in place.
     */
    private void answerVideo(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void bannerButtonsShowTheStandardOrTheNativeBanner() throws Exception {
        // Priority 'banner' picks the standard banner even though the native banner switch is on.
        start(ADS_ON + ",nativeBannerSwitch:true},adBannerControl:{priority:'banner'}", "masterSwitch:false");
        click(R.id.button_banner_show);
        assertEquals(BANNER, toast());
        assertFalse(AdControl.getInstance().isBannerHide());
        click(R.id.button_banner_hide);
        assertTrue(AdControl.getInstance().isBannerHide());
        // Second boot: priority 'nativeBanner' sends the same button to the native plugin.
        start(ADS_ON + ",nativeBannerSwitch:true,nativeIntersSwitch:true},adBannerControl:{priority:'nativeBanner'}", "masterSwitch:false");
        click(R.id.button_banner_show);
        assertEquals("native ad stand-in shows a banner", toast());
        ASCAdNative.getInstance().setNativeBannerPos(1, 2);
        // The native plugin reports its position in the ASCSDK_AD log, with the floats printed as
        // 1.0,2.0.
        assertTrue(ShadowLog.getLogsForTag("ASCSDK_AD").stream().anyMatch(l -> l.msg.contains("moves the banner to 1.0,2.0")));
        // Showing a native interstitial before any load leaves it not ready; only the load sets
        // the flag.
        ASCAdNative.getInstance().showNativeAdInters();
        assertFalse(ASCAdNative.getInstance().getNativeIntersFlag());
        ASCAdNative.getInstance().loadNativeAdInters();
        assertTrue(ASCAdNative.getInstance().getNativeIntersFlag());
    }

    @Test
    public void intersButtonWaitsForTheStartCountThenShowsTheWeightedType() throws Exception {
        // startNum 3 holds back the first two clicks, and nativeIntersRatio 1 in the combine
        // control makes the third one native.
        start(ADS_ON + ",nativeIntersSwitch:true},adIntersControl:{startNum:3},adCombineControl:{enableSwitch:true,nativeIntersRatio:1}", "masterSwitch:false");
        click(R.id.button_inters);
        click(R.id.button_inters);
        assertFalse(ShadowToast.showedToast("native ad stand-in shows an interstitial"));
        click(R.id.button_inters);
        assertEquals("native ad stand-in shows an interstitial", toast());
        // The fourth click gives the standard interstitial toast instead.
        click(R.id.button_inters);
        assertEquals(INTERS, toast());
        // With intersRatio 0 and splashRatio 3 the weighted draw can land only on the splash, so
        // the interstitial button shows a splash.
        start(ADS_ON + "},adCombineControl:{enableSwitch:true,intersRatio:0,splashRatio:3}", "masterSwitch:false");
        click(R.id.button_inters);
        assertEquals(SPLASH, toast());
    }

    @Test
    public void intersTimeGates() throws Exception {
        // intervalTime 60: the first check right after start fails, a display time 61 seconds back
        // passes, and that pass blocks the very next check.
        start(ADS_ON + "},adIntersControl:{intervalTime:60}", "masterSwitch:false");
        AdControl c = AdControl.getInstance();
        assertFalse(c.getInterControlPass());
        AdInfoSaveUtil.setDisplayIntersTime(activity, System.currentTimeMillis() - 61000);
        assertTrue(c.getInterControlPass());
        assertFalse(c.getInterControlPass());
        // startTime 20 alone: blocked right after start, allowed once the saved time is 21 seconds
        // back, and still allowed when the saved time is then set to now.
        start(ADS_ON + "},adIntersControl:{startTime:20}", "masterSwitch:false");
        assertFalse(AdControl.getInstance().getInterControlPass());
        AdInfoSaveUtil.setDisplayIntersTime(activity, System.currentTimeMillis() - 21000);
        assertTrue(AdControl.getInstance().getInterControlPass());
        AdInfoSaveUtil.setDisplayIntersTime(activity, System.currentTimeMillis());
        assertTrue(AdControl.getInstance().getInterControlPass());
    }

    @Test
    public void splashButtonShowsNativeOrStandard() throws Exception {
        // nativeSplashSwitch decides the path: on gives the native plugin's toast, off gives the
        // standard splash toast.
        start(ADS_ON + ",nativeSplashSwitch:true}", "masterSwitch:false");
        click(R.id.button_splash);
        assertEquals("native ad stand-in shows a splash", toast());
        start(ADS_ON + "}", "masterSwitch:false");
        click(R.id.button_splash);
        assertEquals(SPLASH, toast());
    }

    @Test
    public void videoButtonRewardsTheSuccessAndStopsAtTheTotalLimit() throws Exception {
        // totalVideo 2 and dayVideoNum 5, so the total limit is the one reached here.
        start(ADS_ON + "},adVideoControl:{totalVideo:2,dayVideoNum:5}", "masterSwitch:false");
        assertTrue(MainActivity.hasVideo());
        click(R.id.button_video);
        // The button labels its request "button" before the dialog appears.
        assertEquals("button", activity.videoStr);
        // The positive answer is a success: result 1, and both counters reach 1.
        answerVideo(AlertDialog.BUTTON_POSITIVE);
        assertEquals("video result: 1", toast());
        assertEquals(1, AdInfoSaveUtil.getDisplayVideoCount(activity));
        assertEquals(1, AdInfoSaveUtil.getDisplayDayVideoCount(activity));
        click(R.id.button_video);
        // The neutral answer reports 0 and leaves the total count unchanged.
        answerVideo(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("video result: 0", toast());
        assertEquals(1, AdInfoSaveUtil.getDisplayVideoCount(activity));
        click(R.id.button_video);
        // The second success brings the total to 2, the limit, so hasVideo turns false and the
        // next click opens no dialog.
        answerVideo(AlertDialog.BUTTON_POSITIVE);
        assertFalse(MainActivity.hasVideo());
        // Reset so that a null latest dialog proves the last click opened none.
        ShadowAlertDialog.reset();
        click(R.id.button_video);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void videoButtonShowsTheNativeVideoWhenConfigured() throws Exception {
        // rewardCallback 'nativeVideo' with the native video switch on sends the video button to
        // the native plugin.
        start(ADS_ON + ",nativeVideoSwitch:true},adVideoControl:{rewardCallback:'nativeVideo'}", "masterSwitch:false");
        click(R.id.button_video);
        assertEquals("native ad stand-in shows a video", toast());
    }

    @Test
    public void adCloseRewardsByTypeAndClick() throws Exception {
        start(ADS_ON + "},adVideoControl:{rewardWhether:true}", "masterSwitch:false");
        ASCAdManager m = ASCAdManager.getInstance();
        // A close with no video shown first produces no result toast.
        m.setCallbackForAdClose("ad_video", true);
        assertNull(toast());
        ASCAdPlatform.getInstance().showVideo();
        // With rewardWhether true, the flag passed on close decides the reward: false gives 0, and
        // an 'ad_inters' close with true gives 1 without counting a displayed video.
        m.setCallbackForAdClose("ad_video", false);
        assertEquals("video result: 0", toast());
        ASCAdPlatform.getInstance().showVideo();
        m.setCallbackForAdClose("ad_inters", true);
        assertEquals("video result: 1", toast());
        assertEquals(0, AdInfoSaveUtil.getDisplayVideoCount(activity));
        ASCAdPlatform.getInstance().showVideo();
        m.setCallbackForAdClose("ad_inters", false);
        assertEquals("video result: 0", toast());
        // With rewardWhether false, even an 'ad_inters' close with false gives result 1.
        start(ADS_ON + "},adVideoControl:{rewardWhether:false}", "masterSwitch:false");
        ASCAdPlatform.getInstance().showVideo();
        ASCAdManager.getInstance().setCallbackForAdClose("ad_inters", false);
        assertEquals("video result: 1", toast());
    }

    @Test
    public void promotionButtonShowsTheGamesAndOtherTypesFollowTheRatio() throws Exception {
        // Promotions on and the gif switch on, so the elect flag is up from start.
        start(ADS_ON + "}", PROMO + ",promoGifData:{gifSwitch:true,maxDisplay:3}");
        assertTrue(ASCAdPlatform.getInstance().getElectFlag());
        click(R.id.button_elect);
        // The toast counts the main list's two games and names the priority moreGames.
        assertEquals("promotion stand-in shows 2 games as moreGames", toast());
        ASCAdPlatform.getInstance().showElectGif(0.5f, 0.25f);
        // The gif plugin shows the single gif game at exactly the position passed.
        assertEquals("promotion gif stand-in shows 1 games at 0.5,0.25", toast());
        int shown = ShadowToast.shownToastCount();
        // Counted instead of read, because the latest toast text would still be the gif one;
        // showElect("pause") adds no toast.
        ASCAdPlatform.getInstance().showElect("pause");
        assertEquals(shown, ShadowToast.shownToastCount());
        // The delayed show fires at 5000 ms: nothing after 4900 ms, then one more toast 100 ms
        // later.
        ASCElect.getInstance().testDelayToShow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(shown, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void backFromBackgroundShowsTheInOutAdUnlessAnAdOrABannerClickIsUp() throws Exception {
        // In/out ads on with popupType 'nativeSplash'; stop(true) keeps the process in the
        // foreground, so coming back shows nothing.
        start(ADS_ON + ",nativeSplashSwitch:true},adInoutControl:{enableSwitch:true,popupType:'nativeSplash'}", "masterSwitch:false");
        int shown = ShadowToast.shownToastCount();
        stop(true);
        app.restart().resume();
        assertEquals(shown, ShadowToast.shownToastCount());
        // Leaving the foreground and coming back shows the native splash once.
        stop(false);
        app.restart().resume();
        assertEquals("native ad stand-in shows a splash", toast());
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        // After setUserAdInfo(2, 1) the next return shows nothing, and so does the one after an
        // interstitial close and setUserAdInfo(1, 2); the count is still only one above the start.
        ASCAdNative.getInstance().loadNativeAdSplash();
        ASCAdManager.getInstance().setUserAdInfo(2, 1);
        stop(false);
        app.restart().resume();
        ASCAdManager.getInstance().setCallbackForAdClose("ad_inters", false);
        ASCAdManager.getInstance().setUserAdInfo(1, 2);
        stop(false);
        app.restart().resume();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        // A plain return after those shows the in/out ad again.
        stop(false);
        app.restart().resume();
        assertEquals(shown + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void rateGiftLoginBackKeyAndUnityCalls() throws Exception {
        start(ADS_ON + "}", "masterSwitch:false");
        // Rating opens the store page for this app's package.
        click(R.id.button_rate);
        assertEquals("market://details?id=com.sollaza.sdk.test", shadowOf(activity).getNextStartedActivity().getData().toString());
        set(ASCPlatform.class, ASCPlatform.getInstance(), "rateFlag", false);
        // With rateFlag cleared through reflection, the rate button starts nothing.
        click(R.id.button_rate);
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(R.id.button_gift);
        // Only the start of the gift toast is checked.
        assertTrue(toast().startsWith("exchangeGift(0)"));
        activity.showToast("hello");
        idle();
        assertEquals("hello", toast());
        // Static entry points: only the type stored by gameVideo is checked, and gameEnd only has
        // to return.
        MainActivity.gameVideo("reward");
        assertEquals("reward", MainActivity.videoType);
        MainActivity.gameEnd();
        // login is private, so reflection calls it; the guest sign-in sets a user id that starts
        // with "guest_".
        java.lang.reflect.Method login = MainActivity.class.getDeclaredMethod("login");
        login.setAccessible(true);
        login.invoke(activity);
        idle();
        assertTrue(ASCSDK.getInstance().getUserId().startsWith("guest_"));
        // A key other than back returns false.
        assertFalse("other keys go on to the player", activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        SecurityManager old = System.getSecurityManager();
        // System.exit would end the test JVM, so this manager turns checkExit into an exception
        // carrying the status. checkPermission is left empty so that installing and restoring the
        // manager are not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Key code 4 is KEYCODE_BACK, and back must call System.exit(0), which arrives here as
            // the exception.
            activity.onKeyDown(4, null);
            fail("Back must exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that later tests run without the exit trap.
            System.setSecurityManager(old);
        }
        // Exactly one upload reached the test publishing server during the whole test.
        assertEquals(1, server.uploads().size());
    }
}
