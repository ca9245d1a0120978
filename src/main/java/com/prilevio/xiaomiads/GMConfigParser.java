/*
 * Reads the GamaConfigs.json asset once and turns its "xmAds" section into a list of XiaomiAds
 * entries. Each key under "xmAds" names a position whose array holds ad entries. Entries are added
 * position by position in the order keys() returns them, then in array order, and GMAdManager
 * depends on that order.
 */
package com.prilevio.xiaomiads;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMConfigParser {

    /**
     * Cache of the parsed asset; only a non-null result is kept, so a failed read is tried again
     * on the next call.
     */
    static JSONObject jsonObj;

    public static JSONObject getLocalConfigs(Context context, String filename) {
        StringBuilder builder = new StringBuilder();
        String string;
        AssetManager assetManager = context.getAssets();
        // Lines are appended without their line breaks; if reading fails the text stays empty,
        // parsing it fails, and null is returned.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(filename)))) {
            while ((string = bf.readLine()) != null) {
                builder.append(string);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(builder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    public static List<XiaomiAds> getConfigAds(Context context) throws JSONException {
        if (jsonObj == null) {
            jsonObj = getLocalConfigs(context, "GamaConfigs.json");
        }
        JSONObject json = new JSONObject(jsonObj.getString("xmAds"));
        List<String> types = new ArrayList<>();
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            types.add(key);
        }
        List<XiaomiAds> adList = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            String type = types.get(i);
            // Each position value must be an array, and every field read below must be present
            // with the right type; otherwise a JSONException ends parsing and no list is returned.
            JSONArray array = json.getJSONArray(type);
            for (int j = 0; j < array.length(); j++) {
                JSONObject adJson = array.getJSONObject(j);
                XiaomiAds adsObj = new XiaomiAds();
                adsObj.position = type;
                // Every entry starts in AD_Loading with no failed opens and no pending reward;
                // appKey fills placecode, the id the SDK load calls use.
                adsObj.adStatus = XiaomiAds.GamaADStatus.AD_Loading;
                adsObj.agent = adJson.getString("agent");
                adsObj.isGiveReward = false;
                adsObj.openAdFailedTimes = 0;
                adsObj.type = adJson.getString("type");
                adsObj.appid = adJson.getString("appID");
                adsObj.placecode = adJson.getString("appKey");
                adsObj.appSecret = adJson.getString("appSecrect");
                adsObj.priority = adJson.getInt("priority");
                adsObj.isAvailable = adJson.getBoolean("isAvailable");
                adsObj.percentage = adJson.getInt("percentage");
                adsObj.refreshDuration = adJson.getInt("refreshDuration");
                adsObj.canRefresh = adJson.getBoolean("canRefresh");
                adList.add(adsObj);
            }
        }
        return adList;
    }
}
