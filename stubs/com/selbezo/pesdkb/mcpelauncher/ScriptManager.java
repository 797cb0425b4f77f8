/*
 * Stand-in for the Minecraft PE engine and its launcher core, not their code: it keeps a small
 * world in memory so that the launcher library can run without the game.
 */
package com.selbezo.pesdkb.mcpelauncher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.mojang.minecraftpe.MainActivity;
import com.selbezo.pesdk.launcher.LauncherEventDispatcher;
import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;
import com.selbezo.pesdkb.mcpelauncher.texture.AtlasMeta;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The world, the natives on it, the JS scripts and the hooks that the game fires. */
public class ScriptManager {
    public static class Entity {
        public int type;
        public float x, y, z, yaw, velY;
        public int health;
        public String name;
        /** effect id to {duration, amplifier} */
        public final Map<Integer, int[]> effects = new HashMap<Integer, int[]>();
    }

    public static final int PLAYER_TYPE = 63;
    public static final int INVENTORY_SLOTS = 45;

    public static final Map<Long, Entity> entities = new LinkedHashMap<Long, Entity>();
    public static long playerEnt;
    public static final List<Long> allplayers = new ArrayList<Long>();
    /** "x,y,z" to block id; air is absent */
    public static final Map<String, Integer> tiles = new HashMap<String, Integer>();
    /** slot to {id, data, count} */
    public static final int[][] inventory = new int[INVENTORY_SLOTS][3];
    public static final String[] inventoryNames = new String[INVENTORY_SLOTS];
    public static final int[][] inventoryEnchants = new int[INVENTORY_SLOTS][];
    /** armor slot to {id, damage} */
    public static final int[][] armor = new int[4][2];
    public static final int[][] armorEnchants = new int[4][];
    public static boolean isRemote, isLanGame, canFly, fovLocked;
    public static String worldDir = "world";
    public static long worldTime;
    public static int playerLevel, guiScale = 2;
    public static float fov = 70;
    public static AtlasMeta itemsMeta, terrainMeta;
    /** loaded JS scripts, by file name */
    public static final Map<String, String> scripts = new HashMap<String, String>();
    public static final Set<String> enabledScripts = new HashSet<String>();

    private static boolean preventDefault;
    private static long nextEntityId = 1;

    static {
        newWorld();
    }

    /** A new world: the player alone at 0, 64, 0, nothing built, an empty inventory. */
    public static synchronized void newWorld() {
        entities.clear();
        allplayers.clear();
        tiles.clear();
        for (int slot = 0; slot < INVENTORY_SLOTS; slot++) {
            nativeClearSlotInventory(slot);
        }
        for (int slot = 0; slot < 4; slot++) {
            armor[slot] = new int[2];
            armorEnchants[slot] = null;
        }
        playerEnt = addEntity(PLAYER_TYPE, 0, 64, 0);
        entities.get(playerEnt).name = "Steve";
        allplayers.add(playerEnt);
    }

    public static synchronized long addEntity(int type, float x, float y, float z) {
        Entity entity = new Entity();
        entity.type = type;
        entity.x = x;
        entity.y = y;
        entity.z = z;
        entity.health = 20;
        entities.put(nextEntityId, entity);
        return nextEntityId++;
    }

    /** @param axis 0 x, 1 y, 2 z */
    public static float locOf(Entity entity, int axis) {
        return axis == 0 ? entity.x : axis == 1 ? entity.y : entity.z;
    }

    public static long nativeGetPlayerEnt() {
        return playerEnt;
    }

    public static float nativeGetPlayerLoc(int axis) {
        return locOf(entities.get(playerEnt), axis);
    }

    public static float nativeGetYaw(long entity) {
        return entities.get(entity).yaw;
    }

    public static int nativeGetMobHealth(long entity) {
        return entities.get(entity).health;
    }

    /**
     * Only the y axis is stored in this stub, so a velocity on axis 0 or 2 is dropped, whereas in
     * the game a velocity set on any axis moves the entity; velY is only recorded and never moves
     * the entity here.
     */
    public static void nativeSetVel(long entity, float vel, int axis) {
        if (axis == 1) {
            entities.get(entity).velY = vel;
        }
    }

    public static int nativeGetEntityTypeId(long entity) {
        return entities.get(entity).type;
    }

