/*
 * Armor slot entry of an item id and its enchantment data; reset clears both.
 */
package com.selbezo.pesdk.mcfloat.model;

public class ArmorItem {
    public int id;
    public int[] enchantData;

    public void reset() {
        id = 0;
        enchantData = null;
    }
}
