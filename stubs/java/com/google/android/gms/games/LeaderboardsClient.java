package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Play Games leaderboards client, which is not served: it logs submitted scores
 * and gives an intent that names the board.
 */
public class LeaderboardsClient {
    static final String TAG = "Leaderboards";
    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * Logs the score only, unlike the Play Games client, which sends it to Play Games services.
     */
    public void submitScore(String leaderboardId, long score) {
        Log.d(TAG, account.getEmail() + " scored " + score + " on " + leaderboardId);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId));
    }
}
