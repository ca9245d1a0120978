/*
 * Stand-in for the Mimo SDK's reward video ad (see MimoSdk): a loaded one plays to its end at once.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class RewardVideoAd extends FullScreenAd {
    public interface RewardVideoLoadListener extends LoadListener {
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onAdDismissed();

        void onPicAdEnd();

        void onAdFailed(String errorMsg);
    }

    public RewardVideoAd(Context context) {
    }

    public void loadAd(String placementId, RewardVideoLoadListener listener) {
        load(placementId, listener);
    }

    public void showAd(RewardVideoInteractionListener listener) {
        if (!loaded) {
            listener.onAdFailed("no loaded ad");
            return;
        }
        loaded = false;
        listener.onAdPresent();
        listener.onVideoStart();
        listener.onVideoComplete();
        listener.onAdDismissed();
    }
}
