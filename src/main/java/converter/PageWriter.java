/*
 * Converts a single TIFF page: it decodes the page with the given options, hands it to
 * BitmapWriter, and frees the bitmap whatever happens.
 */
package converter;

import android.graphics.Bitmap;

import exceptions.PageConversionException;

import java.io.File;
import java.io.IOException;

import model.ImageFormat;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;

public final class PageWriter {
    /**
     * Decodes the TIFF page that options.inDirectoryNumber names and writes it to outFile in the
     * target format.
     */
    public static void writePage(File tiffFile, ImageFormat target,
                                 TiffBitmapFactory.Options options, File outFile)
            throws PageConversionException {
        Bitmap page = TiffBitmapFactory.decodeFile(tiffFile, options);
        if (page == null) {
            // A page that does not decode fails with no cause and with failedPages left null.
            throw new PageConversionException();
        }
        try {
            BitmapWriter.write(page, target, outFile);
        } catch (IOException e) {
            throw new PageConversionException(e);
        } finally {
            // Recycled in finally, so the pixel memory is freed on success and on failure.
            page.recycle();
        }
    }
}
