/*
 * Starts the app's launcher activity under Robolectric and drives it by reflection, calling public
 * methods of GplusActivity.getObj() with words read from the -Dcalls property. The order matters:
 * signIn stores an account before launch creates the activity, because the Google library caches
 * the account once it reads it. launch and call are also the entry points of GplusActivityTest and
 * SignedInPlayerTest. After each call, every looper is idled, so results posted back to the main
 * thread have already arrived when the caller checks them.
 */
package com.norlerio.snowUtils;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

/**
 * Starts the game in Robolectric, its host here, and plays the game's native side: it calls the
 * methods named in -Dcalls ("name word word; name ...") on GplusActivity.getObj(). -Dplayer names
 * a Google player already signed in on the device.
 * Run: mvn test -Dtest=GameStart -Dcalls="showBanner; playVideo" -Dplayer=ann@example.com
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        // Sends Log output, including the stubs' SDK tags, to the console so a manual run shows
        // what each call triggered.
        ShadowLog.stream = System.out;
        // An unset or empty -Dplayer makes signIn return at once, so the game starts with no
        // player signed in.
        signIn(System.getProperty("player", ""));
        Activity game = launch().get();
        // Splitting "showBanner; playVideo" gives "showBanner" and " playVideo"; the default "" or
        // a trailing ";" gives blank pieces, which the isBlank check skips.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.isBlank()) {
                System.out.println(call.trim() + " -> " + call(call.trim().split("\\s+")));
                // getNextStartedActivity removes the intent from the shadow's queue, so each
                // started activity prints once; it is null when the call started nothing.
                Intent started = shadowOf(game).getNextStartedActivity();
                if (started != null) {
                    System.out.println("started " + started + " " + started.getExtras());
                }
            }
        }
    }

    /** Puts a player on the device as the library keeps one; call before it first reads the account. */
    static void signIn(String email) {
        if (email.isEmpty()) {
            return;
        }
        // Saves the account with the games-lite scope and the default games sign-in options, so a
        // later lookup of the last signed-in account finds this player.
        Context context = RuntimeEnvironment.getApplication();
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(
                GoogleSignInAccount.fromAccountAndScopes(new Account(email, "com.google"), new Scope(Scopes.GAMES_LITE)),
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    }

    /** Launches the app's launcher activity as the device does: created, started, resumed. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry; if the package has none it is null,
        // and the next line fails with a NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // activity is in the resumed state when this returns.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Calls one public method on getObj(), or on a GoogleSignInHelper of it (signOut), with its words
     * converted, then lets every looper run, Play services' own among them, a few times over.
     */
    static Object call(String... words) throws Exception {
        Activity game = (Activity) GplusActivity.getObj();
        // The activity is tried before the helper, so a method on the activity wins over a helper
        // method of the same name and arity; a new helper wraps the activity on every call.
        for (Object target : new Object[] {game, new GoogleSignInHelper(game)}) {
            // getMethods returns only public methods, inherited ones included, and a match is by
            // name and argument count alone, so among overloads with the same count the first one
            // returned is used.
            for (Method method : target.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (method.getName().equals(words[0]) && types.length == words.length - 1) {
                    Object[] args = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        String word = words[i + 1];
                        // For "showPauseAd true pause 0.5" the arguments become Boolean true,
                        // "pause" and Float 0.5f. Boolean.valueOf gives false for any word except
                        // "true", a bad number throws NumberFormatException, and any other
                        // parameter type receives the raw String.
                        args[i] = types[i] == int.class ? Integer.valueOf(word)
                                : types[i] == float.class ? Float.valueOf(word)
                                : types[i] == boolean.class ? Boolean.valueOf(word) : word;
                    }
                    // Any exception thrown by the called method reaches the caller wrapped in an
                    // InvocationTargetException.
                    Object result = method.invoke(target, args);
                    // Idling one looper can post work to another, for example a Play services task
                    // completing onto the main thread, so five passes let such chains settle; work
                    // still posted after the last pass stays queued.
                    for (int pass = 0; pass < 5; pass++) {
                        for (Looper looper : ShadowLooper.getAllLoopers()) {
                            shadowOf(looper).idle();
                        }
                    }
                    return result;
                }
            }
        }
        // Reached when neither the activity nor the helper has a public method with this name and
        // this number of words.
        throw new NoSuchMethodException(words[0]);
    }
}
