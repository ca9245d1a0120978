/*
 * Stand-in for the Mimo SDK's banner ad (see MimoSdk): the banner is a plain box with the word "Ad".
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class BannerAd {
    private View adView;

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface BannerInteractionListener {
        void onAdDismiss();

        void onAdShow();

        void onAdClick();

        void onRenderSuccess();

        void onRenderFail(int errorCode, String errorMsg);
    }

    public BannerAd(Context context) {
    }

    public void loadAd(String placementId, final BannerLoadListener listener) {
        final String error = MimoSdk.loadError(placementId);
        MimoSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onBannerAdLoadSuccess();
                } else {
                    listener.onAdLoadFailed(MimoSdk.ERROR_LOAD, error);
                }
            }
        });
    }

    public void showAd(ViewGroup container, BannerInteractionListener listener) {
        adView = MimoSdk.showAdView(container, Color.rgb(255, 193, 7));
        listener.onAdShow();
        listener.onRenderSuccess();
    }

    public void destroy() {
        MimoSdk.removeAdView(adView);
        adView = null;
    }
}
