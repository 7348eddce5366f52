package com.sollaza.adsdk.platform;

import com.sollaza.adsdk.base.IASCSDKAdListener;

/**
 * The game's listener for the ad results, handed to ASCAdPlatform.initAdSdk.
 */
public interface ASCAdInitListener extends IASCSDKAdListener {
}
