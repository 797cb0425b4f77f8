/*
 * Stand-in for the Minecraft PE engine and its launcher core, not their code: it keeps a small
 * world in memory so that the launcher library can run without the game.
 */
package com.selbezo.pesdkb.mcpelauncher;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotHelper {

    /** Saves a PNG, fileName.png, in the screenshots folder on external storage. */
    public static void saveScreenShortBitmap(Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ScreenshotHelper", "can't save " + fileName, e);
        }
    }
}
