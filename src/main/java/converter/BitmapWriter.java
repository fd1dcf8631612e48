/*
 * Encodes a decoded bitmap into a file: write picks the path by target format, and BMP bytes are
 * assembled by hand from the bitmap's ARGB pixels.
 */
package converter;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import model.ImageFormat;

import org.beyka.tiffbitmapfactory.TiffSaver;

public final class BitmapWriter {
    /**
     * Writes the bitmap to the file in the target format. JPG, PNG and WEBP go through
     * Bitmap.compress at quality 100 (lossless for WEBP), BMP is written here as an uncompressed
     * 24-bit Windows bitmap, and TIF through the TIFF library.
     */
    public static void write(Bitmap bitmap, ImageFormat target, File file) throws IOException {
        if (target == ImageFormat.BMP) {
            writeBmp(bitmap, file);
            return;
        }
        if (target == ImageFormat.TIF) {
            if (!TiffSaver.saveBitmap(file, bitmap)) {
                throw new IOException("Could not write the TIFF file.");
            }
            return;
        }
        // Any target other than JPG or PNG that reaches this line is WEBP, since BMP and TIF have
        // already returned.
        Bitmap.CompressFormat format = target == ImageFormat.JPG ? Bitmap.CompressFormat.JPEG
                : target == ImageFormat.PNG ? Bitmap.CompressFormat.PNG
                : Bitmap.CompressFormat.WEBP;
        // The stream is closed even when compress fails, before the IOException leaves.
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("Could not encode the bitmap as " + target + ".");
            }
        }
    }

    private static void writeBmp(Bitmap bitmap, File file) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rows are stored bottom-up, three bytes a pixel (blue, green, red), padded to four bytes.
        int rowSize = (width * 3 + 3) & ~3;
        // 54 bytes: a 14-byte file header and a 40-byte info header, little-endian as the BMP
        // format requires.
        ByteBuffer header = ByteBuffer.allocate(54).order(ByteOrder.LITTLE_ENDIAN);
        // The total size is the header plus the padded rows, and the pixel data starts at offset
        // 54; for 5 by 2 pixels that is 54 + 16 * 2 = 86.
        header.put((byte) 'B').put((byte) 'M').putInt(54 + rowSize * height).putInt(0).putInt(54);
        // A positive height marks bottom-up rows; one plane at 24 bits per pixel.
        header.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24);
        header.putInt(0).putInt(rowSize * height).putInt(2835).putInt(2835).putInt(0).putInt(0);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Bytes past width * 3 are never written, so the row's padding stays zero on every row.
        byte[] row = new byte[rowSize];
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            out.write(header.array());
            for (int y = height - 1; y >= 0; y--) {
                for (int x = 0; x < width; x++) {
                    int pixel = pixels[y * width + x];
                    // Android colours are ARGB ints: the low byte is blue, then green, then red,
                    // and alpha is dropped.
                    row[x * 3] = (byte) pixel;
                    row[x * 3 + 1] = (byte) (pixel >> 8);
                    row[x * 3 + 2] = (byte) (pixel >> 16);
                }
                out.write(row);
            }
        }
    }
}
