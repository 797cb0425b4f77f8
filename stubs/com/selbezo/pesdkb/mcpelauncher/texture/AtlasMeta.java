/*
 * Stand-in for the Minecraft PE engine and its launcher core, not their code: it keeps a small
 * world in memory so that the launcher library can run without the game.
 */
package com.selbezo.pesdkb.mcpelauncher.texture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where each icon stands in an atlas. Format: {"width": w, "height": h, "icons": {"name":
 * [[left, top, right, bottom], ...]}}, in atlas pixels, one rectangle per index.
 */
public class AtlasMeta {
    public int width;
    public int height;
    private final JSONObject icons;

    public AtlasMeta(JSONObject meta) {
        width = meta.optInt("width");
        height = meta.optInt("height");
        JSONObject found = meta.optJSONObject("icons");
        icons = found == null ? new JSONObject() : found;
    }

    /** @return [left, top, right, bottom, atlasWidth, atlasHeight], or null for an icon it doesn't hold */
    public JSONArray getOrAddIcon(String name, int index) throws JSONException {
        JSONArray rects = icons.optJSONArray(name);
        if (rects == null || index < 0 || index >= rects.length()) {
            return null;
        }
        return new JSONArray(rects.getJSONArray(index).toString()).put(width).put(height);
    }
}
