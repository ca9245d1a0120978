/*
 * Part of the Mimo SDK stand-in (see MimoSdk): the load that the interstitial and the reward video
 * share. A successful load makes the ad ready for one show.
 */
package com.miui.zeus.mimo.sdk;

abstract class FullScreenAd {
    boolean loaded;

    interface LoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    void load(String placementId, final LoadListener listener) {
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
}
