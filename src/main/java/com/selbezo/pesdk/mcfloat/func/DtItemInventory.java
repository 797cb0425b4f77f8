/*
 * Float window helper that adds an item stack through the native inventory call, repeated when
 * several stacks are wanted.
 */
package com.selbezo.pesdk.mcfloat.func;

import com.selbezo.pesdkd.mcpelauncher.ScriptManagerD;

public class DtItemInventory {

    /**
     * Adds count items id:damage to the inventory, times times. type, the item's kind in the
     * caller's list, doesn't change the add.
     *
     * @return false, adding nothing, when id or count is not positive
     */
    public static boolean addItemNode(int type, int id, int count, int damage, int times) {
        if (id <= 0 || count <= 0) {
            return false;
        }
        // times of zero or less adds nothing but still returns true. For example, count 64 with
        // times 3 makes three calls of 64 each.
        for (int i = 0; i < times; i++) {
            ScriptManagerD.nativeAddItemInventory(id, count, damage, null);
        }
        return true;
    }
}
