/*
 * Static bridge from the float window and the runtime to the native ScriptManager calls, plus the
 * registry of internal scripts that game hooks reach. Scripts register once by name and are
 * toggled with enableInternalScript; callInternalScriptMethod runs a hook on each enabled one by
 * reflection. Inventory edits take two steps: the float window queues a list with setUserBagList
 * and setBagRefreshFlag, and refreshGameBag, run on the game thread, writes it on its next call.
 * Registry methods share the class lock; the bag fields do not.
 */
package com.selbezo.pesdk.mcfloat.func;

import android.util.Log;

import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkb.mcpelauncher.api.modpe.MobEffect;
import com.selbezo.pesdkd.mcpelauncher.ScriptManagerD;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The float window's calls on the game, and the internal scripts: their registry and the dispatch
 * of the game's hooks to them.
 */
public class ScriptManagerEx {
    private static final String TAG = "Mc/Launcher";
    /**
     * Both bag methods walk slots 0 to 44.
     */
    private static final int INVENTORY_SLOT_MAX = 45;
    /** upward velocity of a jump */
    private static final float JUMP_VELOCITY = 0.42f;
    private static final long DAY_TIME = 1000;
    private static final long NIGHT_TIME = 14000;

    /**
     * Keyed by getName and guarded by the class lock. LinkedHashMap keeps registration order, so
     * hooks reach scripts in the order McLauncherActivity registers them.
     */
    private static final Map<String, ScriptTemplateSupport> internalScripts = new LinkedHashMap<String, ScriptTemplateSupport>();

    private static List<BagItem> userBagList = new ArrayList<BagItem>();
    /**
     * volatile because the flag is raised on the float window's thread and read on the game
     * thread.
     */
    private static volatile boolean bagRefreshFlag = false;

    public static void dtPlayerJump() {
        ScriptManager.nativeSetVel(ScriptManager.nativeGetPlayerEnt(), JUMP_VELOCITY, 1);
    }

    public static int dtGetGameMode() {
        return ScriptManagerD.nativeGetGameType();
    }

    /** @param isNight 0 day, 1 night */
    public static void dtSetGameTime(int isNight) {
        // Only 1 selects night; 0 and any other value, for example 2, give DAY_TIME.
        ScriptManager.nativeSetTime(isNight == 1 ? NIGHT_TIME : DAY_TIME);
    }

    public static void dtSetCanFly(boolean canFly) {
        ScriptManager.nativePlayerSetCanFly(canFly);
    }

    public static boolean dtGetCanFly() {
        return ScriptManager.nativePlayerCanFly();
    }

    public static void dtSetPlayerLevel(int level) {
        ScriptManager.nativePlayerSetLevel(level);
    }

    public static int dtGetPlayerLevel() {
        return ScriptManager.nativePlayerGetLevel();
    }

    public static void dtSetGuiScale(int scale) {
        ScriptManager.nativeSetGuiScale(scale);
    }

    public static int dtGetGuiScale() {
        return ScriptManager.nativeGetGuiScale();
    }

    public static void dtSetFov(float fov, boolean lock) {
        ScriptManager.nativeSetFov(fov, lock);
    }

    public static void enableScript(String fileName) {
        setScriptEnabled(fileName, true);
    }

    public static void disableScript(String fileName) {
        setScriptEnabled(fileName, false);
    }

    private static void setScriptEnabled(String fileName, boolean enabled) {
        try {
            // A failure is only logged, and the caller is not told the switch failed.
            ScriptManager.setEnabled(fileName, enabled);
        } catch (IOException e) {
            Log.e(TAG, "[ScriptManagerEx] can't switch script " + fileName, e);
        }
    }

    public static synchronized void registerInternalScript(String name, ScriptTemplateSupport script) {
        // A second script under the same name replaces the first and keeps its place in the order.
        internalScripts.put(name, script);
    }

    public static synchronized void enableInternalScript(String name, boolean enabled) {
        ScriptTemplateSupport script = internalScripts.get(name);
        // Unknown names are ignored without error.
        if (script != null) {
            script.enabled = enabled;
        }
    }

    public static synchronized boolean isInternalScriptEnabled(String name) {
        ScriptTemplateSupport script = internalScripts.get(name);
        return script != null && script.enabled;
    }

