package com.yifants.sdk;

import com.yifants.ads.model.AdBase;

/**
 * Stand-in for the ad SDK's listener, which is not served.
 */
public interface AdListener {
    void onAdShow(AdBase adBase);

    void onAdNoFound(AdBase adBase);

    void onAdLoadSucceeded(AdBase adBase);

    void onAdClicked(AdBase adBase);

    void onAdClosed(AdBase adBase);

    void onAdError(AdBase adBase, String message, Exception e);

    void onRewarded(AdBase adBase);
}
