/*
 * A destination for the player, plus a flag marking it as not yet applied.
 */
package com.selbezo.pesdk.mcfloat.model;

public class RolePosition {
    public float dest_x;
    public float dest_y;
    public float dest_z;
    /** raised while a destination waits for the game thread */
    public boolean updateFlag;
}
