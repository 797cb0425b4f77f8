/*
 * Internal script that, while enabled, adds every stored potion to the target of each attack the
 * player makes. The float window fills two static maps keyed by effect id, so an id appears at
 * most once per map and re-adding it replaces its level. removeConflictPotion keeps an id out of
 * the opposite map. All settings are static, shared by every instance and kept across worlds.
 */
package com.selbezo.pesdk.launcher.script.impl;

import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdk.mcfloat.model.PotionItem;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Puts the chosen potions on every mob that the player attacks.
 */
public class PotionAttackScript extends ScriptTemplateSupport {
    public static final String SCRIPT_NAME = "PotionAttackScript";

    /** effectType 1 */
    public static Map<Integer, PotionItem> positivePotionItems = new ConcurrentHashMap<Integer, PotionItem>();
    /** effectType 2 */
    public static Map<Integer, PotionItem> negativePotionItems = new ConcurrentHashMap<Integer, PotionItem>();

    /** duration in ticks given to attacked mobs */
    private static int duration = 600;

    public String getName() {
        return SCRIPT_NAME;
    }

    /** Removes effectId from the map that effectType doesn't select. */
    public static void removeConflictPotion(int effectType, int effectId) {
        if (effectType == 1) {
            negativePotionItems.remove(effectId);
        } else if (effectType == 2) {
            positivePotionItems.remove(effectId);
        }
    }

    public static void changeDuration(int ticks) {
        duration = ticks;
    }

    public static void clearAllPotions() {
        positivePotionItems.clear();
        negativePotionItems.clear();
    }

    public static void clearAllNegativePotions() {
        negativePotionItems.clear();
    }

    public void attackHook(long attacker, long victim) {
        // Attacks by other mobs are ignored, so the player never receives these potions by being
        // hit.
        if (attacker != ScriptManager.nativeGetPlayerEnt()) {
            return;
        }
        // Both maps are applied on each hit; with both empty, a hit does nothing.
        addPotions(victim, positivePotionItems);
        addPotions(victim, negativePotionItems);
    }

    private static void addPotions(long victim, Map<Integer, PotionItem> potionItems) {
        // ConcurrentHashMap iteration tolerates the float window editing the maps during a hit.
        for (PotionItem item : potionItems.values()) {
            ScriptManager.nativeMobAddEffect(victim, item.id, duration, item.level, false, true);
        }
    }
}
