/*
 * Keeps one shared manager that starts the Xiaomi Mimo SDK, loads the ad entries described in the
 * bundled config, and shows banner, interstitial and reward video ads on request. initAdSDK must
 * run first: it stores the host activity and the entry list that every later call reads. Each
 * entry reports its status changes back through adStatusChanged, and the open calls only pick
 * entries whose status is AD_LoadSuccess. Before an interstitial or video is shown, entries in a
 * failed, closed or loading state are reloaded, and nothing opens while another full-screen ad is
 * in AD_Opened.
 */
package com.prilevio.xiaomiads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.MimoSdk;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GMAdManager {
    private GMAdManager() {
    }


    /**
     * Host activity set by initAdSDK; the banner layout, the splash launch and every runOnUiThread
     * call use it, so they need initAdSDK to have run.
     */
    public Activity mActivity;
    /**
     * Entries in config order; initAdSDK replaces this with the parsed list, and it stays as it
     * was if parsing throws JSONException.
     */
    List<XiaomiAds> adList = new ArrayList<>();
    /**
     * Created on the first gama_openBanner call and reused after that; while it is null,
     * gama_closeBannerAd does nothing.
     */
    public ViewGroup bannerContainer;

    public static GMAdManager getInstance() {
        if (mSingleton == null) {
            synchronized (GMAdManager.class) {
                // Second check under the class lock, so a thread that waited on the lock uses the
                // instance the first thread made instead of creating another.
                if (mSingleton == null) {
                    mSingleton = new GMAdManager();
                }
            }
        }
        return mSingleton;
    }

    private static GMAdManager mSingleton = null;

    public static void initAdSDK(Activity activity, String appid) {
        MimoSdk.init(activity, appid);
        MimoSdk.setDebugOn(false);
        MimoSdk.setStagingOn(false);
        Log.d("111111", "小米广告SDK初始化成功");
        GMAdManager instance = getInstance();
        instance.mActivity = activity;
        // A JSONException is only printed, so without a parsed list no ads are loaded.
        try {
            instance.adList = GMConfigParser.getConfigAds(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (instance.adList.size() > 0) {
            instance.startLoadAds();
        }

    }

    /**
     * Starts loading each entry in list order and routes its status changes to adStatusChanged.
     * At the first "Splash" entry it starts SplashActivity for that slot and stops, so entries
     * after it are not loaded here.
     */
    private void startLoadAds() {
        for (int i = 0; i < this.adList.size(); i++) {
            XiaomiAds adObj = this.adList.get(i);
            if (adObj.type.equals("Splash")) {
                Intent intent = new Intent(mActivity, SplashActivity.class);
                intent.putExtra("appid", adObj.appid);
                intent.putExtra("placeCode", adObj.placecode);
                mActivity.startActivity(intent);
                break;
            }
            // gamaStartLoad stores the activity and callback that the entry's later load and show
            // calls use; for Banner and Interstitial_video entries it starts no load.
            adObj.gamaStartLoad(mActivity, new AdStatueDelegate() {
                @Override
                public void statusChangeCallback(XiaomiAds obj) {
                    adStatusChanged(obj);
                }
            });

        }
    }

    /// 打开banner
    public static void openBanner(String value) {
        // The value argument is not read here or in the other static entry points.
        GMAdManager.getInstance().gama_openBanner();
    }

    public void gama_openBanner() {
        Log.d("111111", "走到这需要显示bannerContainer");
        // Runs before the runnable below is posted, so the old banner views are removed before a
        // new banner is requested.
        gama_closeBannerAd();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager wm = mActivity.getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                double screenWidth = dm.widthPixels;
                if (bannerContainer == null) {
                    bannerContainer = new FrameLayout(mActivity);
                    bannerContainer.setBackgroundColor(Color.WHITE);
                    RelativeLayout relativeLayout = new RelativeLayout(mActivity);
                    RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // The height keeps a 320:50 ratio to the screen width: a 1080 px wide screen
                    // gives 1080 / 320 * 50 = 168.75, cast to 168 px.
                    RelativeLayout.LayoutParams putViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((screenWidth / 320.0) * 50.0));
                    // The container spans the width and sits at the bottom.
                    putViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    putViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    putViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    relativeLayout.addView(bannerContainer, putViewLayoutParams);
                    mActivity.addContentView(relativeLayout, rlLayoutParams);
                }

                // Stays hidden until the banner entry's load succeeds and makes it visible; a
                // failed load leaves it hidden.
                bannerContainer.setVisibility(View.INVISIBLE);
                for (int i = 0; i < adList.size(); i++) {
                    XiaomiAds obj = adList.get(i);
                    // Only the first Banner entry in the list is ever used.
                    if (obj.type.equals("Banner")) {
                        obj.gamaOpenBanner(bannerContainer);
                        break;
                    }

                }
            }
        });
    }

    /// 关闭banner广告
    public static void closeBanner(String value) {
        GMAdManager.getInstance().gama_closeBannerAd();
    }

    public void gama_closeBannerAd() {
        if (bannerContainer == null) return;
        for (int i = 0; i < adList.size(); i++) {
            XiaomiAds obj = adList.get(i);
            if (obj.type.equals("Banner")) {
                obj.gamaCloseBanner(bannerContainer);
                break;
            }
        }
    }

    /// 打开插屏
    public static void openInterstitialAd(String value) {
        GMAdManager.getInstance().sl_openInterstitial();
    }

    public void sl_openInterstitial() {
        Log.v("111111", "gmadManager sl_openInterstitial");
        // Reloads run first; the open is then skipped if a full-screen ad is still showing or if
        // no interstitial has finished loading.
        this.reloadFailedAds();
        if (!this.isMeetOpenConditions()) return;
        List<XiaomiAds> interstitialList = new ArrayList<>();
        for (int i = 0; i < this.adList.size(); i++) {
            XiaomiAds obj = this.adList.get(i);
            if (obj.adStatus == XiaomiAds.GamaADStatus.AD_LoadSuccess
                    && (obj.type.equals("Interstitial_normal")
                    || obj.type.equals("Interstitial_video"))) {
                interstitialList.add(obj);
            }
        }
        if (interstitialList.size() == 0) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The product is cast to an int from 0 to 10831 and reduced modulo the list size:
                // with three ready entries, a draw of 5000.7 gives 5000 % 3 = 2, the third entry.
                double random = Math.random() * 10832.0;
                int index = ((int) random) % interstitialList.size();
                XiaomiAds obj = interstitialList.get(index);
                obj.openInterstitial();
            }
        });
    }

    /// 打开视频广告
    public static void openVideoAd(String value) {
        GMAdManager.getInstance().gama_openVideo();
    }

    public void gama_openVideo() {
        Log.v("111111", "gmadManager sl_openVideo");
        this.reloadFailedAds();
        if (!this.isMeetOpenConditions()) return;
        List<XiaomiAds> videoList = new ArrayList<>();
        for (int i = 0; i < this.adList.size(); i++) {
            XiaomiAds obj = this.adList.get(i);
            if (obj.adStatus == XiaomiAds.GamaADStatus.AD_LoadSuccess && obj.type.equals("RewardVideo")) {
                videoList.add(obj);
            }
        }
        if (videoList.size() == 0) return;
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Same pick as for interstitials, over 0 to 1526: with two ready videos, a draw of
                // 801.3 gives 801 % 2 = 1.
                double random = Math.random() * 1527.0;
                int index = ((int) random) % videoList.size();
                XiaomiAds obj = videoList.get(index);
                obj.gamaOpenVideo();
            }
        });
    }

    /// 是否有视频可以显示
    public static boolean isAvailableVideo(String value) {
        Log.d("11111", "adManager isAvailableVideo = " + GMAdManager.getInstance().sl_isAvailableVideo());
        return GMAdManager.getInstance().sl_isAvailableVideo();
    }

    /**
     * True as soon as any RewardVideo entry is in AD_LoadSuccess; it does not check whether
     * another full-screen ad is open.
     */
    private boolean sl_isAvailableVideo() {
        for (int i = 0; i < this.adList.size(); i++) {
            XiaomiAds obj = this.adList.get(i);
            if (obj.type.equals("RewardVideo") && XiaomiAds.GamaADStatus.AD_LoadSuccess == obj.adStatus) {
                return true;
            }
        }
        return false;
    }


    /**
     * Starts a new load for interstitial and reward video entries unless they are in
     * AD_LoadSuccess, AD_Opened or AD_GiveReward. Entries still in AD_Loading are included, and
     * this covers Interstitial_video entries, which start in AD_Loading and are not loaded by
     * gamaStartLoad.
     */
    private void reloadFailedAds() {
        for (int i = 0; i < this.adList.size(); i++) {
            XiaomiAds obj = this.adList.get(i);
            if (XiaomiAds.GamaADStatus.AD_LoadFailed == obj.adStatus
                    || XiaomiAds.GamaADStatus.AD_Loading == obj.adStatus
                    || XiaomiAds.GamaADStatus.AD_Clicked == obj.adStatus
                    || XiaomiAds.GamaADStatus.AD_Closed == obj.adStatus
                    || XiaomiAds.GamaADStatus.AD_OpenFailed == obj.adStatus) {
                if (obj.type.equals("Interstitial_video") || obj.type.equals("Interstitial_normal")) {
                    obj.gamaLoadInterstitial();
                }
                if (obj.type.equals("RewardVideo")) {
                    obj.gamaLoadVideoAd();
                }
            }
        }
    }

    /**
     * False while any reward video or interstitial entry is in AD_Opened, so a second full-screen
     * ad cannot open over one already on screen.
     */
    public boolean isMeetOpenConditions() {
        for (int i = 0; i < this.adList.size(); i++) {
            XiaomiAds obj = this.adList.get(i);
            if (XiaomiAds.GamaADStatus.AD_Opened == obj.adStatus
                    && (obj.type.equals("RewardVideo")
                    || obj.type.equals("Interstitial_video")
                    || obj.type.equals("Interstitial_normal"))
            ) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads ad.adStatus at the time of the call, so it must run right after the status is set;
     * XiaomiAds calls it synchronously. Any other status is ignored.
     */
    private void adStatusChanged(XiaomiAds ad) {
        switch (ad.adStatus) {
            case AD_Clicked:
                // A clicked banner is reopened, which destroys its BannerAd and requests a new
                // one.
                if (ad.type.equals("Banner")) {
                    GMAdManager.getInstance().gama_openBanner();
                }
                break;
            case AD_GiveReward:
                try {
                    // GMAds.openVideoCallback is resolved by reflection, so there is no compile-time
                    // dependency on com.prilevio.core. Any lookup or invoke failure is only printed.
                    Class adsClass = Class.forName("com.prilevio.core.GMAds");
                    Method openVideoCallback = adsClass.getMethod("openVideoCallback", String.class);
                    // The receiver is null, so the looked-up method must be static.
                    openVideoCallback.invoke(null, "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


}
