/*
 * Checks that start-up makes the game activity reachable through the runtime, with the internal
 * McFloatFuncScript registered, and that its three feature switches start off and can be turned
 * on. A second test expects the default launcher to refuse to open the game with a float window
 * from a plain Activity by throwing LauncherNotSupportException.
 */
package com.selbezo.pesdk.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selbezo.pesdk.launcher.exception.LauncherNotSupportException;
import com.selbezo.pesdk.launcher.impl.LauncherFuncDefault;
import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameTest {

    @Test
    public void startOpensTheGameWithTheInternalScriptsRegistered() {
        assertSame(game, runtime.getMcActivity());
        assertTrue(ScriptManagerEx.isInternalScriptEnabled("McFloatFuncScript"));
        assertFalse(runtime.isDeathNoDropEnabled() || runtime.isPotionAttackEnabled() || runtime.isSpringRunInternalEnabled());
        // registered: each switch takes
        runtime.enableDeathNoDrop(true);
        runtime.enablePotionAttack(true);
        runtime.enableSprintRunInternal(true);
        assertTrue(runtime.isDeathNoDropEnabled() && runtime.isPotionAttackEnabled() && runtime.isSpringRunInternalEnabled());
        // Returns the three switches to the off state asserted at the start of the test.
        runtime.enableDeathNoDrop(false);
        runtime.enablePotionAttack(false);
        runtime.enableSprintRunInternal(false);
    }

    @Test(expected = LauncherNotSupportException.class)
    public void defaultLauncherRefuses() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        new LauncherFuncDefault().startMcWithFloatWindow(app);
    }
}
