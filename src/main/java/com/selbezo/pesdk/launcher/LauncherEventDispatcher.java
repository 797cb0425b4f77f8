/*
 * Process-wide relay that passes screenshot events to the one LauncherEventListener set last. With
 * no listener set, events are dropped silently.
 */
package com.selbezo.pesdk.launcher;

import android.graphics.Bitmap;

public class LauncherEventDispatcher {

    private static final LauncherEventDispatcher instance = new LauncherEventDispatcher();

    private LauncherEventListener listener;

    public static LauncherEventDispatcher getInstance() {
        return instance;
    }

    public void setListener(LauncherEventListener listener) {
        this.listener = listener;
    }

    public void onScreenShot(String fileName, Bitmap bitmap) {
        // The field is read once, so a listener cleared by another thread after the null check is
        // never called on null.
        LauncherEventListener l = listener;
        if (l != null) {
            l.onScreenShot(fileName, bitmap);
        }
    }
}
