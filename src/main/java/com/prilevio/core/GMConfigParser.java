/*
 * Loads a JSON file from the app's assets and reads string values from it by key. getChannelId
 * parses the config file on first use and keeps the result in a static field for later calls.
 */
package com.prilevio.core;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class GMConfigParser {
    static JSONObject jsonValue;

    public static JSONObject getLocalConfigs(Context context, String filename)
    {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // Lines are joined with no separators; for JSON this only drops whitespace between tokens.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(filename)))) {
            String line;
            while((line = bf.readLine()) != null){
                stringBuilder.append(line);
            }
        }catch (IOException e) {
            e.printStackTrace();
        }

        try
        {
            return new JSONObject(stringBuilder.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Returns null when the file can't be read or isn't valid JSON; an unreadable file leaves
        // an empty string, which fails to parse.
        return null;
    }

    /**
     * When loading failed, the cache stays null and is retried on the next call; the resulting
     * NullPointerException, like a missing key, is caught and gives "".
     */
    public static String getChannelId(Context context, String name){
        if (jsonValue == null)
        {
            jsonValue = getLocalConfigs(context,"GamaConfigs.json");
        }

        String ret = "";
        try {
            ret = jsonValue.getString(name);
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }

}
