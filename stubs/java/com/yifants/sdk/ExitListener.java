package com.yifants.sdk;

/**
 * Stand-in for the ad SDK's exit dialog listener, which is not served.
 */
public interface ExitListener {
    void onExit();

    void onNo();
}
