/*
 * Robolectric tests of the core as the game sees it: a reward given once, the not-ready toast,
 * GMTj session timing, the privacy screen, inert channel hooks and the config lookup. Each test
 * initialises GMCenter with its own activity, and idling the main looper lets posted answers
 * arrive before the assertions.
 */
package com.prilevio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ScrollView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GMCenterTest {

    /**
     * Skipping this idle leaves the first ad loads unanswered, which
     * videoNotReadyShowsToastAndGivesNothing depends on.
     */
    private Activity initGame() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GMCenter.getInstance().initCenter(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Records every isGiveReward value: an empty list means no callback, and more than one entry
     * means the reward came more than once.
     */
    private List<Boolean> openVideo() {
        final List<Boolean> rewards = new ArrayList<>();
        GMAds.openVideo(new RewardCallback() {
            @Override
            public void isGiveReward(boolean isGive) {
                rewards.add(isGive);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return rewards;
    }

    @Test
    public void completedRewardVideoGivesTheRewardOnce() {
        initGame();
        assertEquals(List.of(true), openVideo());
    }

    @Test
    public void videoNotReadyShowsToastAndGivesNothing() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GMCenter.getInstance().initCenter(activity);
        // There is no idle since initCenter, so the video load has not answered yet and the show
        // must give no callback at all.
        assertEquals(List.of(), openVideo());
        assertEquals("广告正在加载中请稍后再试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseCountsTheSessionAndItsTimeInFront() {
        initGame();
        // GMTj's counters are static and outlive a test, so the check is against the values read
        // before this resume and pause.
        int sessions = GMTj.sessionCount;
        long total = GMTj.totalTime;
        GMCenter.getInstance().onResume();
        // idleFor moves Robolectric's clock 5 s ahead and elapsedRealtime follows it, so the pause
        // adds exactly 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        GMCenter.getInstance().onPause();
        assertEquals(sessions + 1, GMTj.sessionCount);
        assertEquals(total + 5000, GMTj.totalTime);
    }

    @Test
    public void openPrivacyShowsThePolicy() {
        Activity game = initGame();
        GMCenter.openPrivacy();
        shadowOf(Looper.getMainLooper()).idle();
        // The start is only recorded, so the test builds GMPrivacyActivity from that intent
        // itself.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(GMPrivacyActivity.class.getName(), started.getComponent().getClassName());
        Activity privacy = Robolectric.buildActivity(GMPrivacyActivity.class, started).setup().get();
        ScrollView content = (ScrollView) ((android.view.ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.getString(R.string.privacy_policy), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void channelHooksWithoutChannelModulesDoNothing() {
        initGame();
        // These calls and onTerminate must return without throwing when no channel module handles
        // them.
        GMCenter.getInstance().onRequestPermissionsResult(3201, new String[0], new int[0]);
        GMCenter.getInstance().onKeyDown();
        RuntimeEnvironment.getApplication().onTerminate();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GMApplication);
    }

    @Test
    public void missingConfigKeyGivesEmptyId() {
        assertEquals("", GMConfigParser.getChannelId(RuntimeEnvironment.getApplication(), "no_such_id"));
    }
}
