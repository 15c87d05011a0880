/*
 * Checks, with no Google player stored, what each game call does. @Before launches the launcher
 * activity afresh for every test, and the outcome is read either from messages logged under the
 * SDK stubs' tags or from Robolectric's record of started activities and dialogs. Logs are per
 * test, so positions in a log list such as adCalls' cut after the first three entries depend on
 * each test starting from launch.
 */
package com.norlerio.snowUtils;

import static com.norlerio.snowUtils.GameStart.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.bz.simplesdk.realname.FakeApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** The game's calls with no Google player signed in, each through the launched GplusActivity. */
@RunWith(RobolectricTestRunner.class)
public class GplusActivityTest {
    /**
     * Kept so that tests can drive further lifecycle steps, such as pause, resume and destroy,
     * after launch.
     */
    private ActivityController<? extends Activity> controller;
    private Activity game;

    @Before
    public void launch() throws Exception {
        controller = GameStart.launch();
        game = controller.get();
    }

    /**
     * Returns only the message texts under one tag, in the order they were logged. It is static so
     * SignedInPlayerTest reads the stubs' logs the same way.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** What the game asked of the ad SDK after its start (onCreate, home interstitial, onResume). */
    private List<String> adCalls() {
        List<String> calls = logs("SDKAgent");
        // Drops the three launch entries asserted in appStartsWithHomeInterstitialAndAds; subList
        // throws if fewer than three were logged.
        return calls.subList(3, calls.size());
    }

    @Test
    public void appStartsWithHomeInterstitialAndAds() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FakeApp);
        assertSame(GplusActivity.class, game.getClass());
        assertSame(game, GplusActivity.getObj());
        String name = GplusActivity.class.getName();
        // The RealNameSDK callbacks log only what the application reports to them, so these three
        // lines show that the callbacks are registered and saw the launch.
        assertEquals(List.of("created " + name, "started " + name, "resumed " + name), logs("RealNameSDK"));
        assertEquals(List.of("onCreate", "show interstitial home", "onResume"), logs("SDKAgent"));
        // True only if SDKAgent.onLoadAds ran during launch, because that alone fills the stub's
        // loaded set.
        assertEquals(true, call("hasVideo"));
    }

    @Test
    public void lifecycleReachesSdkAndResumeAsksForLandscape() {
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        controller.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        controller.pause().stop().destroy();
        // The first pause and resume come from the cycle at the top of the test; stop logs nothing
        // to the ad SDK, so only pause and destroy follow.
        assertEquals(List.of("onPause", "onResume", "onPause", "onDestroy"), adCalls());
    }

    @Test
    public void quitAsksFirst() throws Exception {
        call("exitGame");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A dialog button click reaches its listener through a posted message, so the main looper
        // is idled before checking isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());
        // The back button brings up the same quit dialog as exitGame; only the positive button
        // finishes the activity.
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void adsShowByPlacement() throws Exception {
        // Of the three arguments, only "level_end" reaches the SDK, as the interstitial placement
        // in the first expected log line.
        call("showInterstitial", "false", "2", "level_end");
        call("hideBanner");
        call("showBanner");
        assertEquals(true, call("hasIcon"));
        call("showIcon");
        assertEquals(true, call("hasMorGame"));
        call("moreGame");
        // The stub's banner, icon and more calls always use placement "main", whatever the game
        // passes.
        assertEquals(List.of("show interstitial level_end", "hide banner", "show banner main", "show icon main",
                "show more main"), adCalls());
    }

    @Test
    public void pauseAdSizesNativeAdFromScreen() throws Exception {
        DisplayMetrics screen = game.getResources().getDisplayMetrics();
        // The 0.5 and 0.25 arguments size the native ad as screen fractions, so a 1000x400 screen
        // gives 500x100, rounded down by integer division.
        String size = "show native main " + screen.widthPixels / 2 + "x" + screen.heightPixels / 4;
        assertEquals(true, call("showPauseAd", "true", "pause", "0.5", "0.25", "0.1", "-0.5"));
        call("hideNativeAd");
        call("showNativeAd");
        // Expected order: showPauseAd shows the "pause" interstitial, hides the banner, then shows
        // the native ad moved right by 0.1 of the width, so 100 on a 1000-pixel screen, with y 0.
        // hideNativeAd brings the banner back, and showNativeAd reuses the size with no shift.
        assertEquals(List.of("show interstitial pause", "hide banner",
                size + " shifted " + (int) (0.1f * screen.widthPixels) + ",0", "hide native", "show banner main",
                size + " shifted 0,0"), adCalls());
    }

    @Test
    public void videoRewardReachesNativeCode() throws Exception {
        // Without the game's native library, WatchedVedio throws UnsatisfiedLinkError here.
        call("playVideo");
        assertEquals(List.of("show video main"), adCalls());
    }

    @Test
    public void rateOpensStoreLinkOfPackage() throws Exception {
        call("rate");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link is built from the package name.
        assertEquals("market://details?id=com.sportsgame.stuntmotoracing.free", intent.getDataString());
    }

    @Test
    public void signedOutScoreIsDroppedAndLeaderboardAsksSignIn() throws Exception {
        call("submitScore", "board1", "120");
        // With no player stored, the score is dropped before any leaderboards client is reached,
        // so that tag stays empty.
        assertTrue(logs("Leaderboards").isEmpty());
        call("showLeaderboard", "board1");
        // The sign-in request is started for a result, with RC_SIGN_IN as its request code,
        // instead of the leaderboard.
        assertEquals(GoogleSignInHelper.RC_SIGN_IN, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void levelsReportOutcomeAndTime() throws Exception {
        call("startLevel", "2");
        // idleFor advances Robolectric's clock, and SystemClock.elapsedRealtime in the UMGameAgent
        // stub reads that clock, so the failure below comes exactly 3000 ms after the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        call("failLevel", "2");
        call("finishLevel", "2");
        // failLevel removes the level's start time, so the finishLevel after it finds none and
        // logs "without a start".
        assertEquals(List.of("level 2 started", "level 2 failed after 3000 ms", "level 2 finished without a start"),
                logs("UMGameAgent"));
    }

    @Test
    public void eventReachesUmeng() throws Exception {
        // Umeng's common library fails the bytecode verifier here unless Robolectric instruments it.
        call("countEvent", "ev1");
    }
}
