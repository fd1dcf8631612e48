/*
 * Forwards a click on the dialog's button to the activity's permission request, ignoring both the
 * dialog and which button was clicked.
 */
package dialogs;

import android.content.DialogInterface;

import biz.talronix.imageconverter.MainActivity;

/**
 * OK on the storage rationale dialog requests the permission.
 */
public final class OkClickListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    public OkClickListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        activity.requestWriteStoragePermission();
    }
}
