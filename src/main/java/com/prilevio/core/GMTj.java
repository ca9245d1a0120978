package com.prilevio.core;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

/**
 * Usage statistics (tj: 统计), kept in memory: how many sessions the game had in front and their
 * total time.
 */
public class GMTj {
    static private long resumeTime;
    static int sessionCount;
    static long totalTime;

    static public void tjInit(Activity activity){
        Log.d("GMTj","统计初始化 activity = "+activity);
    }

    /**
     * Notes when the game came to the front.
     */
    static public void tjOnResume(){
        resumeTime = SystemClock.elapsedRealtime();
        Log.d("GMTj","回到前台 time = "+resumeTime);
    }

    /**
     * Counts one more session and adds the time since the last tjOnResume.
     */
    static public void tjOnPause(){
        sessionCount++;
        totalTime += SystemClock.elapsedRealtime() - resumeTime;
        Log.d("GMTj","sessions = "+sessionCount+" total time = "+totalTime+" ms");
    }
}
