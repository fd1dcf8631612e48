/*
 * Checks how MainActivity fills its input list from the image chooser's result. Each picked Uri
 * becomes a FileEntry named by the provider's display name, and a Uri already listed is not added
 * again. A Uri with no provider row falls back to its last path segment. Tapping a row removes it
 * only after the confirmation dialog's positive button. listed() flattens the adapter rows and the
 * count label into one string, so each state is a single assertion.
 */
package biz.talronix.imageconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import java.util.Arrays;

import model.FileEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FileListTest {
    /**
     * Gives each adapter row followed by ';', then a space and the count label, e.g.
     * "photo.png;pic.png; Input files: 2".
     */
    private static String listed(MainActivity activity) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < activity.inputAdapter.getCount(); i++) {
            names.append(activity.inputAdapter.getItem(i)).append(';');
        }
        return names + " " + activity.binding.textViewInputFiles.getText();
    }

    /**
     * Both images share the same 4×3 red PNG bytes, so only their display names and Uris tell them
     * apart.
     */
    private static Uri[] twoImages() throws Exception {
        byte[] png = Screen.image(4, 3, Color.RED, Bitmap.CompressFormat.PNG);
        return new Uri[] {Screen.addImage("photo.png", "image/png", png),
                Screen.addImage("pic.png", "image/png", png)};
    }

    @Test
    public void pickedImagesAreListedOnceByDisplayName() throws Exception {
        MainActivity activity = Screen.start();
        Uri[] images = twoImages();

        Screen.pick(activity, images);
        assertEquals("photo.png;pic.png; Input files: 2", listed(activity));
        // Picking pic.png again leaves the rows and the count unchanged, so the activity skips a
        // Uri it already holds.
        Screen.pick(activity, images[1]);
        assertEquals("photo.png;pic.png; Input files: 2", listed(activity));
        assertEquals(Arrays.asList(new FileEntry("photo.png", images[0]),
                new FileEntry("pic.png", images[1])), activity.inputFiles);
    }

    @Test
    public void uriWithoutProviderRowShowsLastPathSegment() {
        MainActivity activity = Screen.start();
        // Id 99 was never inserted, so there is no row to read a display name from, and the shown
        // name is the Uri's last segment.
        Screen.pick(activity, Uri.withAppendedPath(Screen.IMAGES, "99"));
        assertEquals("99; Input files: 1", listed(activity));
    }

    @Test
    public void tappedFileIsRemovedOnlyWhenConfirmed() throws Exception {
        MainActivity activity = Screen.start();
        Screen.pick(activity, twoImages());

        // Taps row 0 (photo.png); the dialog message must name that file.
        activity.binding.listViewInputFiles.performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.confirm_remove, "photo.png"),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs what the button press posted before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("photo.png;pic.png; Input files: 2", listed(activity));

        activity.binding.listViewInputFiles.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pic.png; Input files: 1", listed(activity));
        assertEquals(1, activity.inputFiles.size());
    }
}
