/*
 * Stand-in for the Minecraft PE engine and its launcher core, not their code: it keeps a small
 * world in memory so that the launcher library can run without the game.
 */
package com.mojang.minecraftpe;

import android.app.Activity;
import android.os.Bundle;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkb.mcpelauncher.Utils;
import com.selbezo.pesdkb.mcpelauncher.texture.AtlasMeta;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The game's activity. */
public class MainActivity extends Activity {
    /** empty until the game starts */
    public static WeakReference<MainActivity> currentMainActivity = new WeakReference<MainActivity>(null);

    /** the chat's lines */
    public final List<String> chat = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentMainActivity = new WeakReference<MainActivity>(this);
        ScriptManager.itemsMeta = loadMeta("images/items.meta");
        ScriptManager.terrainMeta = loadMeta("images/terrain.meta");
    }

    private AtlasMeta loadMeta(String name) {
        try (InputStream in = getInputStreamForAsset(name)) {
            return new AtlasMeta(new JSONObject(in == null ? "{}" : new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            return new AtlasMeta(new JSONObject());
        }
    }

    /** the game's asset, from the class path under assets/; null when missing */
    public InputStream getInputStreamForAsset(String name) {
        return MainActivity.class.getClassLoader().getResourceAsStream("assets/" + name);
    }

    /** A chat line; tips, the game's toast, isn't shown. */
    public void mcpePrintf(String content, String tips) {
        chat.add(Utils.TYPE_CODE + content);
    }
}
