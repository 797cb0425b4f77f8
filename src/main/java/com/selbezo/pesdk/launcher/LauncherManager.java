/*
 * Eager singleton that holds the one LauncherRuntimeImpl. Every caller, the tests included, shares
 * that runtime and its state for the whole process.
 */
package com.selbezo.pesdk.launcher;

import com.selbezo.pesdk.launcher.impl.LauncherRuntimeImpl;

public class LauncherManager {

    private static final LauncherManager instance = new LauncherManager();

    private final LauncherRuntimeImpl launcherRuntime = new LauncherRuntimeImpl();

    private LauncherManager() {
    }

    public static LauncherManager getInstance() {
        return instance;
    }

    public LauncherRuntimeImpl getLauncherRuntime() {
        return launcherRuntime;
    }
}
