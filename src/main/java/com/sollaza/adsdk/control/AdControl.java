/*
 * Holds the ad and promo-game settings fetched from the server in one shared instance, and answers
 * whether each ad kind may show now. reqAdControlInfo seeds the stored interstitial time on first
 * run and then starts two background tasks. One fills the ad switches and pacing rules; the other
 * fills the promo-game data and, when it returns text, builds the ASCElect and ASCElectGif views.
 * Until a task writes its fields, the getters return the field defaults. The pacing checks combine
 * these settings with counters and timestamps kept through AdInfoSaveUtil, and the random choices
 * go through WeightRandom, whose pick is compared against "A", "B" and "C".
 */
package com.sollaza.adsdk.control;

import android.os.AsyncTask;
import android.os.Build;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.plugin.ASCAd;
import com.sollaza.adsdk.plugin.ASCAdNative;
import com.sollaza.adsdk.plugin.ASCElect;
import com.sollaza.adsdk.plugin.ASCElectGif;
import com.sollaza.adsdk.service.ASCAdProxy;
import com.sollaza.adsdk.utils.AdInfoSaveUtil;
import com.sollaza.sdk.log.Log;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class name: AdControl
 * Function  : 广告类型控制类
 */
public class AdControl
{
    /**
     * The single shared instance, created by getInstance on first use; the two background tasks
     * write the configuration fields below into it.
     */
    private static AdControl instance = null;
    /**
     * Set true once a server reply matches this app's id and channel, even when that reply then
     * turns mainSwitch off; returned by getServiceFlag.
     */
    private boolean ad_request_back = false;
    /**
     * Last type chosen by getTypeForIntersTurn: 0, 1, 2 or 4.
     */
    private int save_flag_type = 0;
    /**
     * Last code produced by getVideoCallbackType, kept as a side effect of that call.
     */
    private int save_video_flag_type = 0;
    /**
     * Current time in ms as set by setDateNow; setAdInfoSaveDate treats it as "today" when
     * checking for a new calendar day.
     */
    private long date_mill_now = 0;
    private boolean video_watch_active = false;
    private boolean ad_banner_flag = false;
    private boolean ad_inters_flag = false;
    private boolean ad_splash_flag = false;
    private boolean ad_video_flag = false;
    private boolean ad_native_banner_flag = false;
    private boolean ad_native_inters_flag = false;
    private boolean ad_native_splash_flag = false;
    private boolean ad_native_video_flag = false;
    /**
     * Seconds between banner refreshes; getBannerUpdateTime turns 0 (also what optInt gives for a
     * missing key) back into 30.
     */
    private int banner_update_time = 30;
    /**
     * Seconds before a closed banner reloads; 0 falls back to 15 in getBannerCloseReloadTime.
     */
    private int banner_close_reload_time = 15;
    /**
     * Either "banner" or "nativeBanner"; decides which banner kind is reported enabled when both
     * switches are on.
     */
    private String banner_priority = "banner";
    private boolean isBannerHide = false;//Banner目前是否隐藏
    private boolean isBannerShow = false;//当前Banner广告是否显示

    /**
     * Count rules for interstitials, compared with the stored display index; 0 turns a rule off.
     */
    private int inters_begin_count = 0;
    private int inters_interval_count = 0;
    /**
     * Time rules for interstitials in seconds, compared with the stored display time; 0 turns a
     * rule off.
     */
    private int inters_begin_times = 0;
    private int inters_interval_times = 0;

    /**
     * Lifetime and per-day video caps; 0 means no cap and also stops the matching counter from
     * being incremented.
     */
    private int video_total = 0;
    private int video_count_day = 0;
    /**
     * Server string mapped to a numeric code by getVideoCallbackType; unknown or empty maps to 0.
     */
    private String video_callback_type = "";
    private boolean video_click_reward = false;

    /**
     * Style indexes for each native ad kind, passed through unchanged from the server.
     */
    private int native_banner_index = 0;
    private int native_inters_index = 0;
    private int native_splash_index = 0;
    private int native_video_index = 0;

    /**
     * When on, getTypeForIntersTurn picks between interstitial, splash and native interstitial
     * using the three ratios below.
     */
    private boolean inters_turn_flag = false;
    private int inters_ratio_self = 0;
    private int inters_turn_splash_ratio = 0;
    private int inters_turn_native_ratio = 0;

    /**
     * When on, showInOutAd shows the ad kind named by ad_in_out_type.
     */
    private boolean ad_in_out_flag = false;
    private String ad_in_out_type = "";

    private boolean banner_move_flag = false;
    private String banner_move_direction = "";
    private int banner_move_dp = 0;

    /**
     * Settings for getNativeClickMiss; native_click_ratio is a "true:false" ratio string.
     */
    private boolean native_click_flag = false;
    private boolean native_click_first = false;
    private String native_click_ratio = "";

    /**
     * Promo-game switches; the full and more flags are further gated by elect_priority in their
     * getters.
     */
    private boolean elect_main_flag = false;
    private boolean elect_full_flag = false;
    private boolean elect_more_flag = false;
    private boolean elect_gif_flag = false;

