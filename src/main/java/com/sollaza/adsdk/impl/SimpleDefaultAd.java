/*
 * Every IAd call here shows a long toast through ASCAdManager and reports nothing ready, except
 * two: getVideoFlag reports true, and showVideo opens a dialog that lets the tester choose success
 * or failure and sends that choice to ASCAdManager.onBackResult. ASCAd installs this class when
 * AdPluginFactory returns no plugin for key 100.
 */
package com.sollaza.adsdk.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.IAd;

//默认的广告接口实现,在未打包情况下,所有的广告层接口直接走此类处理.
//当进行打包后,该类中的接口其实已经不再执行.
//此接口仅用于测试使用,避免未分渠道时测试不方便,减小测试包的打包操作.
public class SimpleDefaultAd implements IAd {

    /**
     * Posting through runOnMainThread lets any caller thread show the toast. msg is final so the
     * anonymous Runnable can capture it.
     */
    private void tip(final String msg){
        ASCAdManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ASCAdManager.getInstance().getContext(),msg,Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports every method as unsupported, so ASCAd.isSupport returns false for any name while
        // this class is the plugin.
        return false;
    }

    @Override
    public void showBanner() {
        tip("调用[横幅]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public void hideBanner() {
        tip("调用[横幅]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public void showInters() {
        tip("调用[插屏]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public boolean getIntersFlag() {
        // The toast confirms the call, but the false result means ASCAdPlatform.getIntersFlag
        // answers false through its type 1 and default branches.
        tip("调用[插屏]接口成功，还需要经过打包工具来打出最终的渠道包");
        return false;
    }

    @Override
    public void showSplash() {
        tip("调用[开屏]接口成功，还需要经过打包工具来打出最终的渠道包");

    }

    @Override
    public boolean getSplashFlag() {
        tip("调用[开屏]接口成功，还需要经过打包工具来打出最终的渠道包");
        return false;
    }

    @Override
    public void showVideo() {
        DefaultVideoBack();
    }

    @Override
    public boolean getVideoFlag() {
        tip("调用[视频]接口成功，还需要经过打包工具来打出最终的渠道包");
        // Returning true lets the video path be exercised. ASCAdPlatform.getVideoFlag still turns
        // it false when the video control check fails or the chosen callback format is not ready.
        return true;
    }

    /**
     * The positive button sends onBackResult(100, "1") and the neutral button sends
     * onBackResult(100, "0"). "1" is the string ASCAdPlatform's listener counts as a finished
     * video. Cancelling the dialog runs neither listener, so no result is sent.
     */
    public void DefaultVideoBack() {
        ASCAdManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ASCAdManager.getInstance().getContext());
                builder.setTitle("模拟视频回调(Analog video callback)");
                builder.setMessage("模拟视频回调会根据选择调用视频回调成功或者失败."+
                        "(The simulation video will be successful or failed according to the callback of the call.)");
                builder.setCancelable(true);
                builder.setPositiveButton("看视频成功(video play success)",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ASCAdManager.getInstance().onBackResult(100, "1");
                            }
                        });
                builder.setNeutralButton("看视频失败(video play fail)",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ASCAdManager.getInstance().onBackResult(100, "0");
                            }
                        });
                builder.show();
            }
        });
    }
}
