/*
 * Read access to the world folder name, whatever ScriptManager.worldDir was last set to.
 */
package com.selbezo.pesdk.mcfloat.func;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

public class DtContextHelper {

    /** the loaded world's folder name */
    public static String getGameWorldDir() {
        return ScriptManager.worldDir;
    }
}
