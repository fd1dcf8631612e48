/*
 * Checks MainActivity's start and two of its dialogs under Robolectric. After setup it checks the
 * layout, the adapter and the idle conversion controls. It checks that the storage-permission
 * request (code 1) is made either at once or after a rationale dialog. It also checks that the
 * support dialog opens the donation page only from its positive button. click() presses a dialog
 * button and then idles the main looper, so the handlers posted by the press have run before the
 * next assertion.
 */
package biz.talronix.imageconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startOpensScreenAndRequestsStoragePermission() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.binding.rootView, content.getChildAt(0));
        assertSame(activity.inputAdapter, activity.binding.listViewInputFiles.getAdapter());
        // Before any conversion the stop button is disabled and the progress bar is INVISIBLE
        // rather than GONE, so it still takes its space in the layout.
        assertFalse(activity.binding.buttonStopConversion.isEnabled());
        assertEquals(View.INVISIBLE, activity.binding.progressBarConversion.getVisibility());
        TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        // The theme's colorPrimary must resolve to exactly this opaque ARGB value.
        assertEquals(0xFF00695C, primary.data);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    }

    @Test
    public void rationaleDialogOkRequestsPermission() {
        // With the rationale flag set, the activity shows its explanation first and requests
        // nothing until OK is pressed, which the null check below proves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        AlertDialog dialog = latestDialog();
        assertEquals(activity.getText(R.string.write_external_storage), shadowOf(dialog).getMessage());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void supportDialogDonateOpensDonationPage() {
        MainActivity activity = Screen.start();
        View support = activity.findViewById(R.id.buttonSupport);

        support.performClick();
        AlertDialog dialog = latestDialog();
        assertEquals(activity.getText(R.string.support_message), shadowOf(dialog).getMessage());
        // The negative button and cancelling both close the dialog without starting any activity;
        // the null from getNextStartedActivity covers both.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        support.performClick();
        latestDialog().cancel();
        assertNull(shadowOf(activity).getNextStartedActivity());

        support.performClick();
        dialog = latestDialog();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Only the positive button starts a VIEW intent, whose data is the donation_url string
        // parsed as a Uri.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.donation_url)), browser.getData());
        assertFalse(dialog.isShowing());
    }
}
