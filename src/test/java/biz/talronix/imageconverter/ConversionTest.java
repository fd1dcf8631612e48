/*
 * End-to-end Robolectric tests that pick files through the Screen helper, tick format boxes and
 * run a conversion to the end. They then inspect the exported rows, the status line, the toast and
 * the idle state of the controls. Images are made in memory: PNG, JPEG and GIF bytes, and
 * multi-page TIFFs written with ImageIO. Each exported row is checked by name, MIME type, folder
 * and pending flag, and by the size and bottom-right colour of its decoded image.
 */
package biz.talronix.imageconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {
    /**
     * A 4 by 3 all-red PNG shared by several tests, also compared byte for byte with a PNG export.
     */
    private static final byte[] RED_PNG = Screen.image(4, 3, Color.RED, Bitmap.CompressFormat.PNG);

    /** A TIFF with one page per {width, height, colour}. */
    private static byte[] tiff(int[]... pages) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // ImageIO's TIFF writer in sequence mode adds one page per writeToSequence call.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int[] page : pages) {
                BufferedImage image = new BufferedImage(page[0], page[1], BufferedImage.TYPE_INT_RGB);
                // Walks the pixels in row order: i % width is x and i / width is y, so every pixel
                // gets the page colour.
                for (int i = 0; i < page[0] * page[1]; i++) {
                    image.setRGB(i % page[0], i / page[0], page[2]);
                }
                writer.writeToSequence(new IIOImage(image, null, null), null);
            }
            writer.endWriteSequence();
        }
        return bytes.toByteArray();
    }

    private static byte[] read(ContentValues row) throws Exception {
        // Reads back what the exporter wrote, through the Uri stored in the row.
        try (InputStream in = Screen.resolver().openInputStream(Uri.parse(row.getAsString("uri")))) {
            return in.readAllBytes();
        }
    }

    /** Asserts the row's name and type and that its image has the given size and colour. */
    private static void assertExported(ContentValues row, String name, String mimeType,
                                       int width, int height, int color) throws Exception {
        assertEquals(name, row.getAsString("_display_name"));
        assertEquals(mimeType, row.getAsString("mime_type"));
        // Every export goes to the same relative folder and must no longer be pending.
        assertEquals("Pictures/ImageConverter", row.getAsString("relative_path"));
        assertEquals("0", row.getAsString("is_pending"));
        byte[] bytes = read(row);
        int pixel;
        // TIFF output is decoded with ImageIO, and other formats with BitmapFactory.
        if (mimeType.equals("image/tiff")) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight());
            // Only the bottom-right pixel is sampled, since each page is a single colour.
            pixel = image.getRGB(width - 1, height - 1);
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
            pixel = bitmap.getPixel(width - 1, height - 1);
        }
        // Compares each of the four 8-bit channels, allowing a difference of up to 8 per channel.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(color >>> shift & 0xFF, pixel >>> shift & 0xFF, 8);
        }
    }

    private static void tickAndConvert(MainActivity activity, View... checkBoxes) throws Exception {
        for (View checkBox : checkBoxes) {
            checkBox.performClick();
        }
        // Runs the start click through Screen.runToEnd, after which the tests treat the run as
        // finished.
        Screen.runToEnd(activity.binding.buttonStartConversion::performClick);
    }

    private static void assertIdle(MainActivity activity) {
        // The controls expected after any run: flag cleared, start and checkboxes enabled, stop
        // disabled, progress bar hidden.
        assertFalse(activity.isConverting.get());
        assertTrue(activity.binding.buttonStartConversion.isEnabled());
        assertTrue(activity.binding.checkBoxPNG.isEnabled());
        assertFalse(activity.binding.buttonStopConversion.isEnabled());
        assertEquals(View.INVISIBLE, activity.binding.progressBarConversion.getVisibility());
    }

    @Test
    public void convertsEveryFileIntoEveryTickedFormat() throws Exception {
        MainActivity activity = Screen.start();
        Screen.pick(activity, Screen.addImage("photo.png", "image/png", RED_PNG),
                Screen.addImage("pic.jpg", "image/jpeg",
                        Screen.image(5, 2, Color.BLUE, Bitmap.CompressFormat.JPEG)));
        // Ticking and then unticking JPEG leaves it out, so 2 files times PNG, WEBP and BMP give 6
        // rows.
        activity.binding.checkBoxJPEG.performClick();
        activity.binding.checkBoxJPEG.performClick();
        tickAndConvert(activity, activity.binding.checkBoxPNG, activity.binding.checkBoxWEBP,
                activity.binding.checkBoxBMP);

        assertIdle(activity);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // A run without failures keeps the status line hidden and ends with the Done toast.
        assertEquals(View.INVISIBLE, activity.binding.textViewStatus.getVisibility());
        List<ContentValues> rows = Screen.exported();
        assertEquals(6, rows.size());
        // Rows are compared in name order, bmp before png before webp, not in tick order.
        assertExported(rows.get(0), "photo.bmp", "image/x-ms-bmp", 4, 3, Color.RED);
        assertExported(rows.get(1), "photo.png", "image/png", 4, 3, Color.RED);
        // Converting the PNG to PNG must reproduce the input bytes exactly.
        assertArrayEquals(RED_PNG, read(rows.get(1)));
        assertExported(rows.get(2), "photo.webp", "image/webp", 4, 3, Color.RED);
        assertExported(rows.get(3), "pic.bmp", "image/x-ms-bmp", 5, 2, Color.BLUE);
        assertExported(rows.get(4), "pic.png", "image/png", 5, 2, Color.BLUE);
        assertExported(rows.get(5), "pic.webp", "image/webp", 5, 2, Color.BLUE);
    }

    @Test
    public void convertWithNoFormatTickedStartsNothing() throws Exception {
        MainActivity activity = Screen.start();
        Screen.pick(activity, Screen.addImage("photo.png", "image/png", RED_PNG));
        // With nothing ticked, the start click must export nothing and show no toast.
        Screen.runToEnd(activity.binding.buttonStartConversion::performClick);

        assertIdle(activity);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.exported().isEmpty());
    }

    @Test
    public void stopEndsRunBeforeItsNextItem() throws Exception {
        MainActivity activity = Screen.start();
        List<Uri> uris = new ArrayList<>();
        // Four files and two formats make 8 pairs; stopping right after the start must leave fewer
        // than 8 exports and no Done toast.
        for (int i = 0; i < 4; i++) {
            uris.add(Screen.addImage("photo" + i + ".png", "image/png", RED_PNG));
        }
        Screen.pick(activity, uris.toArray(new Uri[0]));
        activity.binding.checkBoxWEBP.performClick();
        activity.binding.checkBoxBMP.performClick();
        Screen.runToEnd(() -> {
            activity.binding.buttonStartConversion.performClick();
            activity.binding.buttonStopConversion.performClick();
        });

        assertIdle(activity);
        assertTrue(Screen.exported().size() < 8);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multiPageTiffIsExportedPageByPage() throws Exception {
        MainActivity activity = Screen.start();
        // Three pages of different sizes and colours, each checked in its own export.
        Screen.pick(activity, Screen.addImage("scan.tif", "image/tiff",
                tiff(new int[] {4, 3, Color.RED}, new int[] {5, 2, Color.GREEN},
                        new int[] {2, 2, Color.BLUE})));
        tickAndConvert(activity, activity.binding.checkBoxPNG);

        List<ContentValues> rows = Screen.exported();
        assertEquals(3, rows.size());
        // Each page becomes its own file, numbered from 1 with four digits and followed by the
        // page total.
        assertExported(rows.get(0), "scan (0001 of 0003).png", "image/png", 4, 3, Color.RED);
        assertExported(rows.get(1), "scan (0002 of 0003).png", "image/png", 5, 2, Color.GREEN);
        assertExported(rows.get(2), "scan (0003 of 0003).png", "image/png", 2, 2, Color.BLUE);
    }

    @Test
    public void pngAndGifAreWrittenAsTiff() throws Exception {
        // A 3 by 2 green image, saved as GIF.
        BufferedImage green = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        green.setRGB(0, 0, 3, 2, new int[] {Color.GREEN, Color.GREEN, Color.GREEN,
                Color.GREEN, Color.GREEN, Color.GREEN}, 0, 3);
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageIO.write(green, "gif", gif);
        MainActivity activity = Screen.start();
        Screen.pick(activity, Screen.addImage("photo.png", "image/png", RED_PNG),
                Screen.addImage("anim.gif", "image/gif", gif.toByteArray()),
                Screen.addImage("broken.gif", "image/gif", "no image".getBytes()));
        tickAndConvert(activity, activity.binding.checkBoxTIF);

        assertIdle(activity);
        List<ContentValues> rows = Screen.exported();
        // Only the two readable files are exported; anim.tif sorts before photo.tif though
        // photo.png was picked first.
        assertEquals(2, rows.size());
        assertExported(rows.get(0), "anim.tif", "image/tiff", 3, 2, Color.GREEN);
        assertExported(rows.get(1), "photo.tif", "image/tiff", 4, 3, Color.RED);
        // The single failure is the whole status text, with no newline.
        assertEquals("Could not convert broken.gif to TIF.",
                activity.binding.textViewStatus.getText().toString());
    }

    @Test
    public void failuresAreReportedAndTheRunGoesOn() throws Exception {
        MainActivity activity = Screen.start();
        // A Uri with no added image behind it, shown as 99 in the report.
        Screen.pick(activity, Uri.withAppendedPath(Screen.IMAGES, "99"),
                Screen.addImage("notes.png", "image/png", "no image".getBytes()),
                Screen.addImage("big.tif", "image/tiff",
                        tiff(new int[] {2, 2, Color.RED}, new int[] {1600, 1600, Color.RED})),
                Screen.addImage("photo.png", "image/png", RED_PNG));
        tickAndConvert(activity, activity.binding.checkBoxWEBP);

        assertIdle(activity);
        List<ContentValues> rows = Screen.exported();
        // Only photo.webp is exported, and big.tif adds no row even for its first page.
        assertEquals(1, rows.size());
        assertExported(rows.get(0), "photo.webp", "image/webp", 4, 3, Color.RED);
        assertEquals(View.VISIBLE, activity.binding.textViewStatus.getVisibility());
        // Reports appear in pick order, one per line, in the texts chosen by ConversionTask's
        // catch blocks.
        assertEquals("Could not convert 99 to WEBP.\n"
                        + "Could not convert notes.png to WEBP.\n"
                        + "Could not convert big.tif to WEBP: pages 2 failed.",
                activity.binding.textViewStatus.getText().toString());
    }
}