    /**
     * Maximum promo games to show; 5 is kept as the default and is also the fallback when
     * maxDisplay is missing.
     */
    private int elect_game_total = 5;
    private int elect_gameGif_total = 5;

    /**
     * "bigScreen" or "moreGames"; since it is one string, at most one of getElectPullFlag and
     * getElectMoreFlag can be true.
     */
    private String elect_priority = "moreGames";
    /**
     * Popup ratio strings in the form "true:false", parsed on each call to the isElectCanShow
     * methods.
     */
    private String elect_show_ratio = "";
    private String elect_showGif_ratio = "";
    /**
     * Promo game lists stored as JSON array text, or "" when the reply has no such array.
     */
    private String elect_game_data = "";
    private String elect_gameGif_data = "";


    private AdControl()
    {
    }

    /**
     * Creates the instance on the first call; every later call returns the same object.
     */
    public static AdControl getInstance()
    {
        if(instance == null)
        {
            instance = new AdControl();
        }

        return instance;
    }

    /**
     * Entry point that starts loading the control data; both tasks are started together and
     * neither waits for the other.
     */
    public void reqAdControlInfo()
    {
        // A stored time of 0 means no interstitial time was ever saved, so it is seeded with now;
        // the startTime rule in getInterControlPass then measures from this first run.
        long first_init = AdInfoSaveUtil.getDisplayIntersTime(ASCAdManager.getInstance().getContext());
        if(first_init == 0)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            AdInfoSaveUtil.setDisplayIntersTime(ASCAdManager.getInstance().getContext(),calendar.getTimeInMillis());
        }

