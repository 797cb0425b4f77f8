/*
 * Launcher entry point for starting the game with its float window; an implementation may refuse
 * by throwing LauncherNotSupportException.
 */
package com.selbezo.pesdk.launcher;

import android.app.Activity;

import com.selbezo.pesdk.launcher.exception.LauncherNotSupportException;

public interface LauncherFunc {

    void startMcWithFloatWindow(Activity activity) throws LauncherNotSupportException;
}
