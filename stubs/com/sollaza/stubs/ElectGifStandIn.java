package com.sollaza.stubs;

import com.sollaza.adsdk.IElectGif;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.log.Log;

/**
 * Stand-in for the promotion gif plugin (type 103), which is not rebuilt here: it takes the gif
 * games from AdControl and says how many it shows and where.
 */
public class ElectGifStandIn implements IElectGif {

    private int games = 0;

    @Override
    public void initElect() {
        games = ElectStandIn.countGames(AdControl.getInstance().getElectGameGifData());
        Log.d("ASCSDK", "promotion gif stand-in has " + games + " games");
    }

    @Override
    public void showElectGif(float x, float y) {
        NativeAdStandIn.tell("ASCSDK", "promotion gif stand-in shows " + Math.min(games, AdControl.getInstance().getGameGifTotal())
                + " games at " + x + "," + y);
    }
}
