/*
 * Callback by which an ad slot reports each change of its status.
 */
package com.prilevio.xiaomiads;

public interface AdStatueDelegate {
    void statusChangeCallback(XiaomiAds obj);
}
