package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: like the engine, it
 * loads the game's native library (stubs/c/game.c) when the activity is created.
 */
public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Cocos2d-x's activity, creates no GL surface view.
        System.loadLibrary("game");
    }
}