        startAdJugdeTask();
        startGetElectDataTask();
    }

    /**
     * Kept in memory only; doInBackground sets it right before setAdInfoSaveDate reads it.
     */
    public void setDateNow(long now)
    {
        date_mill_now = now;
    }

    public long getDataNow()
    {
        return date_mill_now;
    }

    public boolean getServiceFlag()
    {
        return ad_request_back;
    }

    public int getSaveFlagType()
    {
        return save_flag_type;
    }

    public int getSaveVideoFlagType()
    {
        return save_video_flag_type;
    }

    public void setVideoRewardActive(boolean act)
    {
        video_watch_active = act;
    }

    public boolean getVideoRewardActive()
    {
        return video_watch_active;
    }

    /**
     * Standard banner is on when its switch is on and priority is "banner". It also stays on under
     * priority "nativeBanner" when the native banner switch is off, as a fallback. Example: banner
     * switch on, native switch on, priority "nativeBanner" gives false; with native switch off it
     * gives true.
     */
    public boolean getBannerEnable()
    {
        boolean local_banner = ad_banner_flag;
        if((ad_native_banner_flag == false) && (getInstance().getBannerpriority().equals("nativeBanner")))
        {
            local_banner = ad_banner_flag;
        }
        else
        {
            local_banner = ad_banner_flag & getInstance().getBannerpriority().equals("banner");
        }

        return local_banner;
    }

    public boolean getIntersEnable()
    {
        return ad_inters_flag;
    }

    public boolean getSplashEnable()
    {
        return ad_splash_flag;
    }

    public boolean getVideoEnable()
    {
        return ad_video_flag;
    }

    /**
     * Mirror of getBannerEnable for the native banner, and always false until ASCAdNative reports
     * isHave. Example: banner switch off, priority "banner", native switch on gives true as a
     * fallback; both switches on with priority "banner" gives false.
     */
    public boolean getNativeBannerEnable()
    {
        boolean local_nativeBanner = false;

        if(ASCAdNative.getInstance().isHave() == false)
        {
            local_nativeBanner = false;
        }
        else if((ad_banner_flag == false) && (getInstance().getBannerpriority().equals("banner")))
        {
            local_nativeBanner = ad_native_banner_flag;
        }
        else
        {
            local_nativeBanner = ad_native_banner_flag & getInstance().getBannerpriority().equals("nativeBanner");
        }

        return local_nativeBanner;
    }

    /**
     * Native interstitial follows its server switch, but only when ASCAdNative reports isHave.
     */
    public boolean getNativeIntersEnable()
    {
        boolean local_nativeInters = false;

        if(ASCAdNative.getInstance().isHave() == false)
        {
            local_nativeInters = false;
        }
        else
        {
            local_nativeInters = ad_native_inters_flag;
        }

        return local_nativeInters;
    }

    /**
     * Native splash follows its switch, gated by ASCAdNative isHave like the other native getters.
     */
    public boolean getNativeSplashEnable()
    {
        boolean local_nativeSplash = false;

        if(ASCAdNative.getInstance().isHave() == false)
        {
            local_nativeSplash = false;
        }
        else
        {
            local_nativeSplash = ad_native_splash_flag;
        }

        return local_nativeSplash;
    }

    /**
     * Native video follows its switch, gated by ASCAdNative isHave.
     */
    public boolean getNativeVideoEnable()
    {
        boolean local_nativeVideo = false;

        if(ASCAdNative.getInstance().isHave() == false)
        {
            local_nativeVideo = false;
        }
        else
        {
            local_nativeVideo = ad_native_video_flag;
        }

        return local_nativeVideo;
    }

    /**
     * Returns milliseconds. Example: refreshRate 45 gives 45000; 0 or a missing key gives 30000.
     */
    public int getBannerUpdateTime()
    {
        int m_banner_update = banner_update_time;

        if(0 == m_banner_update)
        {
            m_banner_update = 30;
        }

        return m_banner_update * 1000;
    }

    /**
     * Returns milliseconds; loadIntervalTime 0 or missing gives 15000, otherwise seconds times
     * 1000.
     */
    public int getBannerCloseReloadTime()
    {
        Log.d("ASCSDK_AD", "=================================== Banner reload time = " + banner_close_reload_time);
        int m_banner_close_reload = banner_close_reload_time;

        if(0 == m_banner_close_reload)
        {
            m_banner_close_reload = 15;
        }

        return m_banner_close_reload * 1000;
    }

    public String getBannerpriority()
    {
        return banner_priority;
    }

    /**
     * Decides whether an interstitial may show now. The count rule is checked first, then the time
     * rule, and both must pass. It returns false at the first failing check, so a count failure
     * never touches the stored time.
     */
    public boolean getInterControlPass()
    {
        boolean ret = false;

        //检查是一个索引值，这个索引值类是每次广告展示时自增的
        int show_cnt = AdInfoSaveUtil.getDisplayLevelIndex(ASCAdManager.getInstance().getContext());
        // The index is stored before any check, so every call advances it, including calls that
        // are then rejected.
        AdInfoSaveUtil.setDisplayLevelIndex(ASCAdManager.getInstance().getContext(),show_cnt+1);

        // Start-only mode. Example: startNum 3 with intervalNum 0 rejects indexes 0, 1 and 2 and
        // passes from 3 on. A startNum of 1 or less with intervalNum 0 applies no count limit.
        if((inters_begin_count > 1) && (inters_interval_count == 0))
        {
            if(show_cnt < inters_begin_count)
            {
                Log.d("ASCSDK_AD","=============== Inters Control not pass limit 1");
                return ret;
            }
        }
        else if(inters_interval_count > 0)
        {
            // Interval mode: a call passes only when (index - startNum) is a multiple of
            // intervalNum + 1. Example: startNum 3 and intervalNum 2 pass at indexes 3, 6, 9 and
            // reject everything between.
            int count_since_start = show_cnt - inters_begin_count;
            // A negative difference means the start index is not reached yet; otherwise only exact
            // multiples of intervalNum + 1 pass.
            if((count_since_start < 0) || (0 != (count_since_start % (inters_interval_count + 1))))
            {
                Log.d("ASCSDK_AD","=============== Inters Control not pass limit 2");
                return ret;
            }
        }

        //获取上次记录的插屏展示时间
        long last_show_time = AdInfoSaveUtil.getDisplayIntersTime(ASCAdManager.getInstance().getContext());
        //计算距上次记录时间已过去的时长
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Elapsed ms since the stored time, which reqAdControlInfo seeds and only interval mode
        // below refreshes.
        long now_time_sb = calendar.getTimeInMillis() - last_show_time;

        Log.d("ASCSDK_AD","=============== showIntersControl left time = " + now_time_sb);

        // Start-time mode, applied only until it first passes; setDisplayTimeFirst then marks it
        // done, and later calls skip this check. Example: startTime 60 rejects at 59000 ms elapsed
        // and passes at 60000.
        if ((inters_begin_times > 0) && (inters_interval_times == 0) && (!AdInfoSaveUtil.getDisplayTimeFirst(ASCAdManager.getInstance().getContext())))
        {
            if (now_time_sb < inters_begin_times * 1000)
            {
                Log.d("ASCSDK_AD","=============== Inters Control not pass limit 3");
                return ret;
            }
            else
            {
                AdInfoSaveUtil.setDisplayTimeFirst(ASCAdManager.getInstance().getContext());
            }
        }
        else if(inters_interval_times > 0)
        {
            // Interval mode. Example: intervalTime 30 needs at least 30000 ms since the stored
            // time. On pass the stored time is reset to now, so the next interval counts from this
            // show.
            if ((now_time_sb - (inters_interval_times * 1000)) < 0)
            {
                Log.d("ASCSDK_AD","=============== Inters Control not pass limit 4");
                return ret;
            }
            else
            {
                AdInfoSaveUtil.setDisplayIntersTime(ASCAdManager.getInstance().getContext(),calendar.getTimeInMillis());
            }
        }

        // Also reached when both time fields are 0, so only the count rule applies then.
        ret = true;

        return ret;
    }

    public int getVideoTotal()
    {
        return video_total;
    }

    public int getVideoCountDay()
    {
        return video_count_day;
    }

    /**
     * Maps the server string to codes 1 to 6, with anything else 0. It also stores the code in
     * save_video_flag_type, which getSaveVideoFlagType then returns.
     */
    public int getVideoCallbackType()
    {
        int type = 0;

        switch (video_callback_type)
        {
            case "intersReward":
                type = 1;
                break;
            case "splashReward":
                type = 2;
                break;
            case "oneselfVideo":
                type = 3;
                break;
            case "intersNativeReward":
                type = 4;
                break;
            case "splashNativeReward":
                type = 5;
                break;
            case "nativeVideo":
                type = 6;
                break;
            default:
                type = 0;
                break;
        }

        save_video_flag_type = type;
        return type;
    }

    public boolean getVideoClickReward()
    {
        return video_click_reward;
    }

    /**
     * Resets the stored daily video count when no day was stored yet or when the stored day
     * differs from date_mill_now's day, and saves the new day. It relies on setDateNow having run
     * first.
     */
    public void setAdInfoSaveDate(int day_cnt)
    {
        long day_save = AdInfoSaveUtil.getDisplayVideoTime(ASCAdManager.getInstance().getContext());
        if(day_save == 0)
        {
            AdInfoSaveUtil.setDisplayDayVideoCount(ASCAdManager.getInstance().getContext(),0);
            AdInfoSaveUtil.setDisplayVideoTime(ASCAdManager.getInstance().getContext(), getDataNow());
        }
        else
        {
            Date date_now = new Date(getDataNow());
            Date date_save = new Date(day_save);
            // Compares the calendar day: year, month and day of the month.
            if(date_now.getYear() != date_save.getYear() || date_now.getMonth() != date_save.getMonth() || date_now.getDate() != date_save.getDate())
            {
                AdInfoSaveUtil.setDisplayDayVideoCount(ASCAdManager.getInstance().getContext(),0);
                AdInfoSaveUtil.setDisplayVideoTime(ASCAdManager.getInstance().getContext(), getDataNow());
            }
        }
    }

    /**
     * Only counts while a daily cap is set, so with dayVideoNum 0 the stored daily counter stays
     * unchanged.
     */
    public void addDayVideoCount()
    {
        if(video_count_day > 0)
        {
            int video_cnt = AdInfoSaveUtil.getDisplayDayVideoCount(ASCAdManager.getInstance().getContext());
            AdInfoSaveUtil.setDisplayDayVideoCount(ASCAdManager.getInstance().getContext(),video_cnt+1);
        }
    }

    /**
     * Only counts while a lifetime cap is set, matching the check in getVideoControlPass.
     */
    public void addTotalVideoCount()
    {
        if(video_total > 0)
        {
            int video_cnt = AdInfoSaveUtil.getDisplayVideoCount(ASCAdManager.getInstance().getContext());
            AdInfoSaveUtil.setDisplayVideoCount(ASCAdManager.getInstance().getContext(),video_cnt+1);
        }
    }

    /**
     * Rejects once either cap is reached. Example: totalVideo 10 with a stored count of 10 gives
     * false; caps of 0 are skipped and the result is true.
     */
    public boolean getVideoControlPass()
    {
        boolean ret = true;

        if(video_total > 0)
        {
            int video_cnt = AdInfoSaveUtil.getDisplayVideoCount(ASCAdManager.getInstance().getContext());
            if(video_cnt >= video_total)
            {
                Log.d("ASCSDK_AD","=================================== getVideoControlPass video_cnt = " + video_cnt
                    + "total = " + video_total);
                return false;
            }
        }

        if(video_count_day > 0)
        {
            int video_cnt = AdInfoSaveUtil.getDisplayDayVideoCount(ASCAdManager.getInstance().getContext());
            if(video_cnt >= video_count_day)
            {
                Log.d("ASCSDK_AD","=================================== getVideoControlPass video_cnt = " + video_cnt
                        + "day total = " + video_count_day);
                return false;
            }
        }

        return ret;
    }

    public int getNativeBannerIndex()
    {
        return native_banner_index;
    }

    public int getNativeIntersIndex()
    {
        return native_inters_index;
    }

    public int getNativeSplashIndex()
    {
        return native_splash_index;
    }

    public int getNativeVideoIndex()
    {
        return native_video_index;
    }

    /**
     * Returns 0 (no switch) when combining is off or every effective ratio is 0. A ratio counts
     * only when that ad kind is enabled. Example: ratios 2, 1 and 1 with splash off become 2, 0
     * and 1, so only interstitial or native can be picked. A pick outside "A", "B" and "C" leaves
     * 0.
     */
    public int getTypeForIntersTurn()
    {
        int flag_type = 0;

        if(!inters_turn_flag)
        {
            save_flag_type = flag_type;
        }
        else
        {
            int inters_ratio = 0;
            int splash_ratio = 0;
            int native_ratio = 0;

            inters_ratio = getIntersEnable() ? inters_ratio_self : 0;
            splash_ratio = getSplashEnable() ? inters_turn_splash_ratio : 0;
            native_ratio = getNativeIntersEnable() ? inters_turn_native_ratio : 0;

            if((inters_ratio==0) && (splash_ratio==0) && (native_ratio==0))
            {
                save_flag_type = flag_type;
            }
            else
            {
                WeightRandom wr = new WeightRandom();
                String rt = wr.getRandomForInters(inters_ratio, splash_ratio, native_ratio);

                if(rt.equals("A"))
                {
                    flag_type = 1;
                    save_flag_type = flag_type;
                }
                else if(rt.equals("B"))
                {
                    flag_type = 2;
                    save_flag_type = flag_type;
                }
                else if(rt.equals("C"))
                {
                    // Native interstitial (4) is used only when one is ready; otherwise this falls
                    // back to the normal interstitial (1).
                    if(ASCAdNative.getInstance().getNativeIntersFlag())
                    {
                        flag_type = 4;
                        save_flag_type = flag_type;
                    }
                    else
                    {
                        flag_type = 1;
                        save_flag_type = flag_type;
                    }
                }
            }
        }

        return flag_type;
    }

    public boolean getEableInOut()
    {
        return ad_in_out_flag;
    }

    public String getInOutType()
    {
        return ad_in_out_type;
    }

    public boolean getBannerMoveFlag()
    {
        return banner_move_flag;
    }

    public String getBannerMoveDirect()
    {
        return banner_move_direction;
    }

    public int getBannerMoveDistance()
    {
        Log.d("ASCSDK_AD","ratio ================= banner_move_dp = " + banner_move_dp);

        return banner_move_dp;
    }

    /**
     * Returns true when a native click should be forced, false otherwise, and always false when
     * the feature switch is off.
     */
    public boolean getNativeClickMiss()
    {
        boolean bFlag = false;

        if(native_click_flag)
        {
            //第一次进来展示Native
            if(native_click_first)
            {
                int native_count = AdInfoSaveUtil.getDisplayNativeCount(ASCAdManager.getInstance().getContext());
                if (0 == native_count)
                {
                    AdInfoSaveUtil.setDisplayNativeCount(ASCAdManager.getInstance().getContext(),native_count+1);
                    bFlag = true;
                    return bFlag;
                }
            }

            int false_ratio = 0;
            int true_ratio = 0;
            // Expects the form "a:b" with integer parts. Example: "1:3" passes 1 as the "A" (true)
            // ratio and 3 as the "B" (false) ratio, with 0 for the third.
            String[] str = native_click_ratio.split(":");
            true_ratio = Integer.parseInt(str[0]);
            false_ratio = Integer.parseInt(str[1]);

            Log.d("ASCSDK_AD","ratio ================= sp = " + true_ratio + " in = " + false_ratio);

            WeightRandom wr = new WeightRandom();
            String ret = wr.getRandomForInters(true_ratio,false_ratio,0);

            if (ret.equals("A"))
            {
                bFlag = true;
            }
            else if(ret.equals("B"))
            {
                bFlag = false;
            }
        }

        return bFlag;
    }

    public boolean getElectMainFlag()
    {
        return elect_main_flag;
    }

    /**
     * Large-screen promo shows only when its switch is on and the priority is "bigScreen".
     */
    public boolean getElectPullFlag()
    {
        return elect_full_flag & getElectPriority().equals("bigScreen");
    }

    /**
     * More-games promo needs its switch and priority "moreGames", so it and getElectPullFlag are
     * never both true.
     */
    public boolean getElectMoreFlag()
    {
        return elect_more_flag & getElectPriority().equals("moreGames");
    }

    public boolean getElectGifFlag()
    {
        return elect_gif_flag;
    }

    public int getGameTotal()
    {
        return elect_game_total;
    }

    public int getGameGifTotal()
    {
        return elect_gameGif_total;
    }

    public String getElectPriority()
    {
        return elect_priority;
    }

    public String getElectGameData()
    {
        return elect_game_data;
    }

    public String getElectGameGifData()
    {
        return elect_gameGif_data;
    }

    /**
     * Parses popupRatio, for example "2:1", and maps a pick of "A" to true and "B" to false; any
     * other pick stays false.
     */
    public boolean isElectCanShowForRatio()
    {
        int false_ratio = 0;
        int true_ratio = 0;
        String[] str = elect_show_ratio.split(":");
        true_ratio = Integer.parseInt(str[0]);
        false_ratio = Integer.parseInt(str[1]);

        Log.d("ASCSDK_AD","ratio ================= sp = " + true_ratio + " in = " + false_ratio);

        boolean bFlag = false;

        WeightRandom wr = new WeightRandom();
        String ret = wr.getRandomForInters(true_ratio,false_ratio,0);

        if (ret.equals("A"))
        {
            bFlag = true;
        }
        else if(ret.equals("B"))
        {
            bFlag = false;
        }

        return bFlag;
    }


    /**
     * Same as isElectCanShowForRatio but uses the GIF block's own popupRatio string.
     */
    public boolean isElectCanShowForGifRatio()
    {
        int false_ratio = 0;
        int true_ratio = 0;
        String[] str = elect_showGif_ratio.split(":");
        true_ratio = Integer.parseInt(str[0]);
        false_ratio = Integer.parseInt(str[1]);

        Log.d("ASCSDK_AD","ratio gif ================= sp = " + true_ratio + " in = " + false_ratio);

        boolean bFlag = false;

        WeightRandom wr = new WeightRandom();
        String ret = wr.getRandomForInters(true_ratio,false_ratio,0);

        if (ret.equals("A"))
        {
            bFlag = true;
        }
        else if(ret.equals("B"))
        {
            bFlag = false;
        }

        return bFlag;
    }


    //获取广告控制信息
    private void startAdJugdeTask()
    {
        GetAdInfoTask task = new GetAdInfoTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    //获取推广游戏数据
    private void startGetElectDataTask()
    {
        GetElectData task = new GetElectData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    /**
     * Shows one ad of the configured popupType, but only when that ad reports it is ready; an
     * unknown or empty type does nothing.
     */
    public void showInOutAd()
    {
        if(ad_in_out_flag)
        {
            Log.d("ASCSDK_AD","method to showInOutAd ====== type : " + ad_in_out_type);

            switch (ad_in_out_type)
            {
                case "splash":
                    if(ASCAd.getInstance().getSplashFlag())
                    {
                        ASCAd.getInstance().showSplash();
                    }
                    break;
                case "inters":
                    if(ASCAd.getInstance().getIntersFlag())
                    {
                        ASCAd.getInstance().showInters();
                    }
                    break;
                case "nativeInters":
                    if(ASCAdNative.getInstance().getNativeIntersFlag())
                    {
                        ASCAdNative.getInstance().showNativeAdInters();
                    }
                    break;
                case "nativeSplash":
                    if(ASCAdNative.getInstance().getNativeSplashFlag())
                    {
                        ASCAdNative.getInstance().showNativeAdSplash();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Banner visibility state that callers set and read; nothing in this class changes it.
     */
    public boolean isBannerHide() {
        return isBannerHide;
    }

    public void setBannerHide(boolean isBannerHide) {
        this.isBannerHide = isBannerHide;
    }

    public boolean isBannerShow() {
        return isBannerShow;
    }

    public void setBannerShow(boolean isBannerShow) {
        this.isBannerShow = isBannerShow;
    }

    /**
     * Fetches the ad control reply off the main thread and writes its values straight into the
     * outer instance's fields.
     */
    class GetAdInfoTask extends AsyncTask<Void, Void, String>
    {
        public GetAdInfoTask() { }

        @Override
        protected void onPreExecute()
        {
            Log.d("ASCSDK_AD","before to GetAdInfoTask from ascserver...");
        }

        @Override
        protected String doInBackground(Void... params)
        {
            Log.d("ASCSDK_AD","begin to GetAdInfoTask from ascserver..." + System.currentTimeMillis());

            // Blocking server call, done in doInBackground on a pool thread.
            String ret = ASCAdProxy.getAdFlagToApp();

            Log.d("ASCSDK_AD","end to GetAdFlagTask from ascserver..." + System.currentTimeMillis());

            // An empty reply returns "" and leaves every field at its previous value;
            // onPostExecute then logs the failure.
            if((ret == null) || (ret.trim().length() == 0))
            {
                Log.e("ASCSDK_AD","GetAdInfoTask from ascserver failed.");
                return "";
            }

            JSONObject jsonObj = null;
            try
            {
                jsonObj = new JSONObject(ret);

                // The reply is applied only when gameId and channelId match this app, compared as
                // strings. On a mismatch no field changes, but the reply text is still returned.
                if(jsonObj.optString("gameId").equals(ASCAdManager.getInstance().getAppId()+"")
                    && jsonObj.optString("channelId").equals(ASCAdManager.getInstance().getCurrChannel() + ""))
                {
                    // Set before the mainSwitch check, so a matching reply marks the service as
                    // answered even when ads are turned off.
                    ad_request_back = true;

                    // With mainSwitch off, no switch is read and the task returns "", so the ad
                    // switches keep their previous values (false by default).
                    if(!jsonObj.optBoolean("mainSwitch"))
                    {
                        return "";
                    }

                    Log.e("ASCSDK_AD","ad config ========================== ok");

                    // Each block is a JSON string nested in the reply and parsed on its own; a
                    // null or blank block keeps the old values. Inside a block, missing keys read
                    // as false, 0 or "" and overwrite the old values.
                    if((jsonObj.isNull("adSwitch") == false) && (jsonObj.optString("adSwitch").trim().length()> 0))
                    {
                        JSONObject json_confing = new JSONObject(jsonObj.optString("adSwitch"));

                        if(json_confing != null)
                        {
                            Log.e("ASCSDK_AD", "adSwitch ========================== msg : " + json_confing.toString());

                            ad_banner_flag = json_confing.optBoolean("bannerSwitch");
                            ad_inters_flag = json_confing.optBoolean("intersSwitch");
                            ad_splash_flag = json_confing.optBoolean("splashSwitch");
                            ad_video_flag = json_confing.optBoolean("videoSwitch");

                            //支持原生广告
                            ad_native_banner_flag = json_confing.optBoolean("nativeBannerSwitch");
                            ad_native_inters_flag = json_confing.optBoolean("nativeIntersSwitch");
                            ad_native_splash_flag = json_confing.optBoolean("nativeSplashSwitch");
                            ad_native_video_flag = json_confing.optBoolean("nativeVideoSwitch");
                        }
                    }

                    // A missing refreshRate or loadIntervalTime reads as 0, which the banner time
                    // getters turn back into their defaults.
                    if((jsonObj.isNull("adBannerControl") == false) && (jsonObj.optString("adBannerControl").trim().length() > 0))
                    {
                        JSONObject json_adControl = new JSONObject(jsonObj.optString("adBannerControl"));

                        if(json_adControl != null)
                        {
                            Log.e("ASCSDK_AD", "adBannerControl ========================== msg : " + json_adControl.toString());

                            banner_update_time = json_adControl.optInt("refreshRate");
                            banner_close_reload_time = json_adControl.optInt("loadIntervalTime");
                            banner_priority = json_adControl.optString("priority");
                        }
                    }

                    // These four values drive getInterControlPass; a missing key gives 0 and turns
                    // that rule off.
                    if((jsonObj.isNull("adIntersControl") == false) && (jsonObj.optString("adIntersControl").trim().length() > 0))
                    {
                        JSONObject json_adControl = new JSONObject(jsonObj.optString("adIntersControl"));

                        if(json_adControl != null)
                        {
                            Log.e("ASCSDK_AD", "adIntersControl ========================== msg : " + json_adControl.toString());

                            inters_begin_count = json_adControl.optInt("startNum");
                            inters_interval_count = json_adControl.optInt("intervalNum");
                            inters_begin_times = json_adControl.optInt("startTime");
                            inters_interval_times = json_adControl.optInt("intervalTime");
                        }
                    }

                    // Video caps and reward settings; the day rollover check below runs here, when
                    // this block arrives.
                    if((jsonObj.isNull("adVideoControl") == false) && (jsonObj.optString("adVideoControl").trim().length() > 0))
                    {
                        JSONObject json_adControl = new JSONObject(jsonObj.optString("adVideoControl"));

                        if(json_adControl != null)
                        {
                            Log.e("ASCSDK_AD", "adVideoControl ========================== msg : " + json_adControl.toString());

                            video_total = json_adControl.optInt("totalVideo");
                            video_count_day = json_adControl.optInt("dayVideoNum");
                            video_callback_type = json_adControl.optString("rewardCallback");
                            video_click_reward = json_adControl.optBoolean("rewardWhether");

                            // The time must be set before setAdInfoSaveDate, which reads it to
                            // decide whether a new day has begun.
                            setDateNow(System.currentTimeMillis());
                            setAdInfoSaveDate(video_count_day);
                        }
                    }

                    if((jsonObj.isNull("adNativeControl") == false) && (jsonObj.optString("adNativeControl").trim().length() > 0))
                    {
                        JSONObject json_adControl = new JSONObject(jsonObj.optString("adNativeControl"));

                        if(json_adControl != null)
                        {
                            Log.e("ASCSDK_AD", "adNativeControl ========================== msg : " + json_adControl.toString());

                            native_banner_index = json_adControl.optInt("nativeBannerStyle");
                            native_inters_index = json_adControl.optInt("nativeIntersStyle");
                            native_splash_index = json_adControl.optInt("nativeSplashStyle");
                            native_video_index = json_adControl.optInt("nativeVideoStyle");
                        }
                    }

                    // Ratios used by getTypeForIntersTurn; a missing ratio becomes 0 and removes
                    // that kind from the pick.
                    if((jsonObj.isNull("adCombineControl") == false) && (jsonObj.optString("adCombineControl").trim().length() > 0))
                    {
                        JSONObject json_adControl = new JSONObject(jsonObj.optString("adCombineControl"));

                        if(json_adControl != null)
                        {
                            Log.e("ASCSDK_AD", "adCombineControl ========================== msg : " + json_adControl.toString());

                            inters_turn_flag = json_adControl.optBoolean("enableSwitch");
                            inters_ratio_self = json_adControl.optInt("intersRatio");
                            inters_turn_splash_ratio = json_adControl.optInt("splashRatio");
                            inters_turn_native_ratio = json_adControl.optInt("nativeIntersRatio");
                        }
                    }

                    // popupType is matched in showInOutAd against "splash", "inters",
                    // "nativeInters" and "nativeSplash".
                    if((jsonObj.isNull("adInoutControl") == false) && (jsonObj.optString("adInoutControl").trim().length() > 0))
                    {
                        JSONObject json_adControl = new JSONObject(jsonObj.optString("adInoutControl"));

                        if(json_adControl != null)
                        {
                            Log.e("ASCSDK_AD", "adInoutControl ========================== msg : " + json_adControl.toString());

                            ad_in_out_flag = json_adControl.optBoolean("enableSwitch");
                            ad_in_out_type = json_adControl.optString("popupType");
                        }
                    }

                    if((jsonObj.isNull("adDynamicBanner") == false) && (jsonObj.optString("adDynamicBanner").trim().length() > 0))
                    {
                        JSONObject json_adControl = new JSONObject(jsonObj.optString("adDynamicBanner"));

                        if(json_adControl != null)
                        {
                            Log.e("ASCSDK_AD", "adDynamicBanner ========================== msg : " + json_adControl.toString());

                            banner_move_flag = json_adControl.optBoolean("enableSwitch");
                            banner_move_direction = json_adControl.optString("moveDirection");
                            banner_move_dp = json_adControl.optInt("movingDistance");
                        }
                    }

                    // Feeds getNativeClickMiss; nativeClickRatio must be in the "a:b" form that
                    // method splits.
                    if((jsonObj.isNull("adDynamicNativeInters") == false) && (jsonObj.optString("adDynamicNativeInters").trim().length() > 0))
                    {
                        JSONObject json_adControl = new JSONObject(jsonObj.optString("adDynamicNativeInters"));

                        if(json_adControl != null)
                        {
                            Log.e("ASCSDK_AD", "adDynamicNativeInters ========================== msg : " + json_adControl.toString());

                            native_click_flag = json_adControl.optBoolean("intersSwitch");
                            native_click_first = json_adControl.optBoolean("firstSwitch");
                            native_click_ratio = json_adControl.optString("nativeClickRatio");
                        }
                    }

                }
            }
            catch (JSONException e)
            {
                // A malformed block stops parsing of every later block, while blocks already read
                // keep their new values.
                Log.d("ASCSDK_AD","method to doInBackground...");
                e.printStackTrace();
            }

            // Returns the whole reply whenever the top level parsed, even after a mismatch or a
            // partial parse, so onPostExecute logs failure only for an empty reply, mainSwitch off
            // or an unparseable top level.
            return jsonObj != null ? jsonObj.toString() : "";
        }

        @Override
        protected void onPostExecute(String ret)
        {
            // Only logs; there is no retry, and the getters keep returning their current values.
            if(ret == null  || ret.isEmpty())
            {
                Log.e("ASCSDK_AD","GetAdInfoTask from ascserver failed.");
            }
        }
    }

    /**
     * Fetches the promo-game reply and fills the elect fields; onPostExecute builds the promo
     * views when the task returns text.
     */
    class GetElectData extends AsyncTask<Void, Void, String>
    {
        public GetElectData() { }

        @Override
        protected String doInBackground(Void... params)
        {
            String ret = ASCAdProxy.getElectData();

            if((ret == null) || (ret.trim().length() == 0))
            {
                Log.e("ASCSDK_AD","GetElectData from ascserver failed.");
                return "";
            }

            try
            {
                JSONObject jsonObj = new JSONObject(ret);

                if(jsonObj.optString("gameId").equals(ASCAdManager.getInstance().getAppId()+"")
                        && jsonObj.optString("channelId").equals(ASCAdManager.getInstance().getCurrChannel() + ""))
                {
                    // masterSwitch off returns "", so onPostExecute skips building the promo
                    // views.
                    elect_main_flag = jsonObj.optBoolean("masterSwitch");

                    if(!elect_main_flag)
                    {
                        return "";
                    }

                    // optJSONArray gives null for a missing or non-array value, and that is stored
                    // as "".
                    elect_game_data = (jsonObj.optJSONArray("promoGameList") != null) ? jsonObj.optJSONArray("promoGameList").toString() : "";
                    elect_gameGif_data = (jsonObj.optJSONArray("promoGifGameList") != null) ? jsonObj.optJSONArray("promoGifGameList").toString() : "";

                    // Large-screen and more-games settings; maxDisplay falls back to 5 when
                    // missing.
                    if((jsonObj.isNull("promoData") == false) && (jsonObj.optString("promoData").trim().length()> 0))
                    {
                        JSONObject json_confing = new JSONObject(jsonObj.optString("promoData"));

                        if(json_confing != null)
                        {
                            Log.e("ASCSDK_AD", "electData ========================== msg : " + json_confing.toString());

                            elect_full_flag = json_confing.optBoolean("largeSwitch");
                            elect_more_flag = json_confing.optBoolean("moreSwitch");
                            elect_priority = json_confing.optString("priorityLevel");
                            elect_show_ratio = json_confing.optString("popupRatio");
                            elect_game_total = json_confing.optInt("maxDisplay", 5);
                        }
                    }

                    // GIF promo settings in their own block, with their own popupRatio and
                    // maxDisplay.
                    if((jsonObj.isNull("promoGifData") == false) && (jsonObj.optString("promoGifData").trim().length()> 0))
                    {
                        JSONObject json_confing = new JSONObject(jsonObj.optString("promoGifData"));

                        if(json_confing != null)
                        {
                            Log.e("ASCSDK_AD", "electData ========================== msg : " + json_confing.toString());

                            elect_gif_flag = json_confing.optBoolean("gifSwitch");
                            elect_showGif_ratio = json_confing.optString("popupRatio");
                            elect_gameGif_total = json_confing.optInt("maxDisplay", 5);
                        }
                    }

                    Log.e("ASCSDK_AD","elect config ========================== ok");

                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            // Returns the raw reply even when the ids did not match or parsing failed, so the
            // views are still built in those cases.
            return ret;
        }

        @Override
        protected void onPostExecute(String ret)
        {
            if(ret == null  || ret.isEmpty())
            {
                Log.e("ASCSDK_AD","GetElectData from ascserver failed.");
            }
            else
            {
                // onPostExecute runs on the main thread, after doInBackground has written the
                // elect fields these views read.
                ASCElectGif.getInstance().initView();
                ASCElect.getInstance().initView();
            }
        }
    }

}
