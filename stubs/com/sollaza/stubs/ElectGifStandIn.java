package com.sollaza.stubs;

import android.widget.Toast;

import com.sollaza.adsdk.ASCAdManager;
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
        final String msg = "promotion gif stand-in shows " + Math.min(games, AdControl.getInstance().getGameGifTotal())
                + " games at " + x + "," + y;
        Log.d("ASCSDK", msg);
        ASCAdManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ASCAdManager.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
