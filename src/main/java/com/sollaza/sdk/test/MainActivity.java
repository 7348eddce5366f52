/*
 * Hosts a Unity player activity that starts ASCSDK and the ad platform, wires a test layout's
 * buttons to ad, rate, gift and elect actions, and forwards lifecycle events to ASCSDK. onCreate
 * stores the activity in a static field and then runs initSDK. initSDK initialises ASCSDK, sets
 * the layout, attaches the button listeners and starts the ad SDK with a listener that toasts each
 * ad result. Button handlers and the static methods call the ASCAdPlatform and ASCPlatform
 * singletons, and toasts, login, gift and elect calls are posted to the main thread. The Back key
 * ends the process through exit.
 */
package com.sollaza.sdk.test;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.sollaza.adsdk.platform.ASCAdInitListener;
import com.sollaza.adsdk.platform.ASCAdPlatform;
import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.log.Log;
import com.sollaza.sdk.platform.ASCPlatform;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Set in onCreate before initSDK runs, so GetInstance returns null until the first onCreate
     * and afterwards the most recently created activity.
     */
    private static MainActivity instance = null;
    /**
     * Records where the last video request came from; the video button sets it to "button".
     */
    public String videoStr;
    /**
     * Static, so it is shared by every instance of the activity; gameVideo is the only method
     * shown that writes it.
     */
    public static String videoType;
    public static Application application;
    /**
     * Holds the last message passed to showToast, written on the calling thread before the toast
     * is posted.
     */
    private String toastMessage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // call UnityPlayerActivity.onCreate()
        super.onCreate(savedInstanceState);
        instance = this;
        initSDK();
    }

    public static MainActivity GetInstance(){
        return instance;
    }

    private void initUI()
    {
        // One try covers every lookup and listener, so if any step throws, the buttons after it
        // get no listener and the error is only printed.
        try {
            Button  ad_banner_show = findViewById(R.id.button_banner_show);
            Button  ad_banner_hide = findViewById(R.id.button_banner_hide);
            Button  ad_inters = findViewById(R.id.button_inters);
            Button  ad_splash = findViewById(R.id.button_splash);
            Button  ad_video = findViewById(R.id.button_video);
             Button  btn_rate = findViewById(R.id.button_rate);
             Button  btn_gift = findViewById(R.id.button_gift);
            Button btn_elect = findViewById(R.id.button_elect);
            btn_rate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                        // When the platform's rate flag is false the click does nothing; otherwise
                        // it opens the store page whose id is the package name of ASCSDK's
                        // application.
                        if (ASCPlatform.getInstance().getRateFlag()) {
                            try {
                                String url = "market://details?id=" + ASCSDK.getInstance().getApplication().getPackageName();
                                Log.d("ASCSDK", "OnRate url:" + url);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                // Started through ASCSDK's context rather than this activity; if
                                // no activity can handle the market URI, the exception is caught
                                // and a short toast reports the failure.
                                ASCSDK.getInstance().getContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(ASCSDK.getInstance().getContext().getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            );
            btn_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exchangeGift();
                }
            });

            ad_banner_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBanner();
                }
            });

            ad_banner_hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideBanner();
                }
            });

            ad_inters.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInters();
                }
            });

            ad_splash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSplash();
                }
            });

            ad_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The argument is stored in videoStr before the ad platform is asked for a
                    // video.
                    showVideo("button");
                }
            });

            btn_elect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showElect();
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void initSDK() {
        // ASCSDK.init runs first, then the layout and button listeners, and the ad SDK last; the
        // rate handler reads ASCSDK's application and context, so ASCSDK has to be initialised
        // before any click can arrive.
        ASCSDK.getInstance().init(this);
        setContentView(R.layout.activity_main);
        initUI();
        // Each ad result arrives as a string and is shown as a toast; because showToast posts to
        // the UI thread, these callbacks need not run on it.
        ASCAdPlatform.getInstance().initAdSdk(this, new ASCAdInitListener() {
            @Override
            public void onVideoResult(String result) {
                showToast("video result: " + result);
            }

            @Override
            public void onIntersResult(String result) {
                showToast("inters result: " + result);
            }

            @Override
            public void onSplashResult(String result) {
                showToast("splash result: " + result);
            }

            @Override
            public void onBannerResult(String result) {
                showToast("banner result: " + result);
            }
        });
    }

    public void exit()
    {
        // System.exit ends the process at once, so the onPause, onStop and onDestroy forwarding to
        // ASCSDK below does not run on this path; ASCSDK gets the exit first.
        ASCSDK.getInstance().onExit();
        System.exit(0);
    }

    /**
     * Static, so it can be called without the activity instance; it returns the ad platform's
     * video flag as is.
     */
    public static boolean hasVideo() {
        return ASCAdPlatform.getInstance().getVideoFlag();
    }
    public static void gameEnd(){
        Log.d("Unity","test======************");
    }

    public static void gameVideo(String video)
    {
        // Only stores the value in the static videoType.
        videoType = video;
    }

    public void showToast(final String message)
    {
          // Can be called from any thread: the toast itself is built inside runOnUiThread, which
          // runs the task at once when already on the UI thread and queues it otherwise.
          toastMessage = message;
          runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
              }
          });
    }
    private void showInters()
    {
        // getIntersFlag picks the type that showInters then shows.
        ASCAdPlatform.getInstance().getIntersFlag();
        ASCAdPlatform.getInstance().showInters();
    }

    private void showSplash()
    {
        ASCAdPlatform.getInstance().showSplash();
    }

    private void showVideo(String str)
    {
        // Set before the flag check, so it records the request even when no video ends up being
        // shown.
        videoStr = str;
        // getVideoFlag applies the video limits and picks the type that showVideo then shows.
        if (ASCAdPlatform.getInstance().getVideoFlag()) {
            ASCAdPlatform.getInstance().showVideo();
        }
    }
    private void showBanner()
    {
        ASCAdPlatform.getInstance().showBanner();
    }

    private void hideBanner()
    {
        ASCAdPlatform.getInstance().hideBanner();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ASCSDK gets the result before the base class, the same order the lifecycle hooks below
        // use.
        ASCSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        Log.d("ASCSDK", "onStart");
        ASCSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onPause() {
        Log.d("ASCSDK", "onPause");
        ASCSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("ASCSDK", "onResume");
        ASCSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d("ASCSDK", "onNewIntent");
        ASCSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        Log.d("ASCSDK", "onStop");
        ASCSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d("ASCSDK", "onDestroy");
        ASCSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        Log.d("ASCSDK", "onReStart");
        ASCSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the base class handles configuration changes; ASCSDK is not told of them.
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Results go only to ASCSDK; the base class's handler is not called.
        ASCSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("ASCSDK", "OnKeyDown:" + keyCode);
        // Back exits the process. Every other key goes on to UnityPlayerActivity's own handling.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void login()
    {
        // The platform login runs on the UI thread with this activity passed in.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ASCPlatform.getInstance().login(MainActivity.this);
            }
        });

    }

    public void exchangeGift()
    {
        // Posted through ASCSDK's own main-thread runner rather than runOnUiThread, with the gift
        // code "0".
        ASCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ASCPlatform.getInstance().exchangeGift("0");
            }
        });

    }

    private void showElect()
    {
        // The elect call runs on the UI thread with the argument "click".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ASCAdPlatform.getInstance().showElect("click");
            }
        });

    }

}
