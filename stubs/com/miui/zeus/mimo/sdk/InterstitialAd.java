/*
 * Stand-in for the Mimo SDK's interstitial ad (see MimoSdk): a loaded one shows and closes itself.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class InterstitialAd extends FullScreenAd {
    public interface InterstitialAdLoadListener extends LoadListener {
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMsg);
    }

    public InterstitialAd(Context context) {
    }

    public void loadAd(String placementId, InterstitialAdLoadListener listener) {
        load(placementId, listener);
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
