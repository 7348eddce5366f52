package com.sollaza.stubs;

import com.sollaza.adsdk.IElect;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.log.Log;

import org.json.JSONArray;

/**
 * Stand-in for the promotion plugin (type 102), which is not rebuilt here: it takes the promoted
 * games from AdControl and says how many it shows and in which form.
 */
public class ElectStandIn implements IElect {

    private int games = 0;

    @Override
    public void initElect() {
        games = countGames(AdControl.getInstance().getElectGameData());
        Log.d("ASCSDK", "promotion stand-in has " + games + " games");
    }

    @Override
    public void showElect() {
        NativeAdStandIn.tell("ASCSDK", "promotion stand-in shows " + Math.min(games, AdControl.getInstance().getGameTotal())
                + " games as " + AdControl.getInstance().getElectPriority());
    }

    static int countGames(String list) {
        try {
            return list.isEmpty() ? 0 : new JSONArray(list).length();
        } catch (Exception e) {
            return 0;
        }
    }
}
