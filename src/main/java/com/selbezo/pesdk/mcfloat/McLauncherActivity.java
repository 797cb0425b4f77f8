/*
 * Trampoline activity between the launcher app and the game's MainActivity.
 */
package com.selbezo.pesdk.mcfloat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mojang.minecraftpe.MainActivity;
import com.selbezo.pesdk.launcher.script.impl.DeathNoDropScript;
import com.selbezo.pesdk.launcher.script.impl.McFloatFuncScript;
import com.selbezo.pesdk.launcher.script.impl.PotionAttackScript;
import com.selbezo.pesdk.launcher.script.impl.SprintRunScript;

/**
 * Registers the internal scripts once per process, starts the game and finishes.
 */
public class McLauncherActivity extends Activity {

    /**
     * Static, so the guard lasts for the process: a second launch reuses the registered scripts
     * and their enabled flags.
     */
    private static boolean scriptsRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class lock stops two activities created at once from both registering.
        synchronized (McLauncherActivity.class) {
            if (!scriptsRegistered) {
                new McFloatFuncScript().init();
                new DeathNoDropScript().init();
                new PotionAttackScript().init();
                new SprintRunScript().init();
                scriptsRegistered = true;
            }
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this activity, so leaving the game does not land back on it.
        finish();
    }
}
