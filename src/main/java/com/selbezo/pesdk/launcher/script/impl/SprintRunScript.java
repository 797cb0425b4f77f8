/*
 * Internal script driven by the mobTick hook. Disabling it stops the renewal, and
 * ScriptManagerEx.dtResetSprintRunInternal also removes the effect still running.
 */
package com.selbezo.pesdk.launcher.script.impl;

import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkb.mcpelauncher.api.modpe.MobEffect;

/**
 * Keeps the player fast while enabled: the speed effect is renewed each tick for a short
 * duration, so that it lapses soon after the script is disabled.
 */
public class SprintRunScript extends ScriptTemplateSupport {
    public static final String SCRIPT_NAME = "SprintRunScript";

    private static final int DURATION = 20;
    private static final int AMPLIFIER = 1;

    public String getName() {
        return SCRIPT_NAME;
    }

    /**
     * Runs every tick while enabled; re-adding the effect keeps its DURATION of 20 ticks from
     * running out.
     */
    public void mobTick() {
        ScriptManager.nativeMobAddEffect(ScriptManager.nativeGetPlayerEnt(), MobEffect.movementSpeed, DURATION,
                AMPLIFIER, false, false);
    }
}
