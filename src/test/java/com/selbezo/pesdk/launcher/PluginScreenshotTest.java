/*
 * Checks, under Robolectric, that the plugin layer turns plugin items into icon bitmaps, builds
 * crafting grids from recipes, and saves screenshots with optional callbacks. A class-level setup
 * first writes image assets and atlas metadata beside the test resources, where the game
 * activity's asset loader finds them on the class path. Starting the activity then reads both meta
 * files into ScriptManager. Icon loading reports through a Handler on the main looper, so the icon
 * test polls and idles that looper before it reads any bitmap. runtime is inherited from GameTest,
 * since it is not declared here.
 */
package com.selbezo.pesdk.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.mojang.minecraftpe.MainActivity;
import com.selbezo.pesdk.launcher.impl.DtPluginImpl;
import com.selbezo.pesdk.mcfloat.func.DtPlugin;
import com.selbezo.pesdk.mcfloat.model.PluginItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Screenshots, plugin item icons and recipes. */
public class PluginScreenshotTest extends GameTest {

    /** The game's assets, on the class path: a 4x4 item atlas whose icon "apple" is its red quarter. */
    @BeforeClass
    public static void writeAssets() throws Exception {
        // Finds the folder that holds robolectric.properties on the class path and writes under
        // its assets/images, which MainActivity.getInputStreamForAsset reads as the resource
        // "assets/" + name.
        File images = new File(new File(PluginScreenshotTest.class.getResource("/robolectric.properties").toURI())
                .getParentFile(), "assets/images");
        BufferedImage atlas = solid(4, Color.BLUE);
        // Paints the top-left 2x2 block red over the blue atlas: start 0,0, width and height 2,
        // scan size 2, so the four array entries fill rows 0 and 1. items.meta below points apple
        // at exactly this block.
        atlas.setRGB(0, 0, 2, 2, new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 0, 2);
        write(atlas, "tga", new File(images, "items-opaque.tga"));
        Files.write(new File(images, "items.meta").toPath(),
                "{\"width\":4,\"height\":4,\"icons\":{\"apple\":[[0,0,2,2]]}}".getBytes());
        // bread has no entry in items.meta, so this green image under items-opaque/ is the only
        // source the icon test can get it from.
        write(solid(2, Color.GREEN), "png", new File(images, "items-opaque/bread_0.png"));
        // a terrain icon that the meta holds, with no terrain atlas to cut it from
        Files.write(new File(images, "terrain.meta").toPath(),
                "{\"width\":4,\"height\":4,\"icons\":{\"stone\":[[0,0,2,2]]}}".getBytes());
        // No terrain atlas is written, so this gray image is the only place stone's pixels can
        // come from.
        write(solid(2, Color.GRAY), "png", new File(images, "terrain-atlas/stone_0.png"));
        // The .. climbs out of images, so this lands at assets/textures/custom.png, the path the
        // third plugin item names as its texture.
        write(solid(2, Color.YELLOW), "png", new File(images, "../textures/custom.png"));
    }

