/*
 * Persists per-world key/value strings in the game activity's private SharedPreferences, as the
 * death position test reads back under DIE_POSITION.
 */
package com.selbezo.pesdk.mcfloat.func;

import android.content.Context;

import com.mojang.minecraftpe.MainActivity;

public class DtLocalStore {

    /** Stores value under key in the SharedPreferences named after mapName, of the running game. */
    public static void setKeyVar(String mapName, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        MainActivity.currentMainActivity.get().getSharedPreferences(mapName, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
