/*
 * Full-screen activity that loads and shows a Mimo splash ad for the place code it was started
 * with. On a load failure, render failure, click or dismissal it destroys the ad and finishes,
 * which returns to the activity below it.
 */
package com.prilevio.xiaomiads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.SplashAd;

public class SplashActivity extends Activity {

    private FrameLayout mSplashContainer;
    SplashAd mSplashAd;

    private SplashAd.SplashAdListener listener = new SplashAd.SplashAdListener() {

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdLoadFailed(int errCode, String errMsg) {
            Log.d("11111", "小米开屏广告加载失败code =" + errCode + " error = " + errMsg);
            backAction();
        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdClick() {
            backAction();
        }

        @Override
        public void onAdRenderFailed() {
            backAction();
        }

        @Override
        public void onAdDismissed() {
            backAction();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gama_splash);

        mSplashContainer = findViewById(R.id.splash_container);
        Intent intent = getIntent();
        // Only "placeCode" is used; the "appid" extra is not read.
        String placeCode = intent.getStringExtra("placeCode");
        // Assigned before loadAndShow, so a listener callback that calls backAction finds it set.
        mSplashAd = new SplashAd(this);
        mSplashAd.loadAndShow(mSplashContainer, placeCode, listener);
        Log.d("11111", "开始加载小米开屏广告");
    }

    private void backAction() {
        mSplashAd.destroy();
        finish();
    }
}
