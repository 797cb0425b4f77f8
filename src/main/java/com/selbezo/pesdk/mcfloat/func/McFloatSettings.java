/*
 * Static flags and values shared between the float window and the game-side code, kept for the
 * whole process.
 */
package com.selbezo.pesdk.mcfloat.func;

public class McFloatSettings {
    public static boolean bUpdateGameTime = false;
    public static int nOptionGameTime = 0;
    public static boolean bOptionPlayerInvincible = false;
}
