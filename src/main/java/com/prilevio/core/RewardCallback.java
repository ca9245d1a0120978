package com.prilevio.core;

/**
 * The game's callback for a reward video, handed to GMAds.openVideo.
 */
public interface RewardCallback {
    void isGiveReward(boolean isGive);
}
