/*
 * Shared helpers that drive MainActivity the way a user would under Robolectric. addImage inserts
 * images into the media provider's table at IMAGES. pick() presses Add files and feeds those Uris
 * back as the chooser's result. runToEnd() waits out the background threads that a click starts.
 * exported() reads back the rows the app wrote under Pictures/ImageConverter.
 */
package biz.talronix.imageconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test helpers: the started activity, images in Robolectric's media provider, the chooser's
 * result and a conversion run to its end.
 */
final class Screen {
    /**
     * The primary external volume's image table; addImage inserts here and exported() queries
     * here, so both see the same rows.
     */
    static final Uri IMAGES = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

    /** The started activity, with the permission request that it started set aside. */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Fills a width×height ARGB_8888 bitmap with one colour and compresses it at quality 100; e.g.
     * image(4, 3, Color.RED, PNG) gives the bytes of a 4×3 red PNG, for which the quality value is
     * ignored since PNG is lossless.
     */
    static byte[] image(int width, int height, int color, Bitmap.CompressFormat format) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /**
     * Inserts the row with its display name and MIME type first, then writes the bytes through the
     * returned Uri; try-with-resources closes the stream, so the content is complete before the
     * Uri is returned.
     */
    static Uri addImage(String name, String mimeType, byte[] bytes) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        Uri uri = resolver().insert(IMAGES, values);
        try (OutputStream out = resolver().openOutputStream(uri)) {
            out.write(bytes);
        }
        return uri;
    }

    /** Clicks "Add files" and answers the chooser: one Uri as getData, several as ClipData. */
    static void pick(MainActivity activity, Uri... uris) {
        activity.binding.buttonAddFiles.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        Intent picker = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(1, chooser.requestCode);
        assertEquals("image/*", picker.getType());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent result = new Intent();
        // One Uri goes in getData and several go in ClipData, the two shapes a picker may answer
        // with, so both of the activity's read paths get covered; at least one Uri is needed, as
        // with none uris[0] throws ArrayIndexOutOfBoundsException.
        if (uris.length == 1) {
            result.setData(uris[0]);
        } else {
            // The clip's first item comes from newRawUri with an empty label and the rest are
            // appended in order, so the activity sees the Uris in argument order.
            ClipData clip = ClipData.newRawUri("", uris[0]);
            for (int i = 1; i < uris.length; i++) {
                clip.addItem(new ClipData.Item(uris[i]));
            }
            result.setClipData(clip);
        }
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, result);
    }

    /** Runs the click, waits for the threads that it started and runs what they posted. */
    static void runToEnd(Runnable click) throws InterruptedException {
        // Threads alive before the click are recorded, so only those the click started are joined;
        // each join waits at most 60 seconds, after which the loop moves on without failing.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        click.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(60_000);
            }
        }
        // Idling afterwards runs the callbacks that the joined threads posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The exported rows: display name, MIME type, relative path, pending flag and Uri. */
    static List<ContentValues> exported() {
        List<ContentValues> rows = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.IS_PENDING};
        // Matches every row whose relative path starts with Pictures/ImageConverter, sorted by
        // display name, so the list order is stable between runs.
        try (Cursor cursor = resolver().query(IMAGES, projection,
                MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?", new String[] {"Pictures/ImageConverter%"},
                MediaStore.MediaColumns.DISPLAY_NAME)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                // Starts at 1 to skip _ID, which goes into the uri entry instead; every other
                // column, IS_PENDING included, is read with getString.
                for (int i = 1; i < projection.length; i++) {
                    row.put(projection[i], cursor.getString(i));
                }
                row.put("uri", Uri.withAppendedPath(IMAGES, cursor.getString(0)).toString());
                rows.add(row);
            }
        }
        return rows;
    }
}
