/*
 * Repeats the Google calls with a stored player: @Before calls signIn before every launch, and the
 * Play Games stubs log scores or build intents that the tests then read. Test names sort so that
 * signOutLeavesNoPlayer runs after the two tests that need the player.
 */
package com.norlerio.snowUtils;

import static com.norlerio.snowUtils.GameStart.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Google calls with a player signed in. The library keeps the account in a static once read,
 * so this class runs in a JVM of its own and signs out last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SignedInPlayerTest {
    private Activity game;

    @Before
    public void launch() throws Exception {
        GameStart.signIn("ann@example.com");
        game = GameStart.launch().get();
    }

    @Test
    public void leaderboardOpensOnceIntentIsReady() throws Exception {
        call("showLeaderboard", "board1");
        // The intent is the one built by the stub's getLeaderboardIntent, started for a result
        // once the task has completed during call's looper idling.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(GoogleSignInHelper.RC_LEADERBOARD_UI, started.requestCode);
        assertEquals("board1", started.intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void scoreReachesLeaderboard() throws Exception {
        call("submitScore", "board1", "120");
        // The stub's log line names the account's email, the score and the board, so this shows
        // the signed-in account reached the client.
        assertEquals("ann@example.com scored 120 on board1", GplusActivityTest.logs("Leaderboards").get(0));
    }

    @Test
    public void signOutLeavesNoPlayer() throws Exception {
        call("signOut");
        // After signOut the library has no last signed-in account left to return for this context.
        assertNull(GoogleSignIn.getLastSignedInAccount(game));
        assertEquals("signOut done  ", GplusActivityTest.logs("GoogleSignIn").get(0));
    }
}
