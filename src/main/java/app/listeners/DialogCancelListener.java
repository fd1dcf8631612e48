/*
 * Dialog cancel listener holding the activity. On cancel it only dereferences that activity and
 * changes nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import biz.talronix.imageconverter.MainActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    public final MainActivity activity;

    public DialogCancelListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        activity.getClass();
    }
}
