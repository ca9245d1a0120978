/*
 * Calls GMCenter and GMAds in the order a game would: init with the activity, resume, banner open
 * and close, interstitial, video check and reward video, privacy screen, then pause. idle() after
 * most calls lets work posted to the main thread, such as the stub SDK's load answers and the
 * reward callback, run before the next step. Nothing is asserted; the printed log is the result.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.prilevio.core.GMAds;
import com.prilevio.core.GMCenter;
import com.prilevio.core.RewardCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part, run under Robolectric: mvn test -Dtest=GameExample. Android creates
 * GMApplication from the manifest; this plays the game's activity and prints the log.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Runs the tasks queued on Robolectric's main looper, which does not run them by itself.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.setupActivity(Activity.class);
        GMCenter.getInstance().initCenter(activity);
        idle();
        GMCenter.getInstance().onResume();
        GMAds.openBanner();
        idle();
        GMAds.closeBanner();
        idle();
        GMAds.openInterstitial();
        idle();
        System.out.println("video available: " + GMAds.isAvailableVideo());
        GMAds.openVideo(new RewardCallback() {
            @Override
            public void isGiveReward(boolean isGive) {
                System.out.println("reward given: " + isGive);
            }
        });
        idle();
        GMCenter.openPrivacy();
        idle();
        GMCenter.getInstance().onPause();
    }
}
