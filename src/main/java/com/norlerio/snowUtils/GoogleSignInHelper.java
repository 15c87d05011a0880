/*
 * Wraps the Play Games sign-in and leaderboard APIs for one Activity, which is stored at
 * construction and passed to every client lookup and started intent. Signed-in state is never
 * cached: each check reads the last signed-in account back from GoogleSignIn. submitScore drops
 * scores while no account is stored. showLeaderboard handles the same case by launching the
 * interactive sign-in screen instead. Results of launched screens return to the Activity's
 * onActivityResult under the request codes declared here.
 */
package com.norlerio.snowUtils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GoogleSignInHelper
{
    public static final int RC_SIGN_IN = 9001;
    private Activity m_activity = null;
    public static final int RC_LEADERBOARD_UI = 9002;
    private String TAG = "GoogleSignIn";

    public GoogleSignInHelper(Activity activity)
    {
        m_activity = activity;
    }

    public void signOut()
    {
        // Uses the default games options, not the email and profile options of the interactive
        // flow. The listener is bound to the activity, so it is dropped if the activity stops
        // before sign-out completes.
        GoogleSignInClient signInClient = GoogleSignIn.getClient(m_activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        signInClient.signOut().addOnCompleteListener(m_activity,
                new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Log.d(TAG,  "signOut done  ");
            }
                 });
    }

    private void startSignInIntent()
    {
        // Adds email and profile to the default games scopes, so the account chooser asks for
        // these too; the outcome arrives in the activity's onActivityResult under RC_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();
        GoogleSignInClient signInClient = GoogleSignIn.getClient(m_activity, gso);
        Intent intent = signInClient.getSignInIntent();
        m_activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    private void signInSilently()
    {
        GoogleSignInOptions signInOption = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(m_activity);
        // A silent sign-in is attempted only when the stored account lacks the default games
        // scopes; otherwise the method returns without any request.
        if(!GoogleSignIn.hasPermissions(account, signInOption.getScopeArray()))
        {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(m_activity, signInOption);
            signInClient.silentSignIn().addOnCompleteListener(m_activity, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    task.isSuccessful();
                }
            });
        }
    }

    private boolean isSignedIn()
    {
        // Any stored account counts as signed in, whatever scopes it holds.
        return GoogleSignIn.getLastSignedInAccount(m_activity) != null;
    }

    public void submitScore(String id, int score)
    {
        // With no stored account the score is dropped; nothing keeps it for a later attempt.
        if(isSignedIn() == false)
            return;
        LeaderboardsClient  leaderboardsClient = Games.getLeaderboardsClient(m_activity, GoogleSignIn.getLastSignedInAccount(m_activity));
        leaderboardsClient.submitScore(id, score);
    }
    public void showLeaderboard(String id)
    {
        // Without an account this only starts sign-in; the leaderboard is not opened afterwards,
        // so the caller must call again once sign-in has finished.
        if(!isSignedIn())
            startSignInIntent();
        else {
            LeaderboardsClient  leaderboardsClient = Games.getLeaderboardsClient(m_activity, GoogleSignIn.getLastSignedInAccount(m_activity));
            // The intent is fetched asynchronously and launched from the success callback; if the
            // task fails, no listener runs and nothing is shown.
            leaderboardsClient.getLeaderboardIntent(id)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            m_activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    });
        }
    }

};
