/*
 * Keeps a single shared cache of plugin entries, their names, icon bitmaps and 3x3 crafting grids,
 * and makes each icon either by cropping it from the items or terrain texture atlas or by loading
 * a PNG asset. loadPluginDrw walks pluginList on a background thread and calls getPluginDrwable
 * for each entry. It stores the bitmap and the name by plugin id and sends message 1 to the given
 * Handler as it goes. getPluginDrwable decodes the needed atlas on first use through
 * initItemOpaque or initTerrainOpaque, which also capture the MainActivity used for later asset
 * reads. recycleBitmap frees both atlases once a load pass ends. addPluginComposed turns a shape
 * and an ingredient list into nine cell strings, which getPluginComposed reads back.
 */
package com.selbezo.pesdk.launcher.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.selbezo.pesdk.mcfloat.func.DtPlugin;
import com.selbezo.pesdk.mcfloat.model.PluginItem;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkb.mcpelauncher.texture.AtlasMeta;
import com.selbezo.pesdkb.mcpelauncher.texture.TGAImageLoader;
import com.mojang.minecraftpe.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class DtPluginImpl implements DtPlugin{

    /**
     * Created eagerly when the class loads; the private constructor means getInstance and this
     * field always hold the same object.
     */
    public static DtPluginImpl instance = new DtPluginImpl();

    /**
     * Values for the type argument of getPluginDrwable and PluginItem.type, choosing the items
     * atlas (0) or the terrain atlas (1).
     */
    public static final int ITEM_OPAQUE = 0;
    public static final int TERRAIN_OPAQUE = 1;

    private DtPluginImpl() {
    }

    public static DtPluginImpl getInstance() {
        return instance;
    }

    /**
     * 存放模块图标
     */
    public Map<Integer, Bitmap> pluginIdDrwList = Collections.synchronizedMap(new HashMap<Integer,Bitmap>());
    /**
     * 存放模块数据
     */
    public List<PluginItem> pluginList = new ArrayList<PluginItem>();
    /**
     * 存放模块名字
     */
    public Map<Integer,String> pluginNameMap = Collections.synchronizedMap(new HashMap<Integer,String>());
    /**
     * 存放模块合成表数据
     * 3*3
     */
    public Map<Integer,String[]> pluginComposed = new HashMap<Integer,String[]>();

    /**
     * Empties all four collections, including the icon map, without recycling the bitmaps;
     * recycleAllBitmap recycles them first and then calls this.
     */
    public void cleanPluginList(){
        pluginList.clear();
        pluginNameMap.clear();
        pluginComposed.clear();
        pluginIdDrwList.clear();
    }

    public void addPluginList(PluginItem pluginItem){
        pluginList.add(pluginItem);
    }

    public List<PluginItem> getPluginList(){
        return pluginList;
    }

    public String getPluginName(int id){
        // Returns an empty string instead of null for an id with no stored name.
        return pluginNameMap.get(id)==null?"":pluginNameMap.get(id);
    }

    public void clearPluginDrw(){
        if(pluginIdDrwList.size()>0) {
            pluginIdDrwList.clear();
        }
    }

    /**
     * A null id returns null at once; an unknown id also yields null from the map.
     */
    public Bitmap getDrwId(Integer pluginId){
        if(pluginId!=null) {
            return pluginIdDrwList.get(pluginId);
        }
        return null;
    }

    public int getPluginDrwSize(){
        return pluginIdDrwList.size();
    }

    public void putDrwId(Integer pluginId,Bitmap drw){
        pluginIdDrwList.put(pluginId,drw);
    }

    private MainActivity mainActivity;
    /**
     * 物品 items-opaque
     */
    private Bitmap itemOpaque = null;
    /**
     * 地形 terrain-atlas
     */
    private Bitmap terrainOpaque = null;

    private TGAImageLoader mTgaLoader;

    /**
     * 初始化物品材质
     */
    public void initItemOpaque(){
        // The asset stream is closed in the inner finally even if decoding fails. Errors,
        // including OutOfMemoryError, are only printed, so itemOpaque stays null and
        // getPluginDrwable falls back to PNG files.
        try {
            if (MainActivity.currentMainActivity != null) {
                mainActivity = MainActivity.currentMainActivity.get();
                if (mainActivity != null) {
                    InputStream localInputStream = mainActivity.getInputStreamForAsset("images/items-opaque.tga");
                    if (localInputStream != null) {
                        mTgaLoader = new TGAImageLoader();
                        try {
                            // The decoded TGA is copied into a mutable ARGB_8888 bitmap, and that
                            // copy is what later cropping draws from.
                            itemOpaque = mTgaLoader.load(localInputStream).copy(Bitmap.Config.ARGB_8888, true);
                        } finally {
                            localInputStream.close();
                        }
                    }
                }
            }
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化地形材质
     */
    public void initTerrainOpaque(){
        try {
            if (MainActivity.currentMainActivity != null) {
                mainActivity = MainActivity.currentMainActivity.get();
                if (mainActivity != null) {
                    InputStream localInputStream = mainActivity.getInputStreamForAsset("images/terrain-atlas.tga");
                    if (localInputStream != null) {
                        mTgaLoader = new TGAImageLoader();
                        try {
                            // Same steps as initItemOpaque, but it reads the terrain atlas into
                            // terrainOpaque.
                            terrainOpaque = mTgaLoader.load(localInputStream).copy(Bitmap.Config.ARGB_8888, true);
                        } finally {
                            localInputStream.close();
                        }
                    }
                }
            }
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回收物品和地形图片
     */
    public void recycleBitmap(){
        // Each atlas is set to null after recycling, so the next getPluginDrwable call for that
        // type decodes it again.
        if(itemOpaque != null) {
            itemOpaque.recycle();
            itemOpaque = null;
        }
        if(terrainOpaque != null) {
            terrainOpaque.recycle();
            terrainOpaque = null;
        }
    }

    /**
     * 回收所有的插件图片
     */
    public void recycleAllBitmap() {
        // After every icon bitmap not yet recycled is recycled, cleanPluginList also drops the
        // plugin entries, names and crafting grids. Nothing happens when the icon map is empty.
        if (pluginIdDrwList != null && pluginIdDrwList.size() > 0) {
            Set<Integer> keys=pluginIdDrwList.keySet();
            // the loader thread may still be putting icons
            synchronized (pluginIdDrwList) {
                for (Integer pluginId : keys) {
                    Bitmap btm = pluginIdDrwList.get(pluginId);
                    if (btm != null && !btm.isRecycled()) {
                        btm.recycle();
                    }
                }
            }
            cleanPluginList();
        }
    }

    public Bitmap readTextureBitmap(MainActivity activity,String txFileName) {
        InputStream inputStream = null;
        try {
            inputStream = activity.getInputStreamForAsset(txFileName);

            if (inputStream != null) {
                BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
                // RGB_565 stores no alpha channel and uses half the memory of ARGB_8888; a sample
                // size of 1 decodes at full resolution.
                bmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                bmpOptions.inSampleSize = 1;
                return BitmapFactory.decodeStream(inputStream, null, bmpOptions);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null is returned when the asset stream is null or decoding runs out of memory; the
        // stream is closed in every case that opened it.
        return null;
    }

    /**
     *
     * @param name  模块名
     * @param index
     * @param texture  材质文件路径
     * @param type  使用哪个materials  itemOpaque 或 terrainOpaque
     * @return  材质图片
     */
    public Bitmap getPluginDrwable(String name,int index,String texture,int type) {
        String folder = null;
        try {
            Bitmap ret = null;
            JSONArray json = null;
            /**
             * itemOpaque 或 terrainOpaque
             */
            AtlasMeta meta = null;

            // Only the atlas for the requested type is loaded, and only if it is not already in
            // memory.
            if(itemOpaque==null && type == ITEM_OPAQUE){
                initItemOpaque();
            }
            if(terrainOpaque==null && type == TERRAIN_OPAQUE){
                initTerrainOpaque();
            }

            if(type == ITEM_OPAQUE) {
                // getOrAddIcon returns a JSON array for the icon name and sub-index. Entries 0 to
                // 3 are read below as left, top, right and bottom in the meta's coordinate space,
                // and entries 4 and 5 as a reference width and height.
                json = ScriptManager.itemsMeta.getOrAddIcon(name, index);
                meta = ScriptManager.itemsMeta;
            }else if(type == TERRAIN_OPAQUE){
                json = ScriptManager.terrainMeta.getOrAddIcon(name, index);
                meta = ScriptManager.terrainMeta;
            }

            if(type == ITEM_OPAQUE) {
                folder = "images/items-opaque/";
            }else if(type == TERRAIN_OPAQUE){
                folder = "images/terrain-atlas/";
            }

            //从材质图集中截取 icon
            if (json != null && json.getDouble(3) != 0) {
                Bitmap btm = null;
                if(type == ITEM_OPAQUE) {
                    btm = itemOpaque;
                }else if(type == TERRAIN_OPAQUE){
                    btm = terrainOpaque;
                }
                try {
                    // The result is as large as the whole atlas. Without the atlas, or on
                    // OutOfMemoryError, ret stays null and the PNG fallback below runs.
                    if (btm != null) {
                        ret = Bitmap.createBitmap(btm.getWidth(), btm.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                }catch (OutOfMemoryError e){
                    e.printStackTrace();
                }

                // 如果创建失败，ret为null
                if (ret != null) {
                    int height = btm.getHeight();
                    int width = btm.getWidth();
                    int metaHeight = meta.height;
                    int metaWidth = meta.width;

                    Canvas canvas = new Canvas(ret);
                    Rect iconRect = new Rect();
                    // Scale factors default to 1. Entries 4 and 5 are compared with the decoded
                    // atlas size; for example 2048 against a width of 1024 gives xScale = 2.
                    int xScale=1;
                    int yScale=1;
                    if (json.getDouble(4) != width) {
                        xScale = (int) (json.getDouble(4) / width);
                    }

                    if (json.getDouble(5) != height) {
                        yScale = (int) (json.getDouble(5) / height);
                    }

                    // Edges are scaled from meta coordinates to decoded pixels and rounded by
                    // adding 0.5. For example, with metaWidth 512, a decoded width of 1024, xScale
                    // 1 and entry 0 equal to 16, left becomes (int)(0.5 + 16*1024/512) = 32.
                    iconRect.left = (int) (0.5 + json.getDouble(0) * xScale * width / metaWidth);
                    iconRect.right = (int) (0.5 + json.getDouble(2) * xScale * width / metaWidth);
                    iconRect.top = (int) (0.5 + json.getDouble(1) * yScale * height / metaHeight);
                    iconRect.bottom = (int) (0.5 + json.getDouble(3) * yScale * height / metaHeight);

                    Rect wholeRect = new Rect(0, 0, width, height);
                    // The icon region is stretched over the whole atlas-sized result.
                    canvas.drawBitmap(btm, iconRect, wholeRect, new Paint());
                }
            }

            // The first try is folder + name + "_0.png", for example
            // "images/items-opaque/apple_0.png" for the name "apple". The explicit texture path is
            // tried only after that. Both reads use the activity captured by the last atlas init
            // call.
            if (null == ret) {
                // ret为null，直接加载根据name+"_0.png"文件名加载图片
                try {
                    String txFileName = folder+name+"_0.png";
                    ret = readTextureBitmap(mainActivity,txFileName);

                    if(null == ret && texture != null){
                        ret = readTextureBitmap(mainActivity,texture);
                    }
                }catch (OutOfMemoryError e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return ret;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public void loadPluginDrw(final Handler jsRefreshHandler){
        if (pluginList != null) {
            // Runs off the caller's thread, so callers must not expect icons or names to be
            // present when this method returns.
            Thread loadPluginImgThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (this){
                        try {
                            // Waits 600 ms before the first icon. With more than 20 entries it
                            // also pauses 200 ms after each entry.
                            Thread.sleep(600);
                            for (int i = 0; i < pluginList.size(); i++) {
                                PluginItem item = pluginList.get(i);
                                // A null result is still stored, so getDrwId returns null for an
                                // entry whose icon could not be made.
                                Bitmap drw = getPluginDrwable(item.iconName, item.iconSubindex, item.texture, item.type);
                                putDrwId(item.id, drw);
                                //同时缓存插件名
                                pluginNameMap.put(item.id, item.name);
                                // For lists over 20 entries the handler is also notified at
                                // indices 0, 10, 20 and so on. For example, 25 entries give
                                // messages at 0, 10 and 20 plus the final one, four in all.
                                if (pluginList.size() > 20) {
                                    //超过20条时每10条通知一次
                                    if ((i % 10) == 0) {
                                        jsRefreshHandler.sendEmptyMessage(1);
                                    }
                                    Thread.sleep(200);
                                }
                            }
                            jsRefreshHandler.sendEmptyMessage(1);
                            // Runs after every icon has been drawn into its own bitmap, so freeing
                            // both atlases does not affect the cached icons.
                            recycleBitmap();
                        } catch (OutOfMemoryError e){
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            loadPluginImgThread.start();
        }
    }

    public void addPluginComposed(final int pluginId,String[] shape,int[] ingredients){
        try {
            // Cells are stored row by row at index i*3+j. Rows beyond shape.length, and characters
            // that are missing or blank, become "0".
            String[] composed = new String[9];
            for (int i = 0; i < 3; i++) {
                if (i >= shape.length) {
                    for (int j = 0; j < 3; j++) {
                        composed[i * 3 + j] = "0";
                    }
                } else {
                    String str = shape[i];
                    int length = str.length();
                    for (int j = 0; j < 3; j++) {
                        String letter = null;
                        if (length >= j + 1) {
                            letter = str.substring(j, j + 1);
                        }
                        if (letter == null || letter.trim().length() == 0) {
                            composed[i * 3 + j] = "0";
                        } else {
                            int letterCode = letter.charAt(0);
                            int k = 0;
                            // ingredients is scanned as triples of character code, p1 and p2; only
                            // positions divisible by 3 are compared. If no triple matches, the
                            // cell is left null. For example, row "AB" with ingredients
                            // {65,5,0,66,280,0} gives cells "5:0" and "280:0".
                            while (k < ingredients.length) {
                                if (k % 3 == 0 && ingredients[k] == letterCode) {
                                    int p1 = ingredients[k + 1];
                                    int p2 = ingredients[k + 2];
                                    composed[i * 3 + j] = "" + p1 + ":" + p2;
                                    break;
                                }
                                k = k + 1;
                            }
                        }
                    }
                }
            }
            // A second call for the same plugin id replaces the earlier grid. If an exception is
            // thrown, nothing is stored.
            pluginComposed.put(pluginId, composed);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no grid was added for this id.
     */
    public String[] getPluginComposed(int pluginId){
        if(pluginComposed.containsKey(pluginId))
            return pluginComposed.get(pluginId);
        return null;
    }
}
