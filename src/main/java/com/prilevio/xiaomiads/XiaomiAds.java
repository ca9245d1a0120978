/*
 * Holds one configured ad slot and drives the Mimo SDK object for its type: banner, interstitial
 * or reward video. gamaStartLoad must be called first, because it stores the activity and status
 * callback that every load and show path uses. Each SDK event sets adStatus and then calls the
 * callback synchronously, so GMAdManager reads the new status within the same call. A completed
 * reward video is reported as AD_GiveReward and then as AD_Closed when it is dismissed.
 */
package com.prilevio.xiaomiads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

public class XiaomiAds {

    /**
     * Life cycle of one slot: AD_Loading, then AD_LoadSuccess or AD_LoadFailed; while showing,
     * AD_Opened, AD_Clicked or AD_OpenFailed; then AD_Closed. AD_GiveReward lasts only until
     * AD_Closed replaces it.
     */
    public enum GamaADStatus {
        AD_Loading,
        AD_LoadSuccess,
        AD_LoadFailed,
        AD_Opened,
        AD_OpenFailed,
        AD_Clicked,
        AD_GiveReward,
        AD_Closed,
    }

    GamaADStatus adStatus;
    String type;
    String agent;
    String position;
    int percentage;
    int priority;
    int refreshDuration;
    boolean isAvailable;
    String appid;
    String appSecret;
    String placecode;
    boolean canRefresh;
    int openAdFailedTimes;
    /**
     * Set when the video plays to the end and cleared on dismissal; GMConfigParser starts it at
     * false.
     */
    Boolean isGiveReward;
    Activity activity;
    BannerAd mBannerAd;
    InterstitialAd mInterstitialAd;
    RewardVideoAd mRewardVideoAd;
    /**
     * Receives every status change; it is null until gamaStartLoad runs.
     */
    AdStatueDelegate callback;

    public XiaomiAds() {

    }


    public void gamaStartLoad(Activity activity, AdStatueDelegate cb) {
        this.activity = activity;
        callback = cb;
        if (this.type.equals("RewardVideo")) {
            gamaLoadVideoAd();
        }
        // No load starts here for this type; the entry stays in AD_Loading, so
        // GMAdManager.reloadFailedAds loads it on the first open request.
        if (this.type.equals("Interstitial_video")) {

        }
        if (this.type.equals("Interstitial_normal")) {
            gamaLoadInterstitial();
        }
    }


