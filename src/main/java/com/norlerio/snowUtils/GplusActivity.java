/*
 * Hosts the Cocos2d-x game and bridges it to ads, analytics, leaderboards and store rating.
 * onCreate stores a static instance, which getObj returns and which the ad handler and banner
 * calls use. Native ad show and hide requests are posted to a Handler created in onCreate, so the
 * SDK view calls run on the main looper whichever thread asks. showPauseAd stores the ad size in
 * fields that the handler reads when it processes MSG_SHOW. Ad callbacks report video outcomes to
 * native code through WatchedVedio, and the lifecycle methods forward each event to SDKAgent.
 */
package com.norlerio.snowUtils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.yifants.ads.model.AdBase;
import com.yifants.sdk.AdListener;
import com.yifants.sdk.ExitListener;
import com.yifants.sdk.SDKAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GplusActivity extends  Cocos2dxActivity
{
    static final String TAG = "GplusActivity";
    /**
     * Gates only showDebug; showInterstitial and showPauseAd call Log.d regardless of it.
     */
    boolean DEBUG = false;
    /**
     * Message codes for mHandler; MSG_SHOW carries the x and y shift in pixels in arg1 and arg2.
     */
    public final int MSG_HIDE = 1;
    public final int MSG_SHOW = 2;
    private Handler mHandler = null;
    private GoogleApiClient mGoogleApiClient = null;
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD_UI = 9004;
    /**
     * Set in onCreate and never cleared, so it holds the most recently created activity.
     */
    private static GplusActivity instance = null;
    DisplayMetrics displayMetrics;
    /**
     * Native ad size in pixels, written by showPauseAd before it posts MSG_SHOW and read when the
     * handler runs; both are zero until the first such call.
     */
    int widthPixels;
    int heightPixels;

    private GoogleSignInHelper m_googleSignInHelper = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayMetrics = getResources().getDisplayMetrics();
        showDebug("in gplus activity");
        instance = this;
        m_googleSignInHelper = new GoogleSignInHelper(this);
        SDKAgent.setAdListener(new AdListener() {
            @Override
            public void onAdShow(AdBase adBase) {
            }

            @Override
            public void onAdNoFound(AdBase adBase) {

            }

            @Override
            public void onAdLoadSucceeded(AdBase adBase) {
                showDebug("onAdLoadSucceeded " + adBase.type + " " + adBase.name);
            }

            @Override
            public void onAdClicked(AdBase adBase) {

            }

            @Override
            public void onAdClosed(AdBase adBase) {
                showDebug("onAdClosed " + adBase.type);
                // Closing any video ad reports false to native code, whether or not onRewarded
                // already reported true for the same ad.
                if(adBase.type.equals("video") ==  true)
                {
                    showDebug("onAdClosed TYPE_VIDEO");
                    WatchedVedio(false);
                }
            }

            @Override
            public void onAdError(AdBase adBase, String s, Exception e) {

            }

            @Override
            public void onRewarded(AdBase adBase) {
                showDebug("onRewarded");
                WatchedVedio(true);
            }

        });
        SDKAgent.onCreate(this);
        SDKAgent.showInterstitial("home");
        // Created here on the UI thread, so each message is handled on the main looper even when
        // posted from another thread.
        mHandler = new Handler()
        {
            public void handleMessage(final Message msg) {
                switch(msg.what) {
                    // Hiding the native ad brings the banner back, reversing the hideBanner that
                    // showPauseAd does when a native ad is available.
                    case  MSG_HIDE:
                         SDKAgent.hideNative(instance);

                         SDKAgent.showBanner(instance);
                         break;
                    case MSG_SHOW:
                        // Width and height come from the fields, the offsets from the message
                        // arguments.
                        SDKAgent.showNative(instance, widthPixels, heightPixels, msg.arg1, msg.arg2, "main");
                        break;
                }
            }
        };
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKAgent.onLoadAds(GplusActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAgent.onResume(this);
        // Runs on each resume, so the activity is forced back to landscape every time it returns
        // to the foreground.
        adjustLandscape();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        SDKAgent.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back opens the SDK exit dialog; the app exits only when onExit runs, and onNo leaves the
        // game running.
        SDKAgent.showExit(this, new ExitListener() {
            @Override
            public void onExit() {
                SDKAgent.exit(GplusActivity.this);
            }
            @Override
            public void onNo() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void showDebug(String log)
    {
        if(DEBUG)
            Log.d(TAG, log);
    }

    public void adjustLandscape()
    {
        int orientation = getResources().getConfiguration().orientation;
        // The first check reads the current configuration and the second the requested
        // orientation, so landscape is requested when either one differs.
        if(orientation != Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        int currentOrientation = getRequestedOrientation();
        if(currentOrientation !=  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void  submitScore(String leaderboardId, int score)
    {
        m_googleSignInHelper.submitScore(leaderboardId, score);
    }
    public void showLeaderboard(String leaderboardId)
    {
        m_googleSignInHelper.showLeaderboard(leaderboardId);
    }

    public void showNativeAd() {
        // The handler uses whatever size showPauseAd last stored and offsets of zero, since no
        // arguments are set here.
        mHandler.obtainMessage(MSG_SHOW).sendToTarget();
    }

    public void hideNativeAd()
    {
        mHandler.obtainMessage(MSG_HIDE).sendToTarget();
    }

    public static Object getObj()
    {
        return instance;
    }

    public boolean hasIcon()
    {
        return SDKAgent.hasIcon();
    }

    public void showIcon() {
        SDKAgent.iconClick();
    }

    public void showInterstitial(boolean isBack, int type, String name)
    {
        Log.d(TAG, "showInterstitial " + isBack + " " + type + " " + name);
        SDKAgent.showInterstitial(name);
    }

    public boolean showPauseAd(boolean hasPause, String name, float widthRatio, float heightRatio, float shiftXRatio, float shiftYRatio)
    {
        // A pause request shows an interstitial under the given name before the native ad is
        // considered.
        if(hasPause) {
            showInterstitial(true, 1, name);
        }
        // The banner is hidden only when a native ad for the placement main exists. The return
        // value tells the caller whether a native ad will be shown.
        boolean isOk = SDKAgent.hasNative("main");
        if(isOk == true)
        {
            SDKAgent.hideBanner(this);
        }
        Log.d(TAG, " " + isOk);
        if(isOk)
        {
            // Ratios scale the screen size: a widthRatio of 0.5 on a 1920 pixel width gives 960.
            // Offsets are scaled only when positive. A zero or negative offset is only truncated,
            // so -0.5 becomes 0.
            widthPixels = (int)(widthRatio * displayMetrics.widthPixels);
            heightPixels = (int)(heightRatio * displayMetrics.heightPixels);
            if(shiftXRatio > 0)
                shiftXRatio =  (int)(shiftXRatio * displayMetrics.widthPixels);
            if(shiftYRatio > 0)
                shiftYRatio = (int)(shiftYRatio * displayMetrics.heightPixels);
            mHandler.obtainMessage(MSG_SHOW, (int)shiftXRatio, (int)shiftYRatio).sendToTarget();
        }

        return isOk;
    }

    public void moreGame()
    {
        SDKAgent.showMore();
    }

    public boolean  hasMorGame()
    {
        return SDKAgent.hasMore();
    }

    public boolean hasGiftAd()
    {
        // Always reports no gift ad, matching showGiftAd, which does nothing.
        return false;
    }

    public void showGiftAd()
    {
    }
    public void showBanner()
    {
        SDKAgent.showBanner(instance);
    }
    public void hideBanner()
    {
        SDKAgent.hideBanner(instance);
    }
    /**
     * Implemented in native code; it receives true from onRewarded and false when a video ad
     * closes.
     */
    public static native void WatchedVedio(boolean success);

    public boolean hasVideo()
    {
        // Video calls use the placement name main, the same name used for native ads.
        return SDKAgent.hasVideo("main");
    }

    public void playVideo()
    {
        SDKAgent.showVideo("main");
    }
    public void exitGame()
    {
        // Same exit dialog flow as the back button.
        SDKAgent.showExit(this, new ExitListener() {
            @Override
            public void onExit() {
                SDKAgent.exit(GplusActivity.this);
            }
            @Override
            public void onNo() {

            }
        });
    }

    public void rate()
    {
        // Builds a market URI for this app's own package and hands it to whichever activity
        // handles the view intent.
        String url =  "market://details?id=" + getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    public void startLevel(String levelId)
    {
        showDebug("startLevel  " + levelId);
        // Level events go to UMGameAgent under the caller's level id. showDebug mirrors them to
        // the log only when DEBUG is set.
        UMGameAgent.startLevel(levelId);
    }

    public void finishLevel(String levelId)
    {
        showDebug("finishLevel  " + levelId);
        UMGameAgent.finishLevel(levelId);
    }

    public void failLevel(String levelId)
    {
        showDebug("failLevel  " + levelId);
        UMGameAgent.failLevel(levelId);
    }

    public void countEvent(String eventId)
    {
        showDebug("countEvent  " + eventId);
        // Uses the static instance's application context rather than this activity's own context.
        MobclickAgent.onEvent(instance.getApplicationContext(), eventId);
    }
}
