package com.sollaza.sdk.platform;

import android.app.Activity;
import android.widget.Toast;

import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.log.Log;

import java.util.UUID;

/**
 * Stand-in for the sign-in / gift / store-rating platform, which is not rebuilt here. login gives
 * the core SDK a locally made guest id, exchangeGift says that no gift service is behind it, and
 * the rate flag is on.
 */
public class ASCPlatform {

    private static ASCPlatform instance;

    private boolean rateFlag = true;

    private ASCPlatform() {
    }

    public static ASCPlatform getInstance() {
        if (instance == null) {
            instance = new ASCPlatform();
        }
        return instance;
    }

    public void login(Activity context) {
        String userId = "guest_" + UUID.randomUUID().toString().substring(0, 8);
        ASCSDK.getInstance().setUserId(userId);
        Log.d("ASCSDK", "login (platform stand-in) ok, userId = " + userId);
    }

    public void exchangeGift(String code) {
        String msg = "exchangeGift(" + code + "): platform stand-in, no gift service to exchange with";
        Log.d("ASCSDK", msg);
        Toast.makeText(ASCSDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public boolean getRateFlag() {
        return rateFlag;
    }
}