    /// 加载Banner广告
    public void gamaOpenBanner(ViewGroup bannerAdContainer) {
        // Each call destroys the previous BannerAd, creates a new one and shows it in the container
        // once the load succeeds.
        Log.d("1111111", "开始加载 banner code = " + this.placecode);
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        mBannerAd = new BannerAd(activity);
        // Banner events only change the container's visibility and never touch adStatus or the
        // callback.
        mBannerAd.loadAd(this.placecode, new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerAdContainer.setVisibility(View.VISIBLE);
                    }
                });
                mBannerAd.showAd(bannerAdContainer, new BannerAd.BannerInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        // On dismissal or render failure the BannerAd is destroyed and the
                        // container hidden; the next gamaOpenBanner creates a fresh one.
                        mBannerAd.destroy();
                        bannerAdContainer.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAdShow() {
                        Log.d("11111", "banner onAdShow");
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onRenderSuccess() {
                        Log.d("11111", "banner onRenderSuccess");
                    }

                    @Override
                    public void onRenderFail(int errorCode, String errorMsg) {
                        Log.d("11111", "banner onRenderFail");
                        mBannerAd.destroy();
                        bannerAdContainer.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                Log.d("11111", "小米 banner 加载失败" + "ErrorCode = " + errorCode + "  ErrorMsg =" + errorMsg);
                bannerAdContainer.setVisibility(View.INVISIBLE);
                mBannerAd.destroy();
            }
        });
    }


    public void gamaCloseBanner(ViewGroup bannerAdContainer) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes the shown banner views but leaves mBannerAd alive; the next
                // gamaOpenBanner destroys it.
                bannerAdContainer.removeAllViews();
                bannerAdContainer.setVisibility(View.INVISIBLE);
            }
        });
    }


    /// 加载插屏广告
    public void gamaLoadInterstitial() {
        // AD_Loading is reported before the request, so the open calls stop treating the slot as
        // ready right away.
        this.adStatus = GamaADStatus.AD_Loading;
        callback.statusChangeCallback(this);
        // A new InterstitialAd replaces the previous one on every load; openInterstitial shows the
        // one created last.
        mInterstitialAd = new InterstitialAd(this.activity);
        mInterstitialAd.loadAd(this.placecode, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                Log.d("11111", "小米插屏加载成功");
                adStatus = GamaADStatus.AD_LoadSuccess;
                callback.statusChangeCallback(XiaomiAds.this);
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                Log.d("11111", "小米插屏加载失败");
                adStatus = GamaADStatus.AD_LoadFailed;
                callback.statusChangeCallback(XiaomiAds.this);
            }
        });
    }

    /// 加载视频广告
    public void gamaLoadVideoAd() {
        Log.d("11111", "小米 开始加载小米视频广告" );
        // Unlike gamaLoadInterstitial, adStatus is not reset here, so until the result arrives the
        // slot keeps its old status, for example AD_Closed.
        mRewardVideoAd = new RewardVideoAd(this.activity);
        mRewardVideoAd.loadAd(this.placecode, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                Log.d("11111", "小米 视频加载成功");
                adStatus = GamaADStatus.AD_LoadSuccess;
                callback.statusChangeCallback(XiaomiAds.this);
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                Log.d("11111", "小米 视频加载失败Code = "+ errorCode + "  error = "+ errorMsg);
                adStatus = GamaADStatus.AD_LoadFailed;
                callback.statusChangeCallback(XiaomiAds.this);
            }
        });
    }

    public void openInterstitial() {
        // Does nothing until a load has created the ad object; the caller only picks entries in
        // AD_LoadSuccess.
        if (mInterstitialAd == null) return;
        mInterstitialAd.show(new InterstitialAd.InterstitialAdInteractionListener() {
            @Override
            public void onAdClick() {
                adStatus = GamaADStatus.AD_Clicked;
                callback.statusChangeCallback(XiaomiAds.this);
            }

            @Override
            public void onAdShow() {
                // AD_Opened blocks further interstitial and video opens until the ad closes or
                // fails.
                adStatus = GamaADStatus.AD_Opened;
                callback.statusChangeCallback(XiaomiAds.this);
            }

            @Override
            public void onAdClosed() {
                adStatus = GamaADStatus.AD_Closed;
                callback.statusChangeCallback(XiaomiAds.this);
                // The reload starts right after the close, so the slot moves from AD_Closed to
                // AD_Loading in one event.
                gamaLoadInterstitial();
            }

            @Override
            public void onRenderFail(int errorCode, String errorMsg) {
                adStatus = GamaADStatus.AD_OpenFailed;
                callback.statusChangeCallback(XiaomiAds.this);
            }
        });
    }


    public void gamaOpenVideo() {
        if (mRewardVideoAd == null) return;
        mRewardVideoAd.showAd(new RewardVideoAd.RewardVideoInteractionListener() {

            @Override
            public void onAdPresent() {
                adStatus = GamaADStatus.AD_Opened;
                callback.statusChangeCallback(XiaomiAds.this);
            }

            @Override
            public void onAdClick() {
                adStatus = GamaADStatus.AD_Clicked;
                callback.statusChangeCallback(XiaomiAds.this);
            }

            @Override
            public void onVideoStart() {
                // Both presentation events mark the slot as opened.
                adStatus = GamaADStatus.AD_Opened;
                callback.statusChangeCallback(XiaomiAds.this);
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
                isGiveReward = true;
            }

            @Override
            public void onAdDismissed() {
                // AD_GiveReward is reported first so that GMAdManager calls the reward callback,
                // then AD_Closed replaces it; a video dismissed before it completes reports only
                // AD_Closed. The closed slot is reloaded by the next reloadFailedAds call.
                if (isGiveReward) {
                    isGiveReward = false;
                    adStatus = GamaADStatus.AD_GiveReward;
                    callback.statusChangeCallback(XiaomiAds.this);
                }
                adStatus = GamaADStatus.AD_Closed;
                callback.statusChangeCallback(XiaomiAds.this);
            }

            @Override
            public void onPicAdEnd() {

            }

            @Override
            public void onAdFailed(String errorMsg) {
                // A failed show is reloaded on the next open request as well.
                adStatus = GamaADStatus.AD_OpenFailed;
                callback.statusChangeCallback(XiaomiAds.this);
            }
        });

    }


}
