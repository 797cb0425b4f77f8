/*
 * Connects game hooks to shared settings that other code sets. It records the player's death
 * position, performs teleports queued in a shared RolePosition, refreshes the game bag every tick,
 * cancels explosions while a static flag is set, and routes item use and block breaking to
 * DtBuildingFunc according to DtBuilding's settings. The other code only sets fields; the world
 * changes happen here when the game calls the hooks.
 */
package com.selbezo.pesdk.launcher.script.impl;

import android.util.Log;

import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.impl.LauncherRuntimeImpl;
import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdk.mcfloat.func.DtBuilding;
import com.selbezo.pesdk.mcfloat.func.DtBuildingFunc;
import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;
import com.selbezo.pesdk.mcfloat.model.RolePosition;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkd.mcpelauncher.ScriptManagerD;

public class McFloatFuncScript extends ScriptTemplateSupport {

    public static final String SCRIPT_NAME = "McFloatFuncScript";

    public static boolean enableExplodeForbidden = false;

    public String getName() {
        return SCRIPT_NAME;
    }

    @Override
    public void init() {
        super.init();
        // Forces enabled on after the base init.
        this.enabled = true;
    }

    /**
     * Both overloads hand off to the launcher runtime's saveDeathPosition only when the victim is
     * the local player.
     */
    public void deathHook(int attacker, int victim) {
        long playerId = ScriptManager.nativeGetPlayerEnt();
        if (victim == playerId) {
            LauncherManager.getInstance().getLauncherRuntime().saveDeathPosition();
        }
    }

    public void deathHook(long attacker, long victim) {
        long playerId = ScriptManager.nativeGetPlayerEnt();
        if (victim == playerId) {
            LauncherManager.getInstance().getLauncherRuntime().saveDeathPosition();
        }
    }

    /** Runs the work that the UI queued for the game thread: the teleport and the bag. */
    public void mobTick() {
        RolePosition rPos = LauncherRuntimeImpl.shareRolePosition();
        // The flag makes each queued teleport apply once; clearing it after the move stops the
        // next tick from repeating it.
        if (rPos.updateFlag) {
            ScriptManagerD.nativeSetPosition(ScriptManager.nativeGetPlayerEnt(), rPos.dest_x, rPos.dest_y, rPos.dest_z);
            rPos.updateFlag = false;
        }
        ScriptManagerEx.refreshGameBag();
    }

    public void newLevel(boolean isNewLevel) {
        // Each level load turns explosion blocking off, so the setting does not carry into another
        // world.
        enableExplodeForbidden = false;
    }

    public void explodeHook(long entity, float x, float y, float z, float size, boolean onFire) {
        if (enableExplodeForbidden) {
            ScriptManager.nativePreventDefault();
        }
    }

    public void useItem(int x, int y, int z, int itemid, int blockid, int side, int itemDamage, int blockDamage) {
        if (DtBuilding.allowBuilding) {
            Log.d("Mc/Launcher", "[McFloatFuncScript] [useItem] enter building, buildType=" + DtBuilding.buildType);
            // buildType picks the shape: 1 line, 2 cuboid, 3 ball; any other value does nothing.
            if (DtBuilding.buildType == 1) {
                DtBuildingFunc.buildLine(x, y, z, itemid, blockid, side);
            } else if (DtBuilding.buildType == 2) {
                DtBuildingFunc.buildCuboid(x, y, z, itemid, blockid, side);
            } else if (DtBuilding.buildType == 3) {
                DtBuildingFunc.buildBall(x, y, z, itemid, blockid, side);
            }
        }
    }

    public void destroyBlock(int x, int y, int z, int side) {
        if (DtBuilding.allowBuilding) {
            Log.d("Mc/Launcher", "[McFloatFuncScript] [destroyBlock] enter building, buildType=" + DtBuilding.buildType);
            // Only the line shape has a destroy mode: when lineDestroy is nonzero, buildLine
            // returns early and breaking a block runs destroyLine instead, so one flag switches
            // the line tool between placing and removing.
            if (DtBuilding.buildType == 1) {
                if (DtBuilding.lineDestroy != 0)
                    DtBuildingFunc.destroyLine(x, y, z, side);
            }
        }
    }
}
