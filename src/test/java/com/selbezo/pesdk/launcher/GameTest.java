/*
 * Base class for tests that need a running game. Before each test it replays the launch chain,
 * starts a fresh world and records the player's entity id. The runtime field is the process-wide
 * singleton, so settings made through it outlive a test unless they are reset.
 */
package com.selbezo.pesdk.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mojang.minecraftpe.MainActivity;
import com.selbezo.pesdk.launcher.impl.LauncherFuncImpl;
import com.selbezo.pesdk.launcher.impl.LauncherRuntimeImpl;
import com.selbezo.pesdk.mcfloat.McLauncherActivity;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game as the launcher app does, on a new world, before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected final LauncherRuntimeImpl runtime = LauncherManager.getInstance().getLauncherRuntime();
    protected MainActivity game;
    protected long player;

    @Before
    public void startGame() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        new LauncherFuncImpl().startMcWithFloatWindow(app);
        Intent launcher = shadowOf(app).getNextStartedActivity();
        Activity mcLauncher = Robolectric.buildActivity(McLauncherActivity.class, launcher).setup().get();
        game = Robolectric.buildActivity(MainActivity.class, shadowOf(mcLauncher).getNextStartedActivity()).setup().get();
        // player is read after newWorld, so it names this test's player.
        ScriptManager.newWorld();
        player = ScriptManager.playerEnt;
    }

    protected static ScriptManager.Entity entity(long id) {
        return ScriptManager.entities.get(id);
    }

    /** The game firing a hook. */
    protected static boolean fire(String hook, Object... args) {
        // Returns callScriptMethod's boolean; HooksTest reads true from explodeHook while
        // explosions are forbidden.
        return ScriptManager.callScriptMethod(hook, args);
    }
}