    /**
     * Fills a size x size ARGB image in row-major order; index i maps to column i % size and row i
     * / size, so for size 2 index 3 is (1, 1).
     */
    private static BufferedImage solid(int size, int color) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < size * size; i++) {
            image.setRGB(i % size, i / size, color);
        }
        return image;
    }

    /**
     * Creates missing parent folders first; ImageIO.write returns false rather than throwing when
     * no writer handles the format, and the assertion turns that into a failure.
     */
    private static void write(BufferedImage image, String format, File file) throws Exception {
        file.getParentFile().mkdirs();
        assertTrue(ImageIO.write(image, format, file));
    }

    /**
     * Builds an ITEM_OPAQUE item named "plugin " + id; callers pass a texture path only for the
     * item whose image is in no atlas.
     */
    private static PluginItem plugin(int id, String icon, String texture) {
        PluginItem item = new PluginItem();
        item.id = id;
        item.name = "plugin " + id;
        item.iconName = icon;
        item.texture = texture;
        item.type = DtPluginImpl.ITEM_OPAQUE;
        return item;
    }

    /** Loads the icons and waits for message 1. */
    private static void loadAndWait(DtPlugin plugin) throws Exception {
        // Collects each message's what; the Handler is bound to the main looper, so its callback
        // only runs when that looper is idled below.
        List<Integer> messages = new ArrayList<Integer>();
        plugin.loadPluginDrw(new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what)));
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds, and idles the main looper each
        // round so the posted result is delivered; if no message ever arrives, get(0) throws and
        // the test fails.
        for (int i = 0; i < 100 && messages.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, (int) messages.get(0));
    }

    @Test
    public void pluginIconsFromAtlasPngAndTexture() throws Exception {
        // the atlas meta is read when the game starts
        Robolectric.buildActivity(MainActivity.class).setup();
        DtPlugin plugin = runtime.getDtPlugin();
        // Empties the list first, so the five items added below are the only ones counted.
        plugin.cleanPluginList();
        plugin.addPluginList(plugin(1, "apple", null));
        plugin.addPluginList(plugin(2, "bread", null));
        plugin.addPluginList(plugin(3, "custom", "textures/custom.png"));
        PluginItem stone = plugin(4, "stone", null);
        stone.type = DtPluginImpl.TERRAIN_OPAQUE;
        plugin.addPluginList(stone);
        // No meta entry, file or texture exists for unknown, so its icon is expected to be null
        // while it still counts toward the size of 5.
        plugin.addPluginList(plugin(5, "unknown", null));
        loadAndWait(plugin);
        assertEquals(5, plugin.getPluginDrwSize());
        assertEquals("plugin 1", plugin.getPluginName(1));
        Bitmap apple = plugin.getDrwId(1);
        // Pixel (2, 2) lies outside the 2x2 atlas cut, so this only holds when the returned bitmap
        // is larger than the cut and the red reaches that point.
        assertTrue(apple.getPixel(0, 0) == Color.RED && apple.getPixel(2, 2) == Color.RED);
        assertEquals(Color.GREEN, plugin.getDrwId(2).getPixel(0, 0));
        assertEquals(Color.YELLOW, plugin.getDrwId(3).getPixel(1, 1));
        // Stone is TERRAIN_OPAQUE and terrain.meta lists it, but with no terrain atlas the test
        // expects the gray from terrain-atlas/stone_0.png.
        assertEquals(Color.GRAY, plugin.getDrwId(4).getPixel(0, 0));
        assertNull(plugin.getDrwId(5));

        // a second load after the first still cuts from the atlas
        loadAndWait(plugin);
        assertEquals(Color.RED, plugin.getDrwId(1).getPixel(1, 1));

        // Recycling is expected to drop both the bitmaps and the plugin items.
        plugin.recycleAllBitmap();
        assertTrue(plugin.getPluginDrwSize() == 0 && plugin.getPluginList().isEmpty());
    }

    @Test
    public void recipes() {
        DtPlugin plugin = runtime.getDtPlugin();
        // Ingredients come as triples of key character, item id and data. Traced: the nine cells
        // are read row by row, so "AB" gives 5:0 and 280:0 with a third cell of 0, " A" gives 0,
        // 5:0, 0, and the absent third row gives three 0s.
        plugin.addPluginComposed(7, new String[]{"AB", " A"}, new int[]{'A', 5, 0, 'B', 280, 0});
        assertArrayEquals(new String[]{"5:0", "280:0", "0", "0", "5:0", "0", "0", "0", "0"}, plugin.getPluginComposed(7));
        // Key C has no triple, so its cell is expected as null, unlike blanks and cells past the
        // shape, which are "0".
        plugin.addPluginComposed(8, new String[]{"AC"}, new int[]{'A', 5, 0});
        assertArrayEquals(new String[]{"5:0", null, "0", "0", "0", "0", "0", "0", "0"}, plugin.getPluginComposed(8));
        // An id with no recipe gives null, not an empty grid.
        assertNull(plugin.getPluginComposed(9));
    }

    @Test
    public void screenshotsSaveAndCallBack() throws Exception {
        File shots = new File(Environment.getExternalStorageDirectory(), "screenshots");
        List<Object[]> events = new ArrayList<Object[]>();
        // Records each screenshot callback as its file name and bitmap, so later assertions can
        // index events in the order they arrived.
        runtime.setEventListener((fileName, bitmap) -> events.add(new Object[]{fileName, bitmap}));

        // A plain screenshot is expected to save plain.png in the external screenshots folder
        // without firing the listener.
        runtime.takeScreenShot("plain");
        assertTrue(new File(shots, "plain.png").isFile() && events.isEmpty());

        // With false the listener still fires, but it gets a null bitmap.
        runtime.takeScreenShot("noBitmap", false);
        assertEquals("noBitmap", events.get(0)[0]);
        assertNull(events.get(0)[1]);

        // This is the second event. With the icon flag on, the frame must end in red at its
        // bottom-right pixel, matching the square of side max(1, width / 16) that
        // ScriptManager.screenshot draws in that corner.
        runtime.takeScreenShotWithWM("marked", true, true);
        Bitmap marked = (Bitmap) events.get(1)[1];
        assertEquals(Color.RED, marked.getPixel(marked.getWidth() - 1, marked.getHeight() - 1));
        assertTrue(new File(shots, "marked.png").isFile());

        // A bitmap the caller supplies is written as given.png in the same folder.
        runtime.saveScreenShotBitmap(marked, "given");
        assertTrue(new File(shots, "given.png").isFile());
    }
}
