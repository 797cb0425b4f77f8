/*
 * Fallback LauncherFunc whose only operation always fails.
 */
package com.selbezo.pesdk.launcher.impl;

import android.app.Activity;

import com.selbezo.pesdk.launcher.LauncherFunc;
import com.selbezo.pesdk.launcher.exception.LauncherNotSupportException;

/**
 * The default of a launcher library that can't start the game with a float window.
 */
public class LauncherFuncDefault implements LauncherFunc {

    @Override
    public void startMcWithFloatWindow(Activity activity) throws LauncherNotSupportException {
        // Always thrown, so every caller of startMcWithFloatWindow has to handle the refusal.
        throw new LauncherNotSupportException("startMcWithFloatWindow is not supported by this launcher");
    }
}
