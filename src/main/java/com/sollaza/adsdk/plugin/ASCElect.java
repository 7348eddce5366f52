/*
 * Wraps the IElect plugin from AdPluginFactory key 102. The "finished" and "click" types show it
 * directly, and any other type shows it only when AdControl's ratio check allows. Without a
 * plugin, every call is a logged no-op and the flag is false.
 */
package com.sollaza.adsdk.plugin;

import android.os.Handler;

import com.sollaza.adsdk.IElect;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.log.Log;

public class ASCElect {
	private static ASCElect instance;
	private IElect electPlugin;

	private ASCElect(){}

	public static ASCElect getInstance(){
		if (instance==null){
			instance = new ASCElect();
		}
		return instance;
	}

	public void init(){
		electPlugin = (IElect)AdPluginFactory.getInstance().initPlugin(102);
		Log.d("ASCSDK","==================== IElect");
	}
	public void showElect(String type){
		Log.d("ASCSDK","============= showElect type : "+type);
		if(electPlugin!=null) {
			// A null type throws here. A type such as "pause" goes to the ratio check.
			if(type.equals("finished")||type.equals("click")) {
				electPlugin.showElect();
			}else  if(AdControl.getInstance().isElectCanShowForRatio()){
                electPlugin.showElect();
			}
		}
	}
    /**
     * Returns AdControl's main flag only when a plugin exists.
     */
    public boolean getElectFlag(){
        Log.d("ASCSDK","============= getElectFlag");
        if(electPlugin==null) {
            return false;
        }
        return AdControl.getInstance().getElectMainFlag();
    }

	public void testDelayToShow(){
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one. The show fires 5000 ms later as "finished", which skips the ratio check.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				showElect("finished");
			}
		}, 5000);
	}

	public void initView(){
		Log.d("ASCSDK","============= initView");
		if(electPlugin!=null){
			electPlugin.initElect();
		}
	}

}