    public static synchronized void nativeRemoveEntity(long entity) {
        entities.remove(entity);
        allplayers.remove(entity);
    }

    /**
     * The ambient and showParticles flags are ignored in this stub, whereas the game uses them to
     * show how the effect looks on the mob.
     */
    public static void nativeMobAddEffect(long entity, int id, int duration, int amplifier, boolean ambient,
                                          boolean showParticles) {
        entities.get(entity).effects.put(id, new int[]{duration, amplifier});
    }

    public static void nativeMobRemoveEffect(long entity, int id) {
        entities.get(entity).effects.remove(id);
    }

    public static void nativeMobRemoveAllEffects(long entity) {
        entities.get(entity).effects.clear();
    }

    /** @param type 0 id, 1 data, 2 count */
    public static int nativeGetSlotInventory(int slot, int type) {
        return inventory[slot][type];
    }

    public static void nativeClearSlotInventory(int slot) {
        inventory[slot] = new int[3];
        inventoryNames[slot] = null;
        inventoryEnchants[slot] = null;
    }

    /**
     * The damage argument is ignored in this stub, so only the block id is kept at a position,
     * whereas the game also stores the block's data value.
     */
    public static synchronized void nativeSetTile(int x, int y, int z, int id, int damage) {
        if (id == 0) {
            tiles.remove(x + "," + y + "," + z);
        } else {
            tiles.put(x + "," + y + "," + z, id);
        }
    }

    public static void nativeSetTime(long time) {
        worldTime = time;
    }

    public static void nativePlayerSetCanFly(boolean fly) {
        canFly = fly;
    }

    public static boolean nativePlayerCanFly() {
        return canFly;
    }

    public static void nativePlayerSetLevel(int level) {
        playerLevel = level;
    }

    public static int nativePlayerGetLevel() {
        return playerLevel;
    }

    public static void nativeSetGuiScale(int scale) {
        guiScale = scale;
    }

    public static int nativeGetGuiScale() {
        return guiScale;
    }

    public static void nativeSetFov(float value, boolean lock) {
        fov = value;
        fovLocked = lock;
    }

    public static void nativePreventDefault() {
        preventDefault = true;
    }

    /**
     * Fires a hook as the game does: the internal scripts get it through ScriptManagerEx.
     *
     * @return whether a script called nativePreventDefault
     */
    public static synchronized boolean callScriptMethod(String hook, Object... args) {
        preventDefault = false;
        ScriptManagerEx.callInternalScriptMethod(hook, args);
        return preventDefault;
    }

    /** Reads and keeps the script, enabled. */
    public static void loadScript(File file) throws IOException {
        scripts.put(file.getName(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        enabledScripts.add(file.getName());
    }

    public static void setEnabled(String name, boolean enabled) throws IOException {
        if (!scripts.containsKey(name)) {
            throw new IOException("script not loaded: " + name);
        }
        if (enabled) {
            enabledScripts.add(name);
        } else {
            enabledScripts.remove(name);
        }
    }

    public static void takeScreenshot(String name) {
        screenshot(name, false);
    }

    public static void takeScreenshotWithCallBack(String name, boolean isGetBitMap) {
        Bitmap frame = screenshot(name, false);
        LauncherEventDispatcher.getInstance().onScreenShot(name, isGetBitMap ? frame : null);
    }

    public static void takeScreenshotWithWM(String name, boolean isShowIcon, boolean isGetBitMap) {
        Bitmap frame = screenshot(name, isShowIcon);
        LauncherEventDispatcher.getInstance().onScreenShot(name, isGetBitMap ? frame : null);
    }

    /** The renderer's stand-in: the game's window drawn into a frame of the screen's size. */
    private static Bitmap screenshot(String name, boolean showIcon) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        Bitmap frame = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        MainActivity game = MainActivity.currentMainActivity.get();
        if (game != null) {
            game.getWindow().getDecorView().draw(canvas);
        }
        if (showIcon) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            int size = Math.max(1, metrics.widthPixels / 16);
            canvas.drawRect(metrics.widthPixels - size, metrics.heightPixels - size, metrics.widthPixels,
                    metrics.heightPixels, paint);
        }
        ScreenshotHelper.saveScreenShortBitmap(frame, name);
        return frame;
    }
}
