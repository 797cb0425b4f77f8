/*
 * Fixed list of negative effects, built once at class load from MobEffect ids.
 */
package com.selbezo.pesdk.mcfloat.func;

import com.selbezo.pesdk.mcfloat.model.PotionItem;
import com.selbezo.pesdkb.mcpelauncher.api.modpe.MobEffect;

import java.util.ArrayList;
import java.util.List;

public class DtPotion {

    /** the negative effects */
    public static List<PotionItem> negativeList = new ArrayList<PotionItem>();

    static {
        int[] ids = {MobEffect.movementSlowdown, MobEffect.digSlowdown, MobEffect.harm, MobEffect.confusion,
                MobEffect.blindness, MobEffect.hunger, MobEffect.weakness, MobEffect.poison, MobEffect.wither};
        for (int id : ids) {
            PotionItem item = new PotionItem();
            // Only the id is set, so every item's level stays 0.
            item.id = (short) id;
            negativeList.add(item);
        }
    }
}
