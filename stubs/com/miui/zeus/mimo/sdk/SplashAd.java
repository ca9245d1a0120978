/*
 * Stand-in for the Mimo SDK's splash ad (see MimoSdk): a plain box with the word "Ad", dismissed
 * after DISPLAY_MILLIS.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    static final long DISPLAY_MILLIS = 3000;
    private View adView;

    public interface SplashAdListener {
        void onAdLoaded();

        void onAdLoadFailed(int errCode, String errMsg);

        void onAdShow();

        void onAdClick();

        void onAdRenderFailed();

        void onAdDismissed();
    }

    public SplashAd(Context context) {
    }

    public void loadAndShow(final ViewGroup container, String placementId, final SplashAdListener listener) {
        final String error = MimoSdk.loadError(placementId);
        MimoSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdLoadFailed(MimoSdk.ERROR_LOAD, error);
                    return;
                }
                adView = MimoSdk.showAdView(container, Color.rgb(3, 169, 244));
                listener.onAdLoaded();
                listener.onAdShow();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adView != null) listener.onAdDismissed();
                    }
                }, DISPLAY_MILLIS);
            }
        });
    }

    public void destroy() {
        MimoSdk.removeAdView(adView);
        adView = null;
    }
}
