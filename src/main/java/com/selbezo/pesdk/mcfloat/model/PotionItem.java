/*
 * Effect id and level pair used by the attack potion maps and DtPotion.
 */
package com.selbezo.pesdk.mcfloat.model;

public class PotionItem {
    public short id;
    public short level;
}
