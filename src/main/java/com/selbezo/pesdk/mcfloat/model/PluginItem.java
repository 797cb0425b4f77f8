/*
 * Plain description of one plugin entry in DtPlugin's list.
 */
package com.selbezo.pesdk.mcfloat.model;

public class PluginItem {
    public int id;
    public String name;
    public String iconName;
    public int iconSubindex;
    public String texture;
    /** DtPluginImpl.ITEM_OPAQUE or DtPluginImpl.TERRAIN_OPAQUE */
    public int type;
}
