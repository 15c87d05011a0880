package com.umeng.analytics.game;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for Umeng's game analytics, which is not served: it times each level from its start
 * and logs how it ended.
 */
public class UMGameAgent {
    static final String TAG = "UMGameAgent";
    private static final Map<String, Long> started = new HashMap<>();

    /**
     * Logs locally only, unlike Umeng's agent, which reports levels to Umeng analytics.
     */
    public static void startLevel(String level) {
        started.put(level, SystemClock.elapsedRealtime());
        Log.d(TAG, "level " + level + " started");
    }

    public static void finishLevel(String level) {
        end(level, "finished");
    }

    public static void failLevel(String level) {
        end(level, "failed");
    }

    private static void end(String level, String outcome) {
        Long start = started.remove(level);
        Log.d(TAG, "level " + level + " " + outcome
                + (start == null ? " without a start" : " after " + (SystemClock.elapsedRealtime() - start) + " ms"));
    }
}
