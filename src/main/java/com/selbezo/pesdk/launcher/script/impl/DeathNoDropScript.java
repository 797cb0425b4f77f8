/*
 * Keeps a player's inventory, armor and level across death. When a death hook reports the local
 * player, it copies 45 inventory slots, 4 armor slots and the level into reusable holders and
 * empties each slot. On a later mobTick where the player's health is positive again, it writes the
 * saved items and level back. The die flag links the two phases, and leaving the game clears the
 * holders and the flag. init must run before any hook, since the save and restore loops index
 * holder lists that init fills.
 */
package com.selbezo.pesdk.launcher.script.impl;

import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;
import com.selbezo.pesdk.mcfloat.model.ArmorItem;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkd.mcpelauncher.ScriptManagerD;

import java.util.ArrayList;
import java.util.List;

public class DeathNoDropScript extends ScriptTemplateSupport {
    public static final String SCRIPT_NAME = "DeathNoDropScript";

    /** default inventory slot maximum */
    private static final int INVENTORY_SLOT_MAX = 45;
    /** default armor slot maximum */
    private static final int ARMOR_SLOT_MAX = 4;

    /** set when the player has died and the saved state is waiting to be restored */
    private boolean die = false;
    /** bag items holder */
    private List<BagItem> inventory = new ArrayList<BagItem>();
    /** armor items holder */
    private List<ArmorItem> armorSlotList = new ArrayList<ArmorItem>(ARMOR_SLOT_MAX);
    /** player level holder */
    private int playerLevel = 0;
    /**
     * Enchant branches below run only while this is true; init sets it.
     */
    private boolean hasEnchantFunc = false;

    @Override
    public void init() {
        // fill the inventory and armor holders
        super.init();
        // Pre-fills one holder per slot so the save and restore loops can call get(index) for
        // every index 0..44 and 0..3.
        for (int index = 0; index < INVENTORY_SLOT_MAX; index++)
            inventory.add(new BagItem());
        for (int index = 0; index < ARMOR_SLOT_MAX; index++)
            armorSlotList.add(new ArmorItem());

        hasEnchantFunc = true;
    }

    public String getName() {
        return SCRIPT_NAME;
    }

    /**
     * In this int overload the player entity id is narrowed to int before the comparison, while
     * the long overload below compares full ids; both save the same three pieces of state.
     */
    public void deathHook(int attacker, int entity) {
        int player = (int) ScriptManager.nativeGetPlayerEnt();
        if (entity == player) {
            die = true;
            saveInventory();
            saveArmorList();
            savePlayerLevel();
        }
    }

    public void deathHook(long attacker, long entity) {
        long player = ScriptManager.nativeGetPlayerEnt();
        if (entity == player) {
            die = true;
            saveInventory();
            saveArmorList();
            savePlayerLevel();
        }
    }

    /**
     * die stays true until a tick sees positive health, so a restore happens once per death, after
     * the player is back, and never while enabled is false.
     */
    public void mobTick() {
        if (enabled && die) {
            long player = ScriptManager.nativeGetPlayerEnt();
            int health = ScriptManager.nativeGetMobHealth(player);
            if (health > 0) {
                die = false;
                restoreInventory();
                restoreArmorList();
                restorePlayerLevel();
            }
        }
    }

    /**
     * Dropping the state on leaving keeps a pending restore from one world from being applied in
     * the next.
     */
    public void leaveGame() {
        clearAll();
    }

    /**
     * Clear all the temporary data
     */
    private void clearAll() {
        die = false;
        for (BagItem bi : inventory) {
            bi.reset();
        }
        for (ArmorItem ai : armorSlotList) {
            ai.reset();
        }
        playerLevel = -1;
    }

