package com.yifants.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.yifants.ads.model.AdBase;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: onLoadAds loads every placement
 * at once, and each call logs what it was asked and reports to the listener.
 */
public class SDKAgent {
    static final String TAG = "SDKAgent";
    static final String[] PLACEMENTS = {"banner", "interstitial", "native", "video", "icon", "more"};
    private static AdListener listener;
    private static final Set<String> loaded = new HashSet<>();

    public static void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public static void onCreate(Activity activity) {
        loaded.clear();
        Log.d(TAG, "onCreate");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    /**
     * In this stub, every placement is marked loaded and reported as succeeded at once, each under
     * the name main. The real SDK fetches ads over the network, so a load can come later or fail.
     */
    public static void onLoadAds(Activity activity) {
        for (String type : PLACEMENTS) {
            loaded.add(type);
            listener.onAdLoadSucceeded(new AdBase(type, "main"));
        }
    }

    private static boolean show(String type, String name) {
        Log.d(TAG, "show " + type + " " + name);
        AdBase ad = new AdBase(type, name);
        if (!loaded.contains(type)) {
            listener.onAdNoFound(ad);
            return false;
        }
        listener.onAdShow(ad);
        return true;
    }

    public static boolean hasNative(String name) {
        return loaded.contains("native");
    }

    public static boolean hasVideo(String name) {
        return loaded.contains("video");
    }

    public static boolean hasIcon() {
        return loaded.contains("icon");
    }

    public static boolean hasMore() {
        return loaded.contains("more");
    }

    public static void showInterstitial(String name) {
        show("interstitial", name);
    }

    public static void showBanner(Activity activity) {
        show("banner", "main");
    }

    public static void hideBanner(Activity activity) {
        Log.d(TAG, "hide banner");
    }

    public static void showNative(Activity activity, int width, int height, int x, int y, String name) {
        show("native", name + " " + width + "x" + height + " shifted " + x + "," + y);
    }

    public static void hideNative(Activity activity) {
        Log.d(TAG, "hide native");
    }

    public static void iconClick() {
        show("icon", "main");
    }

    public static void showMore() {
        show("more", "main");
    }

    /** A loaded video is watched to the end: it rewards, then closes. */
    public static void showVideo(String name) {
        if (show("video", name)) {
            AdBase ad = new AdBase("video", name);
            listener.onRewarded(ad);
            listener.onAdClosed(ad);
        }
    }

    public static void showExit(Activity activity, ExitListener exitListener) {
        Log.d(TAG, "showExit");
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Yes", (dialog, which) -> exitListener.onExit())
                .setNegativeButton("No", (dialog, which) -> exitListener.onNo())
                .show();
    }

    public static void exit(Activity activity) {
        Log.d(TAG, "exit");
        activity.finish();
    }
}
