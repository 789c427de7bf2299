package com.braderia.walllpaper.nicekite.wallpapers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad settings midway checks before asking for an ad, read from a JSON object whose keys are
 * these field names. Text that is not such an object leaves the numbers 0 and the strings empty,
 * so no ad is asked for.
 */
public class jessie {
    // Today's impression and click limits, compared with latina.todaysImpressions and
    // latina.todaysClicks.
    public long johnson, downtime;
    // limit, freq and todayLimit of latina.countAndCheck.
    public long farm, holloway, cheney;
    // How many milliseconds stuff shows before the ad.
    public long baking;
    // The network name and the ad payload.
    public String payday = "", controls = "";

    public jessie(String json) {
        try {
            JSONObject settings = new JSONObject(json);
            johnson = settings.optLong("johnson");
            downtime = settings.optLong("downtime");
            farm = settings.optLong("farm");
            holloway = settings.optLong("holloway");
            cheney = settings.optLong("cheney");
            baking = settings.optLong("baking");
            payday = settings.optString("payday");
            controls = settings.optString("controls");
        } catch (JSONException e) {
            // Not a JSON object: the defaults stay.
        }
    }
}
