/*
 * Detects when the app returns from the background and initializes channel SDKs once at process
 * start. onCreate registers lifecycle callbacks that count started activities. When that count
 * falls to zero outside a configuration change, the next activity start shows an interstitial
 * through GMAds. applicationInit then tries four channel classes by name through reflection, with
 * ids read from the asset config, and each success overwrites GMCenter.channel. onTerminate passes
 * the application to one channel class's terminate hook.
 */
package com.prilevio.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

public class GMApplication extends Application{

    /**
     * Number of activities between onStart and onStop across the whole app; each start adds one
     * and each stop removes one.
     */
    private int activityCount = 0;
    private boolean inBackground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                // Only a drop to zero outside a configuration change sets this flag, so neither the
                // first launch nor a rotation opens an ad.
                if (inBackground) {
                    inBackground = false;
                    openAwakenAd();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                // Example: a single activity sent home drops the count from 1 to 0 with no
                // configuration change, so the flag is set. Returning raises the count to 1, and
                // onActivityStarted opens the ad.
                if (activityCount == 0 && !activity.isChangingConfigurations()) {
                    inBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        applicationInit();
    }

    /**
     * Blocks run in order, and a missing class only prints its exception. The channel label set
     * here can be overwritten later by GMCenter.channelInit and GMAds.adInit when initCenter runs.
     */
    private void applicationInit(){
        Log.d("11111","application 初始化渠道");
        try {
            Class<?> myclass = Class.forName("com.prilevio.oppochannel.GMOppoChannel");
            // This class expects the secret first and the Application second, the reverse of the
            // next block; the Class array must match the declared parameter order exactly or
            // getMethod throws.
            Class<?>[] p = {String.class,Application.class};
            Method m = myclass.getMethod("applicationOnCreate",p);
            String appid = GMConfigParser.getChannelId(this,"oppo_secret");
            m.invoke(null,appid,this);
            GMCenter.channel = "OPPO";
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class<?> myclass = Class.forName("com.prilevio.vivochannel.VivoChannel");
            Class<?>[] p = {Application.class,String.class};
            Method m = myclass.getMethod("applicationOnCreate",p);
            String appid = GMConfigParser.getChannelId(this,"vivo_id");
            m.invoke(null,this,appid);
            GMCenter.channel = "VIVO";
        }catch (Exception e){
            e.printStackTrace();
        }

        // The ad class is initialized here with the Application and a media id, while GMAds.adInit
        // only asks it to load ads with the activity.
        try {
            Class<?> myclass = Class.forName("com.prilevio.vivoads.GMAdManager");
            Class<?>[] p = {Application.class,String.class};
            Method m = myclass.getMethod("initAdSDK",p);
            String appid = GMConfigParser.getChannelId(this,"vivo_midia_id");
            m.invoke(null,this,appid);
            GMCenter.channel = "VIVO";
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class<?> myclass = Class.forName("com.xiaomi.gamecenter.sdk.xiaomChannel");
            // This setup takes two config values, an id and a key, both read before the call.
            Class<?>[] p = {Application.class,String.class,String.class};
            Method m = myclass.getMethod("applicationOnCreate",p);
            String appid = GMConfigParser.getChannelId(this,"xm_id");
            String appkey = GMConfigParser.getChannelId(this,"xm_key");
            m.invoke(null,this,appid,appkey);
            GMCenter.channel = "Xiaomi";
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called on return from the background. GMAds does its own class lookups, so nothing is shown
     * if no ad class is present.
     */
    private void openAwakenAd(){
        GMAds.openInterstitial();
    }

    @Override
    public void onTerminate(){
        super.onTerminate();
        try {
            Class<?> myclass = Class.forName("com.xiaomi.gamecenter.sdk.xiaomChannel");
            Class<?>[] p = {Application.class};
            // This is the same class applicationInit tried last, here given only the application.
            Method m = myclass.getMethod("onTerminate", p);
            m.invoke(null,this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
