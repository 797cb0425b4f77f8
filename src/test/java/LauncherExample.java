/*
 * Runnable walkthrough of the launch chain under Robolectric, printing what each step started. The
 * launcher app's activity asks LauncherFuncImpl to start the game, and McLauncherActivity
 * registers the internal scripts and hands over to MainActivity. Robolectric records started
 * intents instead of launching them, so each next activity is built by hand from the recorded
 * intent.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mojang.minecraftpe.MainActivity;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.impl.LauncherFuncImpl;
import com.selbezo.pesdk.mcfloat.McLauncherActivity;
import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher app's part: start Minecraft with the float window from a plain activity, on
 * Robolectric and the game's stand-in. Run: mvn -B test -Dtest=LauncherExample
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

    @Test
    public void startMinecraftWithFloatWindow() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        new LauncherFuncImpl().startMcWithFloatWindow(app);

        // getNextStartedActivity returns null when nothing was started, and the getComponent call
        // would then fail.
        Intent launcher = shadowOf(app).getNextStartedActivity();
        System.out.println("started: " + launcher.getComponent().getClassName());
        McLauncherActivity mcLauncher = Robolectric.buildActivity(McLauncherActivity.class, launcher).setup().get();
        Intent game = shadowOf(mcLauncher).getNextStartedActivity();
        System.out.println("started: " + game.getComponent().getClassName()
                + (mcLauncher.isFinishing() ? ", McLauncherActivity finished" : ""));
        Robolectric.buildActivity(MainActivity.class, game).setup();

        // Each name must equal a script's getName; an unregistered name prints disabled, because
        // isInternalScriptEnabled returns false for it.
        for (String script : new String[]{"McFloatFuncScript", "DeathNoDropScript", "PotionAttackScript", "SprintRunScript"}) {
            System.out.println("internal script " + script + ": "
                    + (ScriptManagerEx.isInternalScriptEnabled(script) ? "enabled" : "disabled"));
        }
        System.out.println("game activity: " + LauncherManager.getInstance().getLauncherRuntime().getMcActivity());
    }
}
