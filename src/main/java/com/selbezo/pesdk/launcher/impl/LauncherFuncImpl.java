/*
 * Opens McLauncherActivity from the given activity, after writing a debug line under the
 * "Mc/Launcher" tag.
 */
package com.selbezo.pesdk.launcher.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.selbezo.pesdk.launcher.LauncherFunc;
import com.selbezo.pesdk.launcher.exception.LauncherNotSupportException;
import com.selbezo.pesdk.mcfloat.McLauncherActivity;

public class LauncherFuncImpl extends LauncherFuncDefault implements LauncherFunc{

    @Override
    public void startMcWithFloatWindow(Activity activity) throws LauncherNotSupportException {
        Log.d("Mc/Launcher", "startMcWithFloatWindow(013bl)");
        // Uses an explicit intent to the class, with no extras or flags, on the caller's activity.
        Intent intent = new Intent(activity, McLauncherActivity.class);
        activity.startActivity(intent);
    }

}
