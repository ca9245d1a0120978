/*
 * Stand-in for the Xiaomi Mimo ad SDK, which no registry serves. It fetches and serves no ads:
 * a load answers on the main thread, decided by the app id and the placement id it is given, and
 * a shown ad is a plain box with the word "Ad".
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MimoSdk {
    static final int ERROR_LOAD = 1;
    private static String appId;

    public static void init(Context context, String appId) {
        MimoSdk.appId = appId;
        Log.d("MimoSdk", "init appId = " + appId);
    }

    /**
     * Debug logging and the staging server have no meaning here.
     */
    public static void setDebugOn(boolean on) {
    }

    public static void setStagingOn(boolean on) {
    }

    /**
     * Why a load of this placement fails, or null when it succeeds.
     */
    static String loadError(String placementId) {
        if (appId == null || appId.isEmpty()) return "MimoSdk is not initialised with an app id";
        if (placementId == null || placementId.isEmpty()) return "empty placement id";
        return null;
    }

    /**
     * Runs the answer later on the main thread, as the SDK's callbacks arrive.
     */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * Adds the shown ad, a box of this colour with the word "Ad", filling the container.
     */
    static View showAdView(ViewGroup container, int color) {
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(color);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    static void removeAdView(View adView) {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
