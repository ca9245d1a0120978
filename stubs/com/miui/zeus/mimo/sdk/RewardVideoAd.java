/*
 * Stand-in for the Mimo SDK's reward video ad (see MimoSdk): a loaded one plays to its end at once.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class RewardVideoAd {
    private boolean loaded;

    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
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

    public void loadAd(String placementId, final RewardVideoLoadListener listener) {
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
