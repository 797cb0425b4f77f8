/*
 * Plugin registry the float window shows: a list of PluginItem entries, icon bitmaps looked up by
 * plugin id and loaded with a Handler for refreshing, and a shape array with ingredient ids stored
 * per plugin id.
 */
package com.selbezo.pesdk.mcfloat.func;

import android.graphics.Bitmap;
import android.os.Handler;

import com.selbezo.pesdk.mcfloat.model.PluginItem;

import java.util.List;

public interface DtPlugin {

    void addPluginList(PluginItem pluginItem);

    List<PluginItem> getPluginList();

    void cleanPluginList();

    String getPluginName(int id);

    Bitmap getDrwId(Integer pluginId);

    int getPluginDrwSize();

    void loadPluginDrw(Handler jsRefreshHandler);

    void recycleAllBitmap();

    void addPluginComposed(int pluginId, String[] shape, int[] ingredients);

    String[] getPluginComposed(int pluginId);
}
