/*
 * One inventory stack as the float window and ScriptManagerEx exchange it. getGameBagList fills it
 * from a slot, and refreshGameBag writes it back, using the enchanted add when enchantData is
 * non-empty.
 */
package com.selbezo.pesdk.mcfloat.model;

public class BagItem {
    private int id;
    private int data;
    private int count;
    private String name;
    private int[] enchantData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int[] getEnchantData() {
        return enchantData;
    }

    public void setEnchantData(int[] enchantData) {
        // The array is kept as given, so later changes to it show through.
        this.enchantData = enchantData;
    }

    /**
     * Returns the object to the state of a new BagItem so it can be reused.
     */
    public void reset() {
        id = 0;
        data = 0;
        count = 0;
        name = null;
        enchantData = null;
    }
}
