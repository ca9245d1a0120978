/*
 * Routes ad requests to whichever ad manager classes are packaged in the build, finding each by
 * class name through reflection and calling a static method on it. Each public method tries four
 * manager class names in turn, each in its own try block, so a missing class or method only prints
 * a stack trace and the next one is still tried. When several managers are present, all of them
 * are called. adInit must run first, as GMCenter.initCenter does, because it passes config ids to
 * the managers and sets GMCenter.channel. openVideo keeps the caller's RewardCallback in a static
 * field, and openVideoCallback later turns a result string into a boolean for it.
 */
package com.prilevio.core;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

public class GMAds {
    static private Activity mActivity;
    /**
     * Set only by openVideo after its availability check passes, and never cleared, so a later
     * openVideoCallback still reaches the most recent callback.
     */
    static private RewardCallback rewardCallback;
    /**
     * Each block that succeeds overwrites GMCenter.channel, so the label comes from the last
     * present manager in this order; if the second and fourth classes both exist, the fourth
     * block's label wins.
     */
    static public  void adInit(Activity activity){

        mActivity = activity;
        try {
            Class myclass = Class.forName("com.gamaAds.GMAdManager");
            Class[] p = {Activity.class,String.class};
            Method m = myclass.getMethod("initAdSDK",p);
            // getChannelId returns an empty string when the key or the config file is missing, so
            // the SDK init is still called, with an empty id.
            String appid = GMConfigParser.getChannelId(activity,"jy_id");
            // A null target works only for a static method; an instance method makes invoke throw,
            // and the catch skips this manager.
            m.invoke(null,activity,appid);
            GMCenter.channel = "Jiuyou";
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.xiaomiads.GMAdManager");
            Class[] p = {Activity.class,String.class};
            Method m = myclass.getMethod("initAdSDK",p);
            String appid = GMConfigParser.getChannelId(activity,"xm_id");
            m.invoke(null,activity,appid);
            GMCenter.channel = "Xiaomi";
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.vivoads.GMAdManager");
            // This manager is started with the activity alone, with no id from the config file.
            Class[] p = {Activity.class};
            Method m = myclass.getMethod("loadAds",p);
            m.invoke(null,activity);
            GMCenter.channel = "VIVO";
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.oppoads.GMAdManager");
            Class[] p = {Activity.class,String.class};
            Method m = myclass.getMethod("initOppoAdSdk",p);
            String appid = GMConfigParser.getChannelId(activity,"oppo_id");
            m.invoke(null,activity,appid);
            GMCenter.channel = "OPPO";
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every present manager gets the same "banner" argument; nothing checks which channel is
     * active.
     */
    static public void openBanner(){

        try {
            Class myclass = Class.forName("com.gamaAds.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("openBanner",p);
            m.invoke(null,"banner");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.vivoads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("openBanner",p);
            m.invoke(null,"banner");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.oppoads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("openBanner",p);
            m.invoke(null,"banner");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.xiaomiads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("openBanner",p);
            m.invoke(null,"banner");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    static public void closeBanner(){
        try {
            Class myclass = Class.forName("com.gamaAds.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("closeBanner",p);
            m.invoke(null,"banner");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.vivoads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("closeBanner",p);
            m.invoke(null,"banner");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.oppoads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("closeBanner",p);
            m.invoke(null,"banner");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.xiaomiads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("closeBanner",p);
            m.invoke(null,"banner");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The method name differs by manager: the first two answer to openInterstitial, the last two
     * to openInterstitialAd.
     */
    static public void openInterstitial() {

        try {
            Class myclass = Class.forName("com.gamaAds.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("openInterstitial", p);
            m.invoke(null, "interstitial");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.vivoads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("openInterstitial", p);
            m.invoke(null, "interstitial");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.oppoads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("openInterstitialAd", p);
            m.invoke(null, "banner");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.xiaomiads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("openInterstitialAd", p);
            m.invoke(null, "banner");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each manager that answers overwrites isAvailable, so the result comes from the last one in
     * this order. If none answers, the result is false. A block that throws leaves the previous
     * value.
     */
    static public boolean isAvailableVideo(){
        boolean isAvailable = false;
        try {
            Class myclass = Class.forName("com.gamaAds.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("isAvailableVideo", p);
            // Unboxing a null return throws, and the catch below leaves isAvailable unchanged.
            isAvailable = (boolean) m.invoke(null, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class myclass = Class.forName("com.prilevio.vivoads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("isAvailableVideo", p);
            isAvailable = (boolean) m.invoke(null, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class myclass = Class.forName("com.prilevio.oppoads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("isAvailableVideo", p);
            isAvailable = (boolean) m.invoke(null, "banner");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class myclass = Class.forName("com.prilevio.xiaomiads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("isAvailableVideo", p);
            isAvailable = (boolean) m.invoke(null, "banner");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("111111","是否有可播放视频广告 "+isAvailable);
        return isAvailable;
    }

    /**
     * When no video is available, a toast is shown and rewardCallback keeps its earlier value.
     * Otherwise every present manager's video method is called, so with two managers present both
     * are asked to play.
     */
    static public void openVideo(RewardCallback callback){
        if (!isAvailableVideo()){
            GMCenter.getInstance().showMessage("广告正在加载中请稍后再试!");
            return;
        }
        // Stored before any manager is called, so a result reported while a video call is still
        // running already finds the callback.
        rewardCallback = callback;
        try {
            Class myclass = Class.forName("com.gamaAds.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("openVideo",p);
            m.invoke(null,"");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.vivoads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("openVideo",p);
            m.invoke(null,"video");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.oppoads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("openVideoAd",p);
            m.invoke(null,"banner");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.xiaomiads.GMAdManager");
            Class[] p = {String.class};
            Method m = myclass.getMethod("openVideoAd",p);
            m.invoke(null,"banner");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only the exact string "1" grants the reward; null, "0" or any other text passes false. With
     * no stored callback, the result is only logged.
     */
    static public void openVideoCallback(String isGive){
        Log.d("11111","收到视频播放结果回调！isGive = "+isGive);
        if (rewardCallback != null){
            if ("1".equals(isGive)){
                rewardCallback.isGiveReward(true);
            }else{
                rewardCallback.isGiveReward(false);
            }
        }
    }

}
