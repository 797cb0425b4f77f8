/*
 * Stand-in for the Minecraft PE engine and its launcher core, not their code: it keeps a small
 * world in memory so that the launcher library can run without the game.
 */
package com.selbezo.pesdkd.mcpelauncher;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import java.util.Arrays;

/** More natives on the world that ScriptManager keeps. */
public class ScriptManagerD {
    public static boolean isSavingMap;
    public static int gameType;
    public static final float[] respawn = new float[3];
    public static boolean invincible, guiHidden, throughWall, flyButton, blockUpdateForbidden;
    public static int weather, timeStop;
    public static float weatherTime;

    public static String nativeGetInventoryCustomName(int slot) {
        return ScriptManager.inventoryNames[slot];
    }

    public static void nativeSetInventoryCustomName(int slot, String name) {
        ScriptManager.inventoryNames[slot] = name;
    }

    /** @param kind 0 an inventory slot, 1 an armor slot */
    public static int[] nativeGetSlotInventoryEnchants(int kind, int slot) {
        int[] enchants = kind == 0 ? ScriptManager.inventoryEnchants[slot] : ScriptManager.armorEnchants[slot];
        return enchants == null ? null : enchants.clone();
    }

    public static void nativeAddItemInventory(int id, int count, int damage, String name) {
        nativeAddEnchantItemInventory(id, count, damage, null, 0, name);
    }

    /** Puts the items into the first empty slot. */
    public static synchronized void nativeAddEnchantItemInventory(int id, int count, int damage, int[] enchants,
                                                                  int enchantCount, String name) {
        for (int slot = 0; slot < ScriptManager.INVENTORY_SLOTS; slot++) {
            if (ScriptManager.inventory[slot][0] == 0) {
                ScriptManager.inventory[slot] = new int[]{id, damage, count};
                ScriptManager.inventoryNames[slot] = name;
                ScriptManager.inventoryEnchants[slot] = enchantCount > 0 ? Arrays.copyOf(enchants, enchantCount) : null;
                return;
            }
        }
    }

    /** @param type 0 id, 1 damage */
    public static int nativeGetSlotArmor(int slot, int type) {
        return ScriptManager.armor[slot][type];
    }

    public static void nativeSetArmorSlot(int slot, int id, int damage) {
        nativeSetArmorSlotEnchants(slot, id, damage, null, 0);
    }

    public static void nativeSetArmorSlotEnchants(int slot, int id, int damage, int[] enchants, int enchantCount) {
        ScriptManager.armor[slot] = new int[]{id, damage};
        ScriptManager.armorEnchants[slot] = enchantCount > 0 ? Arrays.copyOf(enchants, enchantCount) : null;
    }

    public static void nativeSetGameType(int type) {
        gameType = type;
    }

    public static int nativeGetGameType() {
        return gameType;
    }

    public static void nativeSetReSpawnPos(float x, float y, float z) {
        respawn[0] = x;
        respawn[1] = y;
        respawn[2] = z;
    }

    public static int nativeGetReSpawnPos(int axis) {
        return (int) respawn[axis];
    }

    public static void nativeSetInvinciable(boolean enabled) {
        invincible = enabled;
    }

    public static void nativeSetWeather(int code, float time) {
        weather = code;
        weatherTime = time;
    }

    public static boolean nativeGetGuiHideStatus() {
        return guiHidden;
    }

    public static void nativeChangeGuiHideStatus() {
        guiHidden = !guiHidden;
    }

    public static void nativeSetThroughWall(boolean enabled) {
        throughWall = enabled;
    }

    public static void nativeEnableFlyButton(boolean enabled) {
        flyButton = enabled;
    }

    public static void nativeSetTimeStop(int stop) {
        timeStop = stop;
    }

    public static void nativeForbidBlockUpdate(boolean forbidden) {
        blockUpdateForbidden = forbidden;
    }

    public static String nativeGetPlayerName(long player) {
        return ScriptManager.entities.get(player).name;
    }

    public static float nativeGetEntityLoc(long entity, int axis) {
        return ScriptManager.locOf(ScriptManager.entities.get(entity), axis);
    }

    public static void nativeSetPosition(long entity, float x, float y, float z) {
        ScriptManager.Entity e = ScriptManager.entities.get(entity);
        e.x = x;
        e.y = y;
        e.z = z;
    }

    /** Spawns the entity with its type, name and health; skin, armor and the flags aren't modelled. */
    public static long nativeSpawnEntityWithProperties(float x, float y, float z, int type, String skinPath,
                                                       String name, int maxHealth, int[] armor, int[] equipment,
                                                       int powered, int isWither, int isTamed) {
        long id = ScriptManager.addEntity(type, x, y, z);
        ScriptManager.entities.get(id).name = name;
        ScriptManager.entities.get(id).health = maxHealth;
        return id;
    }
}
