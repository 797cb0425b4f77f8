/*
 * Stand-in for the Minecraft PE engine and its launcher core, not their code: it keeps a small
 * world in memory so that the launcher library can run without the game.
 */
package com.selbezo.pesdkd;

public class McFuncManager {
    /** the double-tap sprint switch */
    public static boolean sprintRun;

    public static void setSprintRun(boolean enabled) {
        sprintRun = enabled;
    }
}
