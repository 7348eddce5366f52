/*
 * Wraps the IElectGif plugin from AdPluginFactory key 103. It forwards show positions unchanged
 * and initialises through initView, and with no plugin both are no-ops.
 */
package com.sollaza.adsdk.plugin;

import com.sollaza.adsdk.IElectGif;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.log.Log;

public class ASCElectGif {
	private static ASCElectGif instance;
	private IElectGif electPlugin;

	private ASCElectGif(){}

	public static ASCElectGif getInstance(){
		if (instance==null){
			instance = new ASCElectGif();
		}
		return instance;
	}

	public void init(){
		electPlugin = (IElectGif) AdPluginFactory.getInstance().initPlugin(103);
		Log.d("ASCSDK","==================== IElectGif");
	}
	public void showElectGif(float x, float y){
		Log.d("ASCSDK","============= showElect x : "+x+" y : " + y);
		if(electPlugin!=null){
			electPlugin.showElectGif(x,y);
		}
	}
    public boolean getElectFlag(){
        Log.d("ASCSDK","============= getElectFlag");
        if(electPlugin==null) {
            return false;
        }
        // Reads the same AdControl main flag as ASCElect, so the two classes agree whenever both
        // have plugins.
        return AdControl.getInstance().getElectMainFlag();
    }

	public void initView(){
		Log.d("ASCSDK","============= initView");
		if(electPlugin!=null){
			electPlugin.initElect();
		}
	}

}