    private void saveInventory() {
        for (int index = 0; index < INVENTORY_SLOT_MAX; index++) {
            BagItem item = inventory.get(index);
            // Reset first so a slot that is empty now does not keep the id saved at an earlier
            // death.
            item.reset();
            // The second argument picks the field read: 0 id, 1 data, 2 count; an id of 0 or less
            // leaves the holder reset.
            int id = ScriptManager.nativeGetSlotInventory(index, 0);
            if (id > 0) {
                item.setId(id);
                item.setData(ScriptManager.nativeGetSlotInventory(index, 1));
                item.setCount(ScriptManager.nativeGetSlotInventory(index, 2));
                // A null, blank or whitespace-only custom name is not stored.
                String name = ScriptManagerD.nativeGetInventoryCustomName(index);
                if (name != null && name.trim().length() > 0) {
                    item.setName(name);
                }
                if (hasEnchantFunc) {
                    // First argument 0 queries inventory slots; saveArmorList passes 1 for armor.
                    int[] enchantData = ScriptManagerD.nativeGetSlotInventoryEnchants(0, index);
                    if (enchantData != null && enchantData.length > 0) {
                        item.setEnchantData(enchantData);
                    }
                }
            }
            // Every slot is cleared, filled or not, after its data is captured.
            ScriptManager.nativeClearSlotInventory(index);
        }
    }

    private void restoreInventory() {
        for (int index = 0; index < INVENTORY_SLOT_MAX; index++) {
            BagItem item = inventory.get(index);
            // Items are added to the inventory rather than written back by index, and enchantments
            // are passed only when some were saved.
            if (item.getId() > 0) {
                if (hasEnchantFunc) {
                    int[] enchantData = item.getEnchantData();
                    if (enchantData != null && enchantData.length > 0) {
                        ScriptManagerD.nativeAddEnchantItemInventory(item.getId(), item.getCount(), item.getData(), enchantData, enchantData.length,
                            item.getName());
                    } else {
                        ScriptManagerD.nativeAddItemInventory(item.getId(), item.getCount(), item.getData(), item.getName());
                    }
                } else {
                    ScriptManagerD.nativeAddItemInventory(item.getId(), item.getCount(), item.getData(), item.getName());
                }
            }
        }
    }

    private void saveArmorList() {
        for (int index = 0; index < ARMOR_SLOT_MAX; index++) {
            ArmorItem armor = armorSlotList.get(index);
            armor.reset();
            // Only field 0, the id, is read for armor; no data or count is kept.
            int id = ScriptManagerD.nativeGetSlotArmor(index, 0);
            if (id > 0) {
                armor.id = id;
                if (hasEnchantFunc) {
                    int[] enchantData = ScriptManagerD.nativeGetSlotInventoryEnchants(1, index);
                    if (enchantData != null && enchantData.length > 0) {
                        armor.enchantData = enchantData;
                    }
                }
            }
            // The armor slot is emptied by writing id 0.
            ScriptManagerD.nativeSetArmorSlot(index, 0, 0);
        }
    }

    private void restoreArmorList() {
        for (int index = 0; index < ARMOR_SLOT_MAX; index++) {
            ArmorItem armor = armorSlotList.get(index);
            if (armor.id > 0) {
                if (hasEnchantFunc) {
                    int[] enchantData = armor.enchantData;
                    if (enchantData != null && enchantData.length > 0) {
                        // Saved armor goes back into the same slot index it came from, with 0 as
                        // the third argument.
                        ScriptManagerD.nativeSetArmorSlotEnchants(index, armor.id, 0, enchantData, enchantData.length);
                    } else {
                        ScriptManagerD.nativeSetArmorSlot(index, armor.id, 0);
                    }
                } else {
                    ScriptManagerD.nativeSetArmorSlot(index, armor.id, 0);
                }
            }
        }
    }

    /**
     * Captured at the same death as the items, so restorePlayerLevel sets the level the player had
     * when they died.
     */
    private void savePlayerLevel() {
        playerLevel = ScriptManagerEx.dtGetPlayerLevel();
    }

    private void restorePlayerLevel() {
        ScriptManagerEx.dtSetPlayerLevel(playerLevel);
    }
}
