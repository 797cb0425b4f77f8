/*
 * Stand-in for the Minecraft PE engine and its launcher core, not their code: it keeps a small
 * world in memory so that the launcher library can run without the game.
 */
package com.selbezo.pesdkb.mcpelauncher.jsapi;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

public class NativeEntityApi {

    /** every entity id of the world */
    public static long[] getAll() {
        synchronized (ScriptManager.class) {
            long[] ids = new long[ScriptManager.entities.size()];
            int i = 0;
            for (long id : ScriptManager.entities.keySet()) {
                ids[i++] = id;
            }
            return ids;
        }
    }
}
