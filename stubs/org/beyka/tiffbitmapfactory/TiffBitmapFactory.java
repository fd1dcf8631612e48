/*
 * Stand-in for the TIFF library's decoder (io.github.beyka:Android-TiffBitmapFactory, not served
 * here, and its native code can't load on the JVM). It hands on to the JDK's own TIFF reader in
 * javax.imageio and gives real android.graphics.Bitmap pixels.
 */
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class TiffBitmapFactory {
    /**
     * Has no counterpart for the library's inSampleSize or inPreferredConfig, so pages always
     * decode at full size to ARGB_8888.
     */
    public static final class Options {
        public boolean inJustDecodeBounds;
        public int inDirectoryNumber;
        /** Bytes that a decoded page may take; a larger page is not decoded. */
        public long inAvailableMemory = Long.MAX_VALUE;
        public int outWidth = -1;
        public int outHeight = -1;
        public int outDirectoryCount;
    }

    /**
     * Reads the page that options.inDirectoryNumber names, or only its bounds and the page count.
     * Returns null when the file is no TIFF (outWidth and outHeight are then -1), when only bounds
     * were asked for, or when the page does not fit in inAvailableMemory.
     */
    public static Bitmap decodeFile(File file, Options options) {
        options.outWidth = -1;
        options.outHeight = -1;
        options.outDirectoryCount = 0;
        ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
        try (ImageInputStream input = ImageIO.createImageInputStream(file)) {
            reader.setInput(input);
            int page = options.inDirectoryNumber;
            int count = reader.getNumImages(true);
            int width = reader.getWidth(page);
            int height = reader.getHeight(page);
            options.outDirectoryCount = count;
            options.outWidth = width;
            options.outHeight = height;
            if (options.inJustDecodeBounds || 4L * width * height > options.inAvailableMemory) {
                return null;
            }
            BufferedImage image = reader.read(page);
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            return null;
        } finally {
            reader.dispose();
        }
    }
}
