/*
 * Checks that what the local publishing server returns for the game is applied to the singletons
 * AdControl, ASCAdManager and ASCAdPlatform, and that ad stats are sent back to it. Each test
 * calls start first. Its first argument is the ad configuration text and its second is the
 * promotion text. The tests then read the results straight from the singletons. The upload tests
 * also need a user, which login supplies, and read what the server recorded through
 * server.uploads().
 */
package com.sollaza.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.adsdk.platform.ASCAdPlatform;
import com.sollaza.sdk.ASCSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ServerJobsTest extends AppHarness {

    /**
     * Reaches MainActivity's declared login method by reflection. setAccessible lets it be called
     * even though it is not public. idle() runs before returning, so callers see the state after
     * the login.
     */
    private void login() throws Exception {
        java.lang.reflect.Method login = MainActivity.class.getDeclaredMethod("login");
        login.setAccessible(true);
        login.invoke(activity);
        idle();
    }

    @Test
    public void everyBlockOfTheAdConfigIsApplied() throws Exception {
        // ADS_ON is left open, and ",nativeIntersSwitch:true}" closes its block. Every other block
        // is then set. Times are given in seconds: refreshRate 20 is read back as 20000 and
        // loadIntervalTime 10 as 10000.
        start(ADS_ON + ",nativeIntersSwitch:true},adBannerControl:{refreshRate:20,loadIntervalTime:10,priority:'banner'},"
                + "adIntersControl:{startNum:2,intervalNum:0,startTime:0,intervalTime:0},"
                + "adVideoControl:{totalVideo:4,dayVideoNum:2,rewardCallback:'splashReward',rewardWhether:true},"
                + "adNativeControl:{nativeBannerStyle:1,nativeIntersStyle:2,nativeSplashStyle:3,nativeVideoStyle:4},"
                + "adCombineControl:{enableSwitch:true,intersRatio:0,splashRatio:0,nativeIntersRatio:5},"
                + "adInoutControl:{enableSwitch:true,popupType:'splash'},"
                + "adDynamicBanner:{enableSwitch:true,moveDirection:'up',movingDistance:40},"
                + "adDynamicNativeInters:{intersSwitch:true,firstSwitch:false,nativeClickRatio:'1:0'}", "masterSwitch:false");
        AdControl c = AdControl.getInstance();
        ASCAdManager m = ASCAdManager.getInstance();
        assertTrue(c.getServiceFlag());
        // Each of these five types must report on through the two-argument form.
        for (String type : new String[] {"ad_banner", "ad_inters", "ad_splash", "ad_video", "ad_inters_native"}) {
            assertTrue(type, m.getAdInfoMsg(type, false));
        }
        // The one-argument form is expected to be false for the native banner, which this
        // configuration does not switch on.
        assertFalse(m.getAdInfoMsg("ad_banner_native"));
        assertEquals(20000, c.getBannerUpdateTime());
        assertEquals(10000, c.getBannerCloseReloadTime());
        // With startNum 2, the first check is expected to fail and the second to pass, so each
        // call counts. These two assertions must stay in this order.
        assertFalse(c.getInterControlPass());
        assertTrue(c.getInterControlPass());
        assertEquals(4, c.getVideoTotal());
        assertEquals(2, c.getVideoCountDay());
        // The rewardCallback value 'splashReward' is expected to be read back as type 2.
        assertEquals(2, c.getVideoCallbackType());
        assertTrue(c.getVideoClickReward());
        assertEquals(3, c.getNativeSplashIndex());
        assertEquals(4, c.getNativeVideoIndex());
        // Only nativeIntersRatio, at 5, is nonzero among the combine ratios, and the interstitial
        // turn is expected to be 4.
        assertEquals(4, c.getTypeForIntersTurn());
        assertEquals("splash", c.getInOutType());
        assertTrue(c.getEableInOut() && c.getBannerMoveFlag());
        assertEquals("up", c.getBannerMoveDirect());
        assertEquals(40, c.getBannerMoveDistance());
        // A nativeClickRatio of '1:0' is expected to make the click miss always apply.
        assertTrue(c.getNativeClickMiss());
    }

    @Test
    public void aGameTheServerDoesNotHoldForThisChannelLeavesTheDefaults() throws Exception {
        // The channel is changed before start, so the configuration request asks for channel 2.
        channel = 2;
        start(ADS_ON + "},adBannerControl:{refreshRate:20}", "masterSwitch:true");
        // No configuration is applied for channel 2. The service flag stays false, the banner
        // stays off and the refresh stays at its 30000 default. The promotion stays off too, even
        // with masterSwitch:true.
        assertFalse(AdControl.getInstance().getServiceFlag());
        assertFalse(ASCAdManager.getInstance().getAdInfoMsg("ad_banner"));
        assertEquals(30000, AdControl.getInstance().getBannerUpdateTime());
        assertFalse(ASCAdPlatform.getInstance().getElectFlag());
    }

    @Test
    public void mainSwitchOffLeavesTheDefaults() throws Exception {
        // With mainSwitch false, the service flag is still set, but the banner and its 20-second
        // refresh are not applied.
        start(ADS_ON.replace("mainSwitch:true", "mainSwitch:false") + "},adBannerControl:{refreshRate:20}", "masterSwitch:false");
        assertTrue(AdControl.getInstance().getServiceFlag());
        assertFalse(ASCAdManager.getInstance().getAdInfoMsg("ad_banner", true));
        assertEquals(30000, AdControl.getInstance().getBannerUpdateTime());
    }

    @Test
    public void promotionDataIsApplied() throws Exception {
        start(ADS_ON + "}", "masterSwitch:true,promoGameList:[{gameName:'A'},{gameName:'B'}],promoGifGameList:[{gameName:'C'}],"
                + "promoData:{largeSwitch:true,moreSwitch:true,priorityLevel:'bigScreen',popupRatio:'1:0',maxDisplay:4},"
                + "promoGifData:{gifSwitch:true,popupRatio:'0:1',maxDisplay:2}");
        AdControl c = AdControl.getInstance();
        assertTrue(ASCAdPlatform.getInstance().getElectFlag());
        // The promotion lists are kept as JSON array text: two games, plus one gif game.
        assertEquals(2, new JSONArray(c.getElectGameData()).length());
        assertEquals(1, new JSONArray(c.getElectGameGifData()).length());
        assertTrue(c.getElectPullFlag() && c.getElectGifFlag());
        assertFalse(c.getElectMoreFlag());
        assertEquals(4, c.getGameTotal());
        assertEquals(2, c.getGameGifTotal());
        // A popupRatio of '1:0' is expected to allow showing the promotion, and '0:1' is expected
        // to block the gif one.
        assertTrue(c.isElectCanShowForRatio());
        assertFalse(c.isElectCanShowForGifRatio());
    }

    @Test
    public void goingToBackgroundUploadsTheStatsAndASuccessClearsThem() throws Exception {
        start(ADS_ON + "}", "masterSwitch:false");
        login();
        // The two calls with (2, 1) are expected to total intersShowNum 2. The call with (3, 2) is
        // expected to give videoClickNum 1.
        ASCAdManager.getInstance().setUserAdInfo(2, 1);
        ASCAdManager.getInstance().setUserAdInfo(2, 1);
        ASCAdManager.getInstance().setUserAdInfo(3, 2);
        // stop(true) is expected to send nothing. The upload checked below comes from stop(false)
        // after a restart.
        stop(true);
        assertEquals(0, server.uploads().size());
        app.restart().resume();
        stop(false);
        JSONObject upload = server.uploads().get(0);
        // The user id is the guest id that login set, and the game ids come from the same settings
        // that StartTest checks.
        assertTrue(upload.getString("userId").startsWith("guest_"));
        assertEquals(ASCSDK.getInstance().getUserId(), upload.getString("userId"));
        assertEquals(1001, upload.getInt("gameId"));
        assertEquals(1, upload.getInt("channelId"));
        assertEquals(7, upload.getInt("masterId"));
        assertEquals(3, upload.getInt("gameVerId"));
        assertEquals(2, upload.getInt("intersShowNum"));
        assertEquals(1, upload.getInt("videoClickNum"));
        assertTrue(upload.getInt("onlineTime") >= 0);
        // A second background trip uploads again. intersShowNum is then 0, so a successful upload
        // cleared the counts.
        app.restart().resume();
        stop(false);
        assertEquals(0, server.uploads().get(1).getInt("intersShowNum"));
    }

    @Test
    public void nothingIsUploadedWithoutAUserOrWithAdsDisabled() throws Exception {
        // No login happens before this stop, so nothing may be sent. After login, ASC_AD_ENABLED
        // set to false must also block the upload.
        start(ADS_ON + "}", "masterSwitch:false");
        ASCAdManager.getInstance().setUserAdInfo(2, 1);
        stop(false);
        login();
        setting("ASC_AD_ENABLED", "false");
        app.restart().resume();
        stop(false);
        assertEquals(0, server.uploads().size());
    }
}
