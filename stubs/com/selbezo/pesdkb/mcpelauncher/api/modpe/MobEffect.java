/*
 * Stand-in for the Minecraft PE engine and its launcher core, not their code: it keeps a small
 * world in memory so that the launcher library can run without the game.
 */
package com.selbezo.pesdkb.mcpelauncher.api.modpe;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MobEffect {
    public static int movementSpeed = 1, movementSlowdown = 2, digSpeed = 3, digSlowdown = 4, damageBoost = 5,
            heal = 6, harm = 7, jump = 8, confusion = 9, regeneration = 10, damageResistance = 11,
            fireResistance = 12, waterBreathing = 13, invisibility = 14, blindness = 15, nightVision = 16,
            hunger = 17, weakness = 18, poison = 19, wither = 20, healthBoost = 21, absorption = 22,
            saturation = 23;

    /** the ids above by their names */
    public static final Map<String, Integer> effectNameToIdMap = new HashMap<String, Integer>();

    static {
        for (Field field : MobEffect.class.getFields()) {
            if (field.getType() == int.class) {
                try {
                    effectNameToIdMap.put(field.getName(), field.getInt(null));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }
}
