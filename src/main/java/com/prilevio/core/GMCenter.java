/*
 * Singleton entry point that keeps the game activity in a static field and starts channel SDKs,
 * ads, statistics and a delayed permission request. initCenter must be called first: showMessage,
 * openPrivacy and the permission task all use mActivity and fail while it is null. channelInit
 * tries four channel classes by reflection and sets the shared channel label, which GMAds.adInit
 * may overwrite because it runs afterwards. The lifecycle methods forward to GMTj, and onKeyDown
 * calls the exit method of each present channel class.
 */
package com.prilevio.core;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class GMCenter {
    private static GMCenter mSingleton=null;
    /**
     * Keeps the default "Gama" when neither channelInit nor GMAds.adInit finds a class.
     */
    static public String channel = "Gama";
    static public Activity mActivity;
    private GMCenter(){

    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both passed the first check from creating two instances.
     */
    public static GMCenter getInstance(){
        if (mSingleton == null){
            synchronized (GMCenter.class){
                if (mSingleton == null){
                    mSingleton = new GMCenter();
                }
            }
        }

        return mSingleton;
    }

    /**
     * Order matters: mActivity must be set before channelInit, which reads it, and adInit runs
     * after channelInit, so an ad manager's label replaces a channel label.
     */
    public void initCenter(Activity activity) {
        mActivity = activity;
        channelInit();
        GMAds.adInit(activity);
        GMTj.tjInit(activity);
        requestUserPermission();
    }

    static public void channelInit(){
        Log.d("111111","activity 渠道广告初始化");
        try {
            Class myclass = Class.forName("com.prilevio.oppochannel.GMOppoChannel");
            Class[] p = {Activity.class};
            Method m = myclass.getMethod("initChannel",p);
            m.invoke(null,mActivity);
            channel = "OPPO";
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.oppoads.GMAdManager");
            Class[] p = {Activity.class};
            Method m = myclass.getMethod("initOppoAds",p);
            m.invoke(null,mActivity);
            channel = "OPPO";
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.xiaomi.gamecenter.sdk.xiaomChannel");
            Class[] p = {Activity.class};
            Method m = myclass.getMethod("initChannel",p);
            m.invoke(null,mActivity);
            channel = "Xiaomi";
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.mailiangchannel.GMMLManager");
            Class[] p = {Activity.class};
            Method m = myclass.getMethod("initChannel",p);
            m.invoke(null,mActivity);
            channel = "MaiLiang";
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Toasts must be shown on the UI thread, so the work is posted there, which lets callers on
     * any thread use this.
     */
    public void showMessage(String msg){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The check runs on a Timer thread 15000 ms after init. On API 23 and above, the full list is
     * requested only when phone-state or write-storage permission is missing; if both are granted,
     * nothing is requested, even if others in the list are not.
     */
    private void requestUserPermission(){
        //申请权限
        TimerTask task = new TimerTask() {
            public void run() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                    boolean hasPhoneStatePermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PERMISSION_GRANTED;
                    boolean hasWriteStoragePermission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED;
                    if (!hasPhoneStatePermission || !hasWriteStoragePermission){
                        String[] permissionList= new String[]{
                                Manifest.permission.INTERNET,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CHANGE_WIFI_STATE,
                                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                                Manifest.permission.WRITE_SETTINGS,
                                Manifest.permission.GET_TASKS,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                                Manifest.permission.SYSTEM_ALERT_WINDOW,
                                Manifest.permission.CHANGE_NETWORK_STATE,
                                Manifest.permission.GET_ACCOUNTS,
                                Manifest.permission.ACCESS_NETWORK_STATE
                        };
                        // 3201 is the request code that onRequestPermissionsResult matches.
                        ActivityCompat.requestPermissions(mActivity, permissionList, 3201);
                    }
                }
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 15000);
    }

    /**
     * Results with any request code other than 3201 are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch(requestCode) {
            case 3201:
                boolean grantAll = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PERMISSION_GRANTED) {
                        grantAll = false;
                        break;
                    }
                }
                break;
        }
    }

    public void onResume(){
        GMTj.tjOnResume();
    }

    public void onPause(){
        GMTj.tjOnPause();
    }

    /**
     * Takes no key code, so the caller decides which key press means exit.
     */
    public void onKeyDown(){
        try {
            Class<?> myclass = Class.forName("com.prilevio.oppochannel.GMOppoChannel");
            Class[] p = {String.class};
            Method m = myclass.getMethod("oppoExit",p);
            m.invoke(null,"");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Class myclass = Class.forName("com.prilevio.vivochannel.VivoChannel");
            Class[] p = {Activity.class};
            Method m = myclass.getMethod("vivoExit",p);
            m.invoke(null,mActivity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * getInstance only ensures the singleton exists; mActivity is static and is set only by
     * initCenter, so this fails if init has not run.
     */
    static public void openPrivacy() {
        getInstance();
        final Activity activity = mActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent it = new Intent(activity, GMPrivacyActivity.class);
                activity.startActivity(it);
            }
        });
    }

}
