/*
 * Stand-in for the Minecraft PE engine and its launcher core, not their code: it keeps a small
 * world in memory so that the launcher library can run without the game.
 */
package com.selbezo.pesdkb.mcpelauncher;

public class Utils {
    /** the chat colour code */
    public static String TYPE_CODE = "\u00a7f";
}
