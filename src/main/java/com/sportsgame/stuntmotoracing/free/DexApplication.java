package com.sportsgame.stuntmotoracing.free;

import android.app.Application;

/**
 * The game's own Application base class.
 */
public class DexApplication extends Application {
}
