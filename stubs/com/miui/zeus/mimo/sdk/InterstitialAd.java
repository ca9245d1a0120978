/*
 * Stand-in for the Mimo SDK's interstitial ad (see MimoSdk): a loaded one shows and closes itself.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMsg);
    }

    public InterstitialAd(Context context) {
    }

    public void loadAd(String placementId, final InterstitialAdLoadListener listener) {
        final String error = MimoSdk.loadError(placementId);
        MimoSdk.post(new Runnable() {
            @Override
            public void run() {
                loaded = error == null;
                if (loaded) {
                    listener.onAdLoadSuccess();
                } else {
                    listener.onAdLoadFailed(MimoSdk.ERROR_LOAD, error);
                }
            }
        });
    }

    public void show(InterstitialAdInteractionListener listener) {
        if (!loaded) {
            listener.onRenderFail(MimoSdk.ERROR_LOAD, "no loaded ad");
            return;
        }
        loaded = false;
        listener.onAdShow();
        listener.onAdClosed();
    }
}
