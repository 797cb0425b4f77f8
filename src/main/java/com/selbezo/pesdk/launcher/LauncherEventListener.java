/*
 * Callback the launcher app implements to receive each screenshot's file name and, when it was
 * asked for, the bitmap.
 */
package com.selbezo.pesdk.launcher;

import android.graphics.Bitmap;

public interface LauncherEventListener {

    /**
     * @param bitmap the screenshot, or null when the caller did not ask for it (isGetBitMap)
     */
    void onScreenShot(String fileName, Bitmap bitmap);
}