    /**
     * Calls the hook on every enabled internal script: the first public method of that name that
     * accepts the arguments, as a script engine calls a JS hook.
     */
    public static void callInternalScriptMethod(String hook, Object... args) {
        List<ScriptTemplateSupport> scripts;
        synchronized (ScriptManagerEx.class) {
            // The copy is made under the lock, so hooks run outside it and a registration during
            // dispatch can't disturb the loop.
            scripts = new ArrayList<ScriptTemplateSupport>(internalScripts.values());
        }
        for (ScriptTemplateSupport script : scripts) {
            if (!script.enabled) {
                continue;
            }
            // getMethods lists only public methods, inherited ones included, in no fixed order, so
            // a hook must be public. invoke unboxes its arguments, so Long values reach an
            // attackHook(long, long).
            for (Method method : script.getClass().getMethods()) {
                // Methods are matched by name and argument count only; invoke checks the argument
                // types.
                if (!method.getName().equals(hook) || method.getParameterTypes().length != args.length) {
                    continue;
                }
                try {
                    method.invoke(script, args);
                    // Only one successful form runs per script; the remaining ones are not tried.
                    break;
                } catch (IllegalArgumentException e) {
                    // this form doesn't accept the arguments: try the next one
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Log.e(TAG, "[ScriptManagerEx] " + script.getName() + "." + hook + " failed", e);
                    break;
                }
            }
        }
    }

    public static void dtResetSprintRunInternal() {
        // The literal must equal SprintRunScript.SCRIPT_NAME. Disabling the script first stops the
        // mobTick renewal, and removing the effect then ends the remaining time, up to 20 ticks,
        // at once.
        enableInternalScript("SprintRunScript", false);
        ScriptManager.nativeMobRemoveEffect(ScriptManager.nativeGetPlayerEnt(), MobEffect.movementSpeed);
    }

    public static void setUserBagList(List<BagItem> list) {
        userBagList = list;
    }

    public static void setBagRefreshFlag(boolean flag) {
        bagRefreshFlag = flag;
    }

    /** Game thread: writes the queued bag into the inventory, then lowers the flag. */
    public static void refreshGameBag() {
        // Most ticks return here; the work runs only after setBagRefreshFlag(true).
        if (!bagRefreshFlag) {
            return;
        }
        // All slots are cleared before writing, so stacks missing from the list are removed, and
        // an empty list empties the inventory.
        for (int slot = 0; slot < INVENTORY_SLOT_MAX; slot++) {
            ScriptManager.nativeClearSlotInventory(slot);
        }
        for (BagItem item : userBagList) {
            int[] enchants = item.getEnchantData();
            // An empty enchant array takes the plain add, the same as null.
            if (enchants != null && enchants.length > 0) {
                ScriptManagerD.nativeAddEnchantItemInventory(item.getId(), item.getCount(), item.getData(), enchants,
                        enchants.length, item.getName());
            } else {
                ScriptManagerD.nativeAddItemInventory(item.getId(), item.getCount(), item.getData(), item.getName());
            }
        }
        // The flag is lowered only after writing, so each queued list is written once.
        bagRefreshFlag = false;
    }

    /** the filled inventory slots */
    public static List<BagItem> getGameBagList() {
        List<BagItem> list = new ArrayList<BagItem>();
        // Slot fields 0, 1 and 2 are id, data and count. Slots with id 0 are skipped, so list
        // positions don't follow slot numbers: items in slots 0 and 3 come back at positions 0 and
        // 1.
        for (int slot = 0; slot < INVENTORY_SLOT_MAX; slot++) {
            int id = ScriptManager.nativeGetSlotInventory(slot, 0);
            if (id > 0) {
                BagItem item = new BagItem();
                item.setId(id);
                item.setData(ScriptManager.nativeGetSlotInventory(slot, 1));
                item.setCount(ScriptManager.nativeGetSlotInventory(slot, 2));
                item.setName(ScriptManagerD.nativeGetInventoryCustomName(slot));
                // A first argument of 0 reads inventory enchants; the tests read armor enchants
                // with 1.
                item.setEnchantData(ScriptManagerD.nativeGetSlotInventoryEnchants(0, slot));
                list.add(item);
            }
        }
        return list;
    }
}
