/*
 * Stand-in for the TIFF library's encoder (see TiffBitmapFactory): it hands on to the JDK's own
 * TIFF writer in javax.imageio.
 */
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Takes no SaveOptions, unlike the library's saveBitmap, whose options choose compression, so
 * output uses ImageIO's TIFF defaults.
 */
public final class TiffSaver {
    /**
     * Writes the bitmap as a one-page TIFF; true when it was saved.
     */
    public static boolean saveBitmap(File destination, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        try {
            return ImageIO.write(image, "tiff", destination);
        } catch (IOException e) {
            return false;
        }
    }
}
