/*
 * Stand-in for the Minecraft PE engine and its launcher core, not their code: it keeps a small
 * world in memory so that the launcher library can run without the game.
 */
package com.selbezo.pesdkb.mcpelauncher.texture;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/** Hands the decoding to TwelveMonkeys' TGA reader and copies the pixels into a Bitmap. */
public class TGAImageLoader {

    public Bitmap load(InputStream in) throws IOException {
        ImageReader reader = ImageIO.getImageReadersByFormatName("tga").next();
        reader.setInput(ImageIO.createImageInputStream(in));
        BufferedImage image = reader.read(0);
        int w = image.getWidth();
        int h = image.getHeight();
        return Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
    }
}
